/*
 * Relative layout that shapes its background through a private ShapeViewHelper after each layout
 * and exposes only the helper's background colour setter; it takes no part in theme changes.
 */
package com.music.player.module.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.core.ShapeViewHelper

class RoundRelativeLayout @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):RelativeLayout(context, attrs, defStyleAttr){

    /**
     * The context must be non-null here.
     */
    private val delegate = ShapeViewHelper(this, context!!, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRound()){
            delegate.setCornerRadius(height / 2)
        }else{
            delegate.updateBackground()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (delegate.isChecked() && measuredWidth  > 0 && measuredHeight  > 0){
            // Squares to the smaller side of the previous measure, so 300x90 gives 90x90; a first
            // pass with zero size uses the given specs.
            val value = measuredWidth.coerceAtMost(measuredHeight)
            val measureSpec = MeasureSpec.makeMeasureSpec(value, MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRVBackgroundColor(color: Int) {
        delegate.setBackgroundColor(color)
    }
}
