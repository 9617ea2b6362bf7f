/*
 * Frame layout whose background comes from a theme attribute read from XML and is applied again
 * whenever applyTheme is called with a theme.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.RecommendView
import app.core.ThemeAttrUtils
import kotlin.jvm.JvmOverloads

class LPFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), RecommendView {

    /**
     * Stays 0 when the view is created without attributes.
     */
    private var themeStyle = 0

    init {
        attrs?.let {
            themeStyle = ThemeAttrUtils.getBackgroundAttr(attrs)
        }
    }

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyBackground(this, theme, themeStyle)
    }
}
