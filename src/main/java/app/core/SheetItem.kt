package app.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a bottom sheet: its title and icon, an optional subtitle shown after the title, whether
 * it can be tapped, whether its guide dot shows, and what a tap does.
 */
class SheetItem(
    @StringRes var title: Int,
    @DrawableRes var icon: Int,
    subtitle: String? = null,
    val action: () -> Unit
) {
    var subtitle: String? = subtitle
        @JvmName("subtitleValue") set

    var enable: Boolean = true
        @JvmName("enableValue") set

    var isShowGuide: Boolean = false

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }
}
