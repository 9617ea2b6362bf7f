/*
 * A NestedScrollView that captures its background attribute from XML in the constructor and
 * re-resolves it against the given theme on each applyTheme. Without XML attributes, themeStyleRes
 * stays 0 and is still passed on.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import app.core.ThemeAttrUtils
import app.core.ThemeAware

open class LPNestedscrollview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), ThemeAware {

    private var themeStyleRes = 0

    override fun getView(): View {
        return this
    }

    init {
        if (attrs != null) {
            themeStyleRes = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyThemeAttr(this, theme, themeStyleRes)
    }
}
