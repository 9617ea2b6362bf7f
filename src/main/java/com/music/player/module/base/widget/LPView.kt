/*
 * Plain view whose background is refreshed on applyTheme, either from an explicit drawable
 * resource or from the background attribute captured from XML.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.RecommendView
import app.core.ThemeAttrUtils

class LPView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RecommendView {
    private var themeAttr: Int = 0

    /**
     * -1 means unset. Assigning a drawable id makes applyTheme use that drawable and ignore
     * themeAttr, and it takes effect only on the next applyTheme call.
     */
    var resId = -1

    init {
        if (attrs != null) {
            themeAttr = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        if (resId != -1) {
            setBackground(ContextCompat.getDrawable(context, resId))
        } else {
            ThemeAttrUtils.applyBackground(this, theme, themeAttr)
        }
    }

    override fun getView(): View {
        return this
    }
}
