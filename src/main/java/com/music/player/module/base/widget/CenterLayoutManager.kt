/*
 * A LinearLayoutManager that scrolls a target item to the horizontal center of the list. Instant
 * scrolls compute a left offset from the item's width. Smooth scrolls use a scroller that aligns
 * the two centers.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Returns the left offset that centers the item. For example, width 1080 and item 200 give 540
     * - 100 = 440. It returns 0 while the item is not attached or not measured.
     */
    private fun getCenterOffset(position: Int): Int {
        val itemView = findViewByPosition(position) ?: return 0
        val containerWidth = width
        val itemWidth = itemView.width
        if (containerWidth == 0 || itemWidth == 0) {
            return 0
        }
        return containerWidth / 2 - itemWidth / 2
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)

        // The item is often not attached yet, because the new layout has not run, so this offset
        // may be 0.
        val offset = getCenterOffset(position)
        scrollToPositionWithOffset(position, offset)

        // The post runs after the pending layout pass, when the item can be measured, and then
        // applies the real centering offset.
        if (offset == 0) {
            findViewByPosition(this.findFirstVisibleItemPosition())?.post {
                val offset = getCenterOffset(position)
                scrollToPositionWithOffset(position, offset)
            }
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val context = recyclerView?.context ?: return
        val smoothScroller = CenterSmoothScroller(
            context
        )
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Box center minus view center. With box 0..1080 and view 800..1000 this gives 540 -
            // 900 = -360, which moves the view 360 px left so it sits in the middle.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
