package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the share sheet: an app's share activity ([appInfo]), or an entry of the app's own
 * such as "copy link" shown by [iconRes] and [labelRes].
 */
class ShareTarget @JvmOverloads constructor(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val appInfo: ResolveInfo? = null
) {
    val packageName: String?
        get() = appInfo?.activityInfo?.packageName

    val activityName: String?
        get() = appInfo?.activityInfo?.name

    fun getIcon(context: Context): Drawable? = appInfo?.loadIcon(context.packageManager)

    /** The label of the share activity, e.g. "Chats" of a messenger. */
    fun getLabel(pm: PackageManager): String? = appInfo?.loadLabel(pm)?.toString()

    /** The name of the app that owns the share activity. */
    fun getName(pm: PackageManager): String? =
        appInfo?.activityInfo?.applicationInfo?.loadLabel(pm)?.toString()
}

/** The names the share sheets use. */
typealias ShareDest = ShareTarget
typealias ShareDestination = ShareTarget
