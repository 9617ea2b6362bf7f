package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as [progress] goes from 0 to 100. The filled arc is
 * painted with a sweep gradient over [colors] (one color paints it plain; none paints it white),
 * over a faint track.
 */
class RoundProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val colors: MutableList<Int> = ArrayList()

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, MAX)
            invalidate()
        }

    private val strokeWidth = 3f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressBar.strokeWidth
        color = Color.argb(0x33, 0xff, 0xff, 0xff)
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        bounds.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawOval(bounds, trackPaint)
        if (progress <= 0) return
        when (colors.size) {
            0 -> { arcPaint.shader = null; arcPaint.color = Color.WHITE }
            1 -> { arcPaint.shader = null; arcPaint.color = colors[0] }
            else -> arcPaint.shader = SweepGradient(bounds.centerX(), bounds.centerY(), colors.toIntArray(), null)
        }
        canvas.save()
        // The gradient starts at 3 o'clock; turning the canvas makes both arc and gradient start at the top.
        canvas.rotate(-90f, bounds.centerX(), bounds.centerY())
        canvas.drawArc(bounds, 0f, 360f * progress / MAX, false, arcPaint)
        canvas.restore()
    }

    companion object {
        private const val MAX = 100
    }
}
