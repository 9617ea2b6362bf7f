/*
 * A TabLayout that recolours its indicator, tab text, ripple and background from theme attributes.
 * The constructor records attribute resource ids from the custom lp_ XML attributes. applyTheme
 * resolves each id against the given theme and applies a colour only when it resolves to non-zero,
 * so unset attributes leave the current look alone.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import app.core.ThemeAttrUtils
import app.core.ThemeAware
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout（支持非内置属性换肤功能）
 */
class LPTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(
    context, attrs, defStyleAttr
), ThemeAware {

    private var tabIndicatorColor = 0
    private var tabSelectedTextColor = 0
    private var tabTextColor = 0
    private var tabRippleColor = 0
    private var themeStyleRes = 0

    init {
        if (attrs != null) {
            // Each field holds an attribute id from XML, not a colour; it is 0 when the attribute
            // is absent.
            tabIndicatorColor = ThemeAttrUtils.getColorAttrResId(attrs, "lp_tabIndicatorColor")
            tabSelectedTextColor = ThemeAttrUtils.getColorAttrResId(attrs, "lp_tabSelectedTextColor")
            tabTextColor = ThemeAttrUtils.getColorAttrResId(attrs, "lp_tabTextColor")
            tabRippleColor = ThemeAttrUtils.getColorAttrResId(attrs, "lp_tabRippleColor")
            themeStyleRes = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    override fun getView(): View {
        return this
    }

    override fun applyTheme(theme: Resources.Theme) {
        val tabIndicatorColor = ThemeAttrUtils.getThemeColor(theme, tabIndicatorColor)
        if (tabIndicatorColor != 0) setSelectedTabIndicatorColor(tabIndicatorColor)

        val tabSelectedTextColor = ThemeAttrUtils.getThemeColor(theme, tabSelectedTextColor)
        val tabTextColor = ThemeAttrUtils.getThemeColor(theme, tabTextColor)
        // Text colours are set only as a pair: if either resolves to 0, both keep their current
        // values.
        if (tabSelectedTextColor != 0 && tabTextColor != 0) setTabTextColors(tabTextColor, tabSelectedTextColor)

        val tabRippleColor = ThemeAttrUtils.getThemeColor(theme, tabRippleColor)
        // The ripple gets a single-colour ColorStateList, so every state uses the same colour.
        if (tabRippleColor != 0) setTabRippleColor(ColorStateList.valueOf(tabRippleColor))

        // The background is applied last, after the colour setters, through the same helper the
        // other themed views use.
        ThemeAttrUtils.applyThemeAttr(this, theme, themeStyleRes)
    }
}
