/*
 * Frame layout with the same shape handling: after layout a ShapeViewHelper gets half the height
 * as corner radius when isRound() holds, or redraws the background otherwise, and isChecked()
 * forces a square measure. The helper is public, and theme changes go straight to it.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.ShapeViewHelper
import app.core.ThemeAware

class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ThemeAware {
    override fun getView(): View = this

    val delegate = ShapeViewHelper(this, context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRound()) {
            delegate.setCornerRadius(height / 2)
        } else {
            delegate.updateBackground()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (delegate.isChecked() && width > 0 && height > 0) {
            // The larger side from the previous layout sets both dimensions, so 80x200 becomes
            // 200x200; a zero size keeps the parent's specs.
            val value = width.coerceAtLeast(height)
            val measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        delegate.applyTheme(theme)
    }

}
