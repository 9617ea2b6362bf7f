/*
 * A SeekBar that draws up to two optional strings centered on the thumb's horizontal position: a
 * label centered vertically on the thumb and an indicator sitting just above it. Colors and text
 * sizes come from styleable attributes. When those are missing, colors fall back to theme
 * attributes and sizes to fixed pixel values. setText also switches the activated state and
 * redraws, while setIndicatorContent only stores the string for the next draw.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.core.DeviceCapability
import app.core.ThemeAttrUtils.getThemeColor
import com.android.crashx.R

class TextSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {
    private var indicatorContent: String? = null
    private val textPaint = Paint()
    private val indicatorPaint = Paint()
    private var text: String? = null

    init {
        // The numeric arguments below are indices into the TextSeekBar styleable array, and each
        // read falls back to its default when the attribute is absent.
        val typeArray = context.obtainStyledAttributes(attrs, com.music.player.R.styleable.TextSeekBar)
        val theme = context.theme
        val textColor = typeArray.getColor(
            3, getThemeColor(theme, R.attr.foreground_primary)
        )
        // getDimension returns pixels, so the fallbacks of 7 and 10 are raw pixel sizes and are
        // not scaled for density.
        val textSize = typeArray.getDimension(4, 7f)
        val indicatorTextColor = typeArray.getColor(
            0,
            getThemeColor(theme, R.attr.foreground_secondary)
        )
        val indicatorTextSize = typeArray.getDimension(1, 10f)
        text = typeArray.getText(2)?.toString()
        typeArray.recycle()

        textPaint.setAntiAlias(true)
        textPaint.setDither(true)
        textPaint.setColor(textColor)
        textPaint.setTextSize(textSize)
        textPaint.setTextAlign(Paint.Align.CENTER)

        indicatorPaint.isAntiAlias = true
        indicatorPaint.isDither = true
        indicatorPaint.color = indicatorTextColor
        indicatorPaint.textSize = indicatorTextSize
        indicatorPaint.textAlign = Paint.Align.CENTER
        indicatorPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        // Letter spacing is set only when DeviceCapability reports support; otherwise the default
        // spacing stays.
        if (DeviceCapability.supportsLetterSpacing()) {
            indicatorPaint.setLetterSpacing(0.15f)
        }
    }

    /**
     * Both strings use center alignment, so their x, thumb left plus start padding, is the
     * horizontal center of the text.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        indicatorContent?.apply {
            // The baseline is lifted by the font's bottom metric so the descenders end at the
            // thumb's top edge: with thumb top 0, paddingTop 4 and bottom 3, the baseline is at 1.
            canvas?.drawText(
                this,
                (thumb.bounds.left + paddingStart).toFloat(),
                thumb.bounds.top + paddingTop - indicatorPaint.fontMetrics.bottom,
                indicatorPaint
            )
        }

        text?.apply {
            val fontMetrics = textPaint.fontMetrics
            val fontTop = fontMetrics.top
            val fontBottom = fontMetrics.bottom
            // Subtracting half of top plus bottom centers the text box on the thumb's middle:
            // thumb top 0, no padding, height 20, top -10 and bottom 3 give 10 + 5 - 1.5 = 13.5.
            canvas?.drawText(
                this,
                (thumb.bounds.left + paddingStart).toFloat(),
                (thumb.bounds.top + paddingTop + thumb.intrinsicHeight / 2).toFloat() - fontTop / 2 - fontBottom / 2,
                textPaint
            )
        }
    }

    fun setText(text: String?) {
        this.text = text
        // Blank text such as "   " counts as empty, so the bar is activated only when there is
        // visible text.
        isActivated = !text.isNullOrBlank()
        invalidate()
    }

    /**
     * No invalidate here; the indicator appears or changes on the next redraw.
     */
    fun setIndicatorContent(indicatorContent: String?) {
        this.indicatorContent = indicatorContent
    }
}
