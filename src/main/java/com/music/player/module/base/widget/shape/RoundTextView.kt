/*
 * Text view that shapes its background through a public ShapeViewHelper and records which theme
 * attribute its text colour came from. On a theme change it reapplies that text colour first, then
 * the helper's background. After layout it sets half-height corners or redraws the background, and
 * isChecked() squares its measure.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.ShapeViewHelper
import app.core.ThemeAttrUtils
import app.core.ThemeAware

class RoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :AppCompatTextView(context, attrs, defStyleAttr),
    ThemeAware {

    override fun getView(): View = this

    val delegate = ShapeViewHelper(this, context, attrs)
    private var themeAttr = 0

    init {

        // Without attributes, themeAttr stays 0 and is still passed to applyTextColor.
        attrs?.let {
            themeAttr = ThemeAttrUtils.getTextColorAttr(it)
        }
    }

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

            // Uses the larger side of the last layout, so 150x48 becomes 150x150; a zero size
            // keeps the given specs.
            val value = width.coerceAtLeast(height)
            val measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }


    override fun applyTheme(theme: Resources.Theme) {
        ThemeAttrUtils.applyTextColor(this, theme, themeAttr)
        delegate.applyTheme(theme)
    }

    fun setRVBackgroundColor(color: Int) {
        delegate.setBackgroundColor(color)
    }
}
