/*
 * Draws a dark scrim over everything outside a rect of fixed aspect ratio, with a white stroked
 * border around the rect. The rect is fitted into the view's full height and its width minus the
 * horizontal padding on both sides. Call setAspectRatio before updateOverlayRect, or a new ratio
 * has no effect. A refit asked for before layout gives a width is deferred and replayed from
 * onLayout, and each refit is reported through the change callback.
 */
package com.music.player.module.base.widget.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View

class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : View(context, attrs, defStyleAttrs) {
    /**
     * Set when updateOverlayRect ran before a positive width was known.
     */
    private var pendingUpdate = false

    private var availableWidth = 0
    private var availableHeight = 0
    private var horizontalPadding = 0
    var overlayRectChangeCallback: ((RectF) -> Unit)? = null

    private val dimColor = Color.parseColor("#CC000000")
    private val borderColor = Color.parseColor("#FFFFFFFF")
    private val paint = Paint().apply {
        color = borderColor
        isAntiAlias = true
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }

    private val overlayRect = RectF()

    private var aspectRatio = 1.0f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            save()
            // A DIFFERENCE clip leaves out the overlay rect, so the dim color fills only the area
            // around it.
            clipRect(overlayRect, Region.Op.DIFFERENCE)
            drawColor(dimColor)
            restore()
            drawRect(overlayRect, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Padding is taken off both sides here, and the rect's left edge is later shifted by
            // the same padding.
            availableWidth = width - horizontalPadding * 2
            availableHeight = height
            if (pendingUpdate) {
                pendingUpdate = false
                updateOverlayRect()
            }
        }
    }

    fun setAspectRatio(aspectRatio: Float, padding: Int) {
        this.aspectRatio = aspectRatio
        this.horizontalPadding = padding
    }

    // Fits the largest rect with the aspect ratio into the available area; deferred until laid out.
    fun updateOverlayRect() {
        if (availableWidth > 0) {
            val desiredHeight = availableWidth / aspectRatio
            // Example: an available area of 1000x800 with ratio 1.0 wants a height of 1000, which
            // is more than 800, so the rect becomes 800 wide and is centered horizontally. With
            // ratio 2.0 the height is 500, which fits, so the rect is centered vertically.
            if (desiredHeight > availableHeight) {
                val adjustWidth = availableHeight * aspectRatio
                val horizontalOffset = horizontalPadding + (availableWidth - adjustWidth) / 2
                overlayRect.set(horizontalOffset, 0f, horizontalOffset + adjustWidth, availableHeight.toFloat())
            } else {
                val horizontalOffset = 0f
                val verticalOffset = (availableHeight - desiredHeight) / 2
                overlayRect.set(
                    horizontalPadding + horizontalOffset,
                    verticalOffset,
                    horizontalOffset + availableWidth + horizontalPadding,
                    verticalOffset + desiredHeight
                )
            }
            overlayRectChangeCallback?.invoke(overlayRect)
            postInvalidate()
        } else {
            pendingUpdate = true
        }
    }
}
