package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.core.RecommendView
import app.core.ThemeAttrUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * The main screen's tab titles (gm.xml's a74, in the LPAppBarLayout row): re-themed with the row when the theme
 * changes, as ThemeManager re-themes each RecommendView of the screen, in the colours the fragments give them.
 */
class ThemedClipPagerTitleView(context: Context) : ClipPagerTitleView(context), RecommendView {

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {
        setTextColor(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary))
        setClipColor(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.background_primary))
    }
}

/** The pill under the chosen tab title of the same row, re-themed with it. */
class ThemedLinePagerIndicator(context: Context) : LinePagerIndicator(context), RecommendView {

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {
        setColors(ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary))
        invalidate()
    }
}
