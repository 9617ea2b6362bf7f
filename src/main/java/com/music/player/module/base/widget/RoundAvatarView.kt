/*
 * Draws an image view that, once text is set, paints a circle filled with the view's color at 20%
 * alpha and the text's first letter, uppercased, centered on top in that color. The color comes
 * from a styled attribute, falling back to the theme's main_primary color, and both paints are set
 * up from it once in init. setColor changes both paints and redraws, and applyTheme calls setColor
 * again with the stored colorRes so the color can follow a theme change.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.android.crashx.R
import com.music.player.R.styleable
import app.core.RecommendView
import app.core.ThemeAttrUtils
import app.core.withAlpha

class RoundAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), RecommendView {
    private var text: String? = null
    private var textPaint = Paint()
    private var circlePaint = Paint()
    private var fillPaint = Paint()

    private var colorRes = 0
    private var color = 0
    private var textSize = 0f
    private var hideImage = false

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, styleable.RoundAvatarView)
        val defaultColor: Int = ThemeAttrUtils.getThemeColor(context.theme, R.attr.main_primary)
        // colorRes is read only when an attribute set exists, so a view built in code keeps 0 and
        // applyTheme ignores it until setColor is called.
        attrs?.run {
            colorRes = ThemeAttrUtils.getColorAttr(attrs, "avatarColor")
        }
        color = typedArray.getColor(0, defaultColor)
        textSize = typedArray.getDimension(1, -1f)
        hideImage = typedArray.getBoolean(3, false)
        typedArray.recycle()
        setupPaints()
    }

    private fun setupPaints() {
        textPaint.isAntiAlias = true
        textPaint.isDither = true
        textPaint.color = color
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER

        circlePaint.isAntiAlias = true
        circlePaint.color = withAlpha(0.2f, color)
    }

    /**
     * The circle's radius is half the width, so it fills a square view. The text baseline is
     * height/2 - (top + bottom)/2, which centers the glyph box: with top -30 and bottom 8 the
     * baseline sits 11 pixels below the center.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null && text?.isNotEmpty() == true) {
            // With hideImage set, the drawable is dropped so only the circle and letter stay
            // visible.
            if (hideImage) {
                setImageDrawable(null)
            }
            canvas.drawCircle(
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                (width / 2).toFloat(), circlePaint
            )
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            canvas.drawText(
                text!!, (width / 2).toFloat(),
                (height / 2).toFloat() - top / 2 - bottom / 2, textPaint
            )
        }
    }

    /**
     * The argument is resolved through the theme and also kept in colorRes for applyTheme.
     */
    fun setColor(color: Int) {
        colorRes = color
        this.color = ThemeAttrUtils.getThemeColor(context.theme, color)
        textPaint.color = this.color
        circlePaint.color = withAlpha(0.2f, this.color)
        invalidate()
    }

    fun setText(text: String?) {
        // Only the first character is kept, uppercased, so "anna" becomes "A"; null or empty text
        // gives null and nothing is drawn over the image.
        this.text = text?.run { firstOrNull()?.uppercaseChar()?.toString() }
        invalidate()
    }

    override fun applyTheme(theme: Resources.Theme) {
        if (colorRes != 0) {
            setColor(colorRes)
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * This does not call invalidate, so the letter stays on screen until the next redraw.
     */
    fun clearText() {
        text = null
    }
}
