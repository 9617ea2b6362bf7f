/*
 * Page indicator that draws a centred row of filled circles and highlights the current page. Its
 * colors are resolved from the theme once, at construction. setDotsPosition updates the count and
 * the index, mirroring the index for right-to-left layouts, and redraws the view.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.core.DeviceUtils
import app.core.DimensionUtils
import app.core.ThemeAttrUtils
import com.android.crashx.R
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class LPGuideViewPagerDots @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    android.view.View(context, attrs, defStyleAttr) {

    private val dotSpacing = DimensionUtils.dpToPx(8)
    private val defaultSize = DimensionUtils.dpToPx(6)

    private val paint = Paint()
    private var dotCount = 3
    private var currentIndex = 0
    private var inactiveColor : Int
    private var activeColor : Int

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        val theme = context.theme
        inactiveColor = ThemeAttrUtils.getThemeColor(theme, R.attr.foreground_quaternary)
        activeColor = ThemeAttrUtils.getThemeColor(theme, R.attr.foreground_primary)
    }

    // Dots are as wide as the view is high and centred horizontally
    private fun drawDots(canvas: Canvas) {
        val radio = height / 2f

        // Example: width 100, height 6, three dots and spacing 8 give a row of 3*6 + 2*8 = 34, so
        // startX = 50 - 17 = 33 and the centres fall at 36, 50 and 64. A row wider than the view
        // starts at 0 and runs off the right edge.
        val startX = max(0, (width / 2 - (dotCount * height + (dotCount - 1) * dotSpacing) / 2))

        for (i in 0 until dotCount) {
            paint.color = if (i == currentIndex) activeColor else inactiveColor
            canvas.drawCircle(height / 2f + startX + (height + dotSpacing) * i, height / 2f, radio, paint)
        }
    }

    private fun measureDimension(measureSpec : Int) : Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        return when(mode) {
            // Under AT_MOST the width is also capped at 6dp, which leaves room for one
            // default-sized dot.
            MeasureSpec.AT_MOST -> {
                size.coerceAtMost(defaultSize)
            }

            MeasureSpec.EXACTLY -> {
                size
            }

            else -> defaultSize
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            drawDots(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measureDimension(widthMeasureSpec)
        val height= measureDimension(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setDotsPosition(dotCount : Int, currentIndex : Int) {
        this.dotCount = dotCount
        // With three dots in a right-to-left layout, index 0 maps to 2; max keeps an index past
        // the count at 0.
        this.currentIndex = if (DeviceUtils.isRtl(context)) max(0, this.dotCount - currentIndex - 1) else currentIndex
        invalidate()
    }
}
