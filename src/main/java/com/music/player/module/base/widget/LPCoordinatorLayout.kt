/*
 * A CoordinatorLayout whose background follows the theme: it reads the background theme attribute
 * and an enable flag from XML at inflation, and applyTheme reapplies that background only while
 * the flag allows it.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.RecommendView
import app.core.ThemeAttrUtils
import com.music.player.R

class LPCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        CoordinatorLayout(context, attrs, defStyle), RecommendView {
    private var themeAttr = 0
    private var themeEnabled = true

    override fun getView(): View = this

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0).apply {
                themeAttr = ThemeAttrUtils.getBackgroundAttr(attrs)
                // Styleable index 0 can switch off background theming; it defaults to on,
                // including when no attributes are given.
                themeEnabled = getBoolean(0, true)
                recycle()
            }
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        if (themeEnabled) {
            ThemeAttrUtils.applyThemeBackground(this, theme, themeAttr)
        }
    }

}
