/*
 * Linear layout whose background is shaped by a public ShapeViewHelper: half the height as corner
 * radius when isRound() holds, a plain background redraw otherwise, and a square measure when
 * isChecked() holds. Theme changes are forwarded to the helper through ThemeAware.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.core.ShapeViewHelper
import app.core.ThemeAware

class RoundLinearLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    ThemeAware {

    override fun getView(): View = this

    /**
     * The nullable context is asserted non-null here, so a null context throws during
     * construction.
     */
    val delegate = ShapeViewHelper(this, context!!, attrs)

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
            // The larger side of the last layout sets both dimensions.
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
