/*
 * A ConstraintLayout that takes part in runtime theming in one of two modes, chosen by a flag in
 * its XML attributes. In delegate mode, ShapeViewHelper owns the shape and background, and layout
 * keeps its corners in step with the view's size. Otherwise the layout applies a themed
 * background, which can be switched off, and passes the theme to RippleHelper. A third flag
 * applies the context theme right away, during construction.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.RecommendView
import app.core.RippleHelper
import app.core.ShapeViewHelper
import app.core.ThemeAttrUtils
import com.music.player.R

class LPConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr), RecommendView {
    /**
     * Declared above init so it already exists when init may call applyTheme.
     */
    val delegate: ShapeViewHelper = ShapeViewHelper(this, context, attrs)
    private var delegateTheme = false
    private var backgroundEnabled = true
    private val backgroundHelper = RippleHelper(this, context)
    private var backgroundAttr: Int = 0

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0).apply {
                // Styleable index 1 selects delegate mode, and index 0 enables the themed
                // background, which defaults to on.
                delegateTheme = getBoolean(1, false)
                backgroundEnabled = getBoolean(0, true)
                backgroundAttr = ThemeAttrUtils.getBackgroundAttr(attrs)
                recycle()
            }
            if (!delegateTheme) {
                backgroundHelper.loadAttributes(attrs)
            }

            context.theme.obtainStyledAttributes(attrs, R.styleable.LPThemeDef, 0, 0).apply {
                // Index 2 applies the context's own theme at construction instead of waiting for a
                // later applyTheme call.
                val usePreDefineLocalTheme = getBoolean(2, false)
                recycle()

                if (usePreDefineLocalTheme) {
                    applyTheme(context.theme)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegateTheme) {
            if (delegate.isCircle) {
                // Half the height rounds the ends fully, so a view 48px tall gets a 24px radius.
                delegate.setCornerRadius(height / 2)
            } else {
                delegate.updateBackground()
            }
        }
    }

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {
        if (delegateTheme) {
            delegate.applyTheme(theme)
        } else {
            if (backgroundEnabled) {
                ThemeAttrUtils.applyThemeBackground(this, theme, backgroundAttr)
            }
            backgroundHelper.applyTheme(theme)
        }
    }

    fun setRVBackgroundColor(color: Int) {
        // Always goes to the shape delegate, whichever mode is active.
        delegate.setBackgroundColor(color)
    }
}
