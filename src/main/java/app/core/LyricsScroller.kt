/*
 * Drives animated scrolling of a lyrics view with an Android Scroller, either as a free fling or
 * as a glide toward a target item. scrollToItem and fling first reset state through stopScroll,
 * then start the Scroller and invalidate the view. computeScroll advances the Scroller and feeds
 * each step's change in currY either straight to scrollBy or, when a target is set, through
 * applyScrollDelta. targetItem is the shared state between these calls.
 */
package app.core

import android.widget.Scroller
import com.music.player.feature.lyrics.AbsLyricsView

class LyricsScroller constructor(private val lyricsView: AbsLyricsView<*>) {

    private val scroller = Scroller(lyricsView.context)

    /**
     * Holds -1 when no target is set, which is the case during a fling and after stopScroll.
     */
    private var targetItem = -1

    /**
     * Moves toward targetItem and snaps onto it with zero offset once the view passes it; if
     * scrollByDistance reports false, the scroll is stopped.
     */
    private fun applyScrollDelta(delta: Float) {
        // Reverse the direction when the target lies at or before the current position
        val newDelta = if (delta == 0f) {
            lyricsView.invalidate()
            return
        } else if (targetItem <= lyricsView.firstVisibleItem && (targetItem < lyricsView.firstVisibleItem || !(lyricsView.firstItemOffset > 0f))) {
            -delta
        } else {
            delta
        }
        if (lyricsView.scrollByDistance(newDelta)) {
            if (newDelta > 0f) {
                // Overshoot check: with target 3, a positive step that leaves firstVisibleItem at
                // 4 snaps back to item 3.
                if (lyricsView.firstVisibleItem > targetItem || (lyricsView.firstVisibleItem == targetItem && lyricsView.firstItemOffset <= 0f)) {
                    lyricsView.firstVisibleItem = targetItem
                    lyricsView.firstItemOffset = 0f
                    stopScroll()
                }
            } else {
                if (lyricsView.firstVisibleItem < targetItem) {
                    lyricsView.firstVisibleItem = targetItem
                    lyricsView.firstItemOffset = 0f
                    stopScroll()
                }
            }
            lyricsView.invalidate()
        } else {
            stopScroll()
        }
    }

    fun computeScroll() {
        // currY is read before computeScrollOffset so that deltaY is only this frame's step.
        val currY = scroller.currY
        if (scroller.computeScrollOffset()) {
            val deltaY = scroller.currY - currY
            if (targetItem == -1) {
                // With no target, as in a fling, the step is applied with its sign reversed.
                lyricsView.scrollBy(-deltaY.toFloat())
            } else {
                applyScrollDelta(deltaY.toFloat())
            }
        } else {
            stopScroll()
        }
    }

    fun scrollToItem(position: Int) {
        stopScroll()
        this.targetItem = position
        // The animated distance is twice the absolute offset, so an offset of -150 scrolls over
        // 300 px, taking 3000 ms when the target is more than 5 items away and 4000 ms otherwise.
        // A zero offset starts no animation but leaves targetItem set.
        val itemOffset = Math.abs(lyricsView.getItemOffset(position).toInt())
        if (itemOffset != 0) {
            var distance = position - lyricsView.firstVisibleItem
            scroller.startScroll(
                0,
                0,
                0,
                Math.abs(itemOffset) * 2,
                if (Math.abs(distance) > 5) 3000 else 4000
            )
            lyricsView.invalidate()
        }
    }

    fun fling(velocity: Float) {
        stopScroll()
        // The fling starts at 0 and has no Y bounds.
        scroller.fling(0, 0, 0, velocity.toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
        lyricsView.invalidate()
    }

    fun stopScroll() {
        targetItem = -1
        // Setting finalY to 0 first makes abortAnimation leave currY at 0, the same origin that
        // startScroll and fling use.
        scroller.finalY = 0
        scroller.abortAnimation()
        scroller.forceFinished(true)
    }
}
