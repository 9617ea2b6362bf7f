/*
 * A vertical fill bar drawn inside a rounded clip. It draws a background, then a bottom-up fill
 * for 0 to 100, then a second color for 100 to 150 that rises twice as fast. onSizeChanged
 * rebuilds the clip path that draw relies on, so the corners follow the current size.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.DisplayUtils
import com.android.crashx.R
import kotlin.math.max
import kotlin.math.min

class VerticalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Int = 0
        set(value) {
            // Values are clamped to 0..150, so 180 becomes 150 and -5 becomes 0, and any change
            // redraws the view.
            field = max(0, min(150, value))
            invalidate()
        }

    private val backgroundColor = ContextCompat.getColor(context, R.color.transparency_black_primary)
    private val progressColor = ContextCompat.getColor(context, R.color.night_foreground_primary)
    private val overProgressColor = ContextCompat.getColor(context, R.color.over_progress_color)

    /**
     * This radius is used for both the x and y corner radii of the clip.
     */
    private val cornerRadius = DisplayUtils.dpToPx(context, 6f)

    private val clipPath = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val rectF = RectF()

    /**
     * The bars are drawn after super, so they sit over the view's own background, and every layer
     * stays inside the rounded clip.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        paint.color = backgroundColor
        canvas?.save()
        canvas?.clipPath(clipPath)

        rectF.set(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
        canvas?.drawRect(rectF, paint)

        paint.color = progressColor
        // The main fill stops at 100. At height 200 and progress 60, its top is 200 - 120 = 80.
        val progressPercentage = min(progress, 100)
        rectF.set(
            0f,
            height.toFloat() - (progressPercentage.toFloat() * height / 100), // 计算起始点
            width.toFloat(),
            height.toFloat() // 底部
        )
        canvas?.drawRect(rectF, paint)

        if (progress > 100) {
            paint.color = overProgressColor
            val extraProgress = progress - 100
            // The extra 50 units span the full height. Progress 125 at height 200 gives extra 25
            // and top 100, and progress 150 covers the whole bar.
            val extraTop = height.toFloat() - (extraProgress.toFloat() * height / 50)
            rectF.set(
                0f,
                extraTop, // 计算起始点，向上扩展
                width.toFloat(),
                height.toFloat() // 底部
            )
            canvas?.drawRect(rectF, paint)
        }

        // Removes the clip that save pushed, so later drawing is not clipped.
        canvas?.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is reset first so the rectangle from the old size does not stay in it.
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(
                0f,
                0f,
                w.toFloat(),
                h.toFloat()
            ),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    companion object
}
