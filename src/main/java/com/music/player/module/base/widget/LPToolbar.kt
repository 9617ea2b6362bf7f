/*
 * Toolbar that reads a background attribute and an optional lp_navigationColor attribute from its
 * XML and reapplies both each time applyTheme is called. The background goes through
 * ThemeAttrUtils. The navigation colour, when set, is resolved against the given theme and pushed
 * onto the toolbar's direct ImageView and TextView children.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.RecommendView
import app.core.ThemeAttrUtils
import com.android.crashx.R

class LPToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr), RecommendView {
    private var themeAttr: Int = 0

    private var navigationColorAttr: Int = 0

    /**
     * Both stay 0 when the view is built without XML attributes, and a 0 navigationColorAttr makes
     * applyTheme skip the tinting step.
     */
    init {
        if (attrs != null) {
            themeAttr = ThemeAttrUtils.getBackgroundAttr(attrs)
            navigationColorAttr = ThemeAttrUtils.getAttrByKey(attrs, "lp_navigationColor")
        }
    }
    override fun getView(): View {
        return this
    }

    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyBackground(this, theme, themeAttr)

        // Only direct children present at call time are visited, so views nested inside a child,
        // or views the toolbar adds later, keep their colour until applyTheme runs again.
        if (navigationColorAttr != 0) {
            val color = ThemeAttrUtils.getThemeColor(theme, navigationColorAttr)

            // 遍历子 View 并染色
            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // ImageView（比如返回按钮或 Logo）染色
                if (child is ImageView) {
                    child.setColorFilter(color)
                }

                // TextView（比如标题）同样染色
                if (child is TextView) {
                    child.setTextColor(color)
                }
            }
        }
    }
}
