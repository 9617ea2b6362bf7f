/*
 * A SwipeRefreshLayout whose spinner takes the theme's main primary color at construction.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.crashx.R
import app.core.ThemeAttrUtils

class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    init {
        val tintColor = ThemeAttrUtils.getThemeColor(
            context.theme, R.attr.main_primary
        )
        // The same color is passed twice, so the spinner stays one color.
        setColorSchemeColors(tintColor, tintColor)
    }
}
