/*
 * Turns touches on a scroll bar's thumb into drag callbacks with a position from 0 to 1. A DOWN on
 * the thumb is claimed. Dragging starts on the first MOVE that lands on the thumb, and each later
 * MOVE maps the pointer, minus the grab offset, onto the thumb's travel. UP or CANCEL resets all
 * state and always calls onDragEnd.
 */
package app.core

import android.view.MotionEvent
import com.music.player.module.base.widget.scrollbar.RecyclerViewScrollBar
import kotlin.math.max
import kotlin.math.min

abstract class ScrollBarDragHandler(
    private val scrollBar: RecyclerViewScrollBar,
) {
    private var startY = 0
    private var currentY = 0
    private var dragOffset = 0f
    private var touchY = 0
    private var dragging = false

    fun handleTouch(ev: MotionEvent): Boolean {
        val pointerY = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchY = pointerY
                startY = touchY

                if (!isOnThumb(touchY)) return dragging

                // This is the finger's distance below the thumb's top. For example, a thumb at 100
                // touched at 130 gives 30.
                dragOffset = pointerY - scrollBar.handleThumb.y

                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                dragOffset = 0f
                touchY = 0
                currentY = touchY
                onDragEnd()
            }

            MotionEvent.ACTION_MOVE -> {
                currentY = pointerY

                if (!dragging && isOnThumb(pointerY)) {
                    dragging = true
                    dragOffset += (currentY - startY).toFloat()
                    onDragStart()
                }

                if (dragging) {
                    touchY = pointerY

                    // For example, a 500-high bar with a 100-high thumb travels 400. A pointer at
                    // 230 with an offset of 30 gives a target of 200, which reports 0.5.
                    val maxScroll = scrollBar.getHeight() - scrollBar.handleThumb.height
                    val target = max(0, min(maxScroll, (pointerY - dragOffset).toInt()))
                    val progress: Float = 1f * target / maxScroll

                    onDragTo(min(1f, progress))
                }
            }
        }

        // Reports whether a drag is active, so this is false after UP or CANCEL.
        return dragging
    }

    private fun isOnThumb(y: Int): Boolean {
        return (y.toFloat() >= scrollBar.handleThumb.y
                && y.toFloat() <= scrollBar.handleThumb.y
                + scrollBar.handleThumb.height)
    }

    abstract fun onDragTo(position: Float)
    abstract fun onDragStart()
    abstract fun onDragEnd()
}
