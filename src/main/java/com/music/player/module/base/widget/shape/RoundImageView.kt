/*
 * Image view that hands either a corner radius or a background redraw to a ShapeViewHelper after
 * each layout, and measures itself as a square when isChecked() holds.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.ShapeViewHelper

class RoundImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):AppCompatImageView(context, attrs, defStyleAttr){

    private val delegate = ShapeViewHelper(this, context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRound()){
            delegate.setCornerRadius(height / 2)
        }else{
            delegate.updateBackground()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Unlike most of the other shape views, this reads the last measured size and keeps the
        // smaller side, so 120x40 becomes 40x40. On the first measure both values are 0, so the
        // specs pass through unchanged.
        if (delegate.isChecked() && measuredWidth  > 0 && measuredHeight  > 0){
            val value = measuredWidth.coerceAtMost(measuredHeight)
            val measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
