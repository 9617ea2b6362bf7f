/*
 * Measures an image view so it keeps its drawable's aspect ratio when exactly one measured size is
 * zero, and measures normally when there is no drawable.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // MeasureSpec modes are ignored; only the sizes are compared with zero.
            val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            if (widthSize == 0 && heightSize == 0) {
                setMeasuredDimension(widthSize, heightSize)
            } else if (heightSize == 0) {
                setMeasuredDimension(
                    widthSize,
                    widthSize * drawable.intrinsicHeight / drawable.intrinsicWidth
                )
            } else if (widthSize == 0) {
                setMeasuredDimension(
                    heightSize * drawable.intrinsicWidth / drawable.intrinsicHeight,
                    heightSize
                )
            } else {
                setMeasuredDimension(widthSize, heightSize)
            }
        }
    }
}
