/*
 * Button whose background shape is handled by a ShapeViewHelper built from its attributes. After
 * every layout the helper gets half the height as corner radius when isRound() holds, and
 * otherwise redraws the background. When isChecked() holds, measurement becomes a square, and
 * theme changes are forwarded to the helper.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.core.ShapeViewHelper
import app.core.ThemeAware

class RoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr),
    ThemeAware {

    override fun getView(): View = this

    private val delegate = ShapeViewHelper(this, context, attrs)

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
            // Takes the larger side of the last layout, so a 120x40 button measures 120x120;
            // before the first layout, width and height are 0 and the given specs are used.
            val value = width.coerceAtLeast(height)
            val measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRVBackgroundColor(color: Int) {
        delegate.setBackgroundColor(color)
    }

    override fun applyTheme(theme: Resources.Theme) {
        delegate.applyTheme(theme)
    }
}
