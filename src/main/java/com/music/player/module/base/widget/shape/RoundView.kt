/*
 * Plain view whose background is shaped after every layout by a public ShapeViewHelper:
 * half-height corners when isRound() holds, and a background redraw otherwise. isChecked() squares
 * the measure, and theme changes go to the helper.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import app.core.ShapeViewHelper
import app.core.ThemeAware

class RoundView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):View(context, attrs, defStyleAttr),
    ThemeAware {

    override fun getView(): View = this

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
        if (delegate.isChecked() && width > 0 && height > 0){

            // Uses the larger side from the previous layout, so 40x64 measures 64x64; while width
            // or height is 0, the given specs are used.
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
