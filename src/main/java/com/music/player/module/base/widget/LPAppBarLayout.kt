/*
 * An app bar that joins runtime theming: it reads its background theme attribute from the XML
 * attributes once, when inflated, and reapplies it each time applyTheme gets a theme.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import app.core.RecommendView
import app.core.ThemeAttrUtils
import com.google.android.material.appbar.AppBarLayout

class LPAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppBarLayout(context, attrs), RecommendView {

    private var themeAttr = 0

    override fun getView(): View = this

    init {
        if (attrs != null) {
            themeAttr = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyThemeBackground(this, theme, themeAttr)
    }


}
