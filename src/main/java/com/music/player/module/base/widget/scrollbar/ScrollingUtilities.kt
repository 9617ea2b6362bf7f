/*
 * Keeps a scroll bar thumb in step with a RecyclerView that uses a LinearLayoutManager, and
 * scrolls the list when the thumb is dragged to a fraction of its track. A table is built with one
 * entry per adapter position. Each entry records how many fixed-size rows of each view type, and
 * which variable-size items, come before that position. The table is rebuilt on every adapter
 * change. Heights are learned only from items on screen: one height per fixed-size view type and
 * one per variable-size position, so pixel offsets are estimates made from those heights times the
 * table's counts. updateThumb maps the current pixel offset to a thumb y, and scrollToFraction
 * maps a fraction back to an item and offset, then refreshes the indicator text.
 */
package com.music.player.module.base.widget.scrollbar

import android.util.SparseIntArray
import android.view.View
import androidx.core.util.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemProvider
import kotlin.math.abs
import kotlin.math.max

/**
 * The position table is built from, and the change observer attached to, the adapter the list
 * holds when this instance is created.
 */
class ScrollingUtilities(private val scrollBar: RecyclerViewScrollBar, private val recyclerView: RecyclerView) {

    private val tracker = ScrollPositionTracker()

    /**
     * Set in buildPositionData when the adapter implements ItemProvider; while null, every item is
     * fixed size and counts as its own row, and the indicator text is cleared.
     */
    private var indicatorAdapter: ItemProvider? = null

    /**
     * Reused buffers for window coordinates; index 1 holds the y value compared in
     * findThumbPosition.
     */
    private val thumbLocation = IntArray(2)
    private val itemLocation = IntArray(2)

    init {

        buildPositionData()

        // Every kind of adapter change rebuilds the whole table, so inserts or removals never
        // leave stale snapshots; each rebuild walks every item.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                buildPositionData()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                buildPositionData()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                buildPositionData()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                buildPositionData()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                buildPositionData()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                buildPositionData()
            }
        })
    }

    // Estimates the adapter position under the thumb based on the visible items
    private fun findThumbPosition(): Int {
        // Both locations are window coordinates, so the thumb and the items can be compared even
        // though they sit in different parents.
        scrollBar.handleThumb.getLocationInWindow(thumbLocation)

        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            for (currentPosition in firstVisibleItem..lastVisibleItem) {
                layoutManager.findViewByPosition(currentPosition)?.apply {
                    getLocationInWindow(itemLocation)

                    // The first item whose top is at or below the thumb's top lies past it, so the
                    // item before it is under the thumb; tops at 300 and 520 with the thumb at 500
                    // give the first. Clamping keeps the first visible item when it already starts
                    // below the thumb.
                    if (itemLocation[1] >= thumbLocation[1]) {
                        return (currentPosition - 1).coerceAtLeast(firstVisibleItem)
                    }
                }

                // No item started below the thumb, so it is over the last visible item; positions
                // without a laid-out view are skipped on the way.
                if (currentPosition == lastVisibleItem) {
                    return currentPosition
                }

            }
        }

        // Fallback when the layout manager is not a LinearLayoutManager.
        return 0
    }

    /**
     * Turns the position table and measured heights into pixel offsets from the top of the
     * content.
     */
    private class ScrollPositionTracker {
        val positionData = ArrayList<ScrollPositionData>()
        /**
         * One measured height per view type stands for every fixed-size row of that type.
         */
        val fixedSizeCounts = SparseIntArray()
        /**
         * Keyed by adapter position, since each variable-size item may have its own height.
         */
        val variableSizeCounts = SparseIntArray()

        /**
         * Together these give the scroll point: the first visible position and how far its top
         * sits above the list's top padding.
         */
        private var firstVisiblePosition: Int = 0
        private var firstItemOffset: Int = 0

        fun reset() {
            positionData.clear()
            fixedSizeCounts.clear()
            variableSizeCounts.clear()
        }

        /**
         * Distance of the item's outer edge, decoration and top margin included, from the list's
         * padded top; negative when the item is partly scrolled off.
         */
        fun getItemTopOffset(layoutManager: RecyclerView.LayoutManager, view: View): Int {
            val layoutParams = (view.layoutParams as RecyclerView.LayoutParams)
            return layoutManager.getDecoratedTop(view) - layoutParams.topMargin - layoutManager.paddingTop
        }

        /**
         * Offset of an item's top: each fixed type's height times its row count before the item,
         * plus each earlier variable item's height; unmeasured heights count as 0. Three rows at
         * 120 px plus variable items of 200 and 80 give 640. addSelf adds the item's own height;
         * an index outside the table gives 0.
         */
        fun computeOffset(index: Int, addSelf: Boolean = false): Int {
            return positionData.getOrNull(index)?.let { data ->

                var offset = 0

                data.fixSizeArray.forEach { viewType, count ->
                    offset += fixedSizeCounts.get(viewType, 0) * count
                }

                data.variableSizeArray.forEach { viewType, _ ->
                    offset += variableSizeCounts.get(viewType, 0)
                }

                if (addSelf) {
                    offset += if (data.isVariableSize) {
                        variableSizeCounts.get(index, 0)
                    } else {
                        fixedSizeCounts.get(data.viewType, 0)
                    }
                }

                offset
            } ?: 0

        }

        /**
         * Measures only the items now laid out, so heights fill in as the user scrolls; positions
         * missing from the table are skipped.
         */
        fun updatePositions(recyclerView: RecyclerView) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                val firstVisibleItem = it.findFirstVisibleItemPosition()
                val lastVisibleItem = it.findLastVisibleItemPosition()

                firstVisiblePosition = firstVisibleItem

                for (index in firstVisibleItem..lastVisibleItem) {
                    val data = positionData.getOrNull(index) ?: continue

                    val view = it.findViewByPosition(index)

                    var height = 0
                    if (view != null) {
                        if (index == firstVisibleItem) {
                            // Only the first visible item's overlap is kept; abs turns the
                            // negative top of a partly hidden item into pixels already scrolled
                            // past.
                            firstItemOffset = abs(getItemTopOffset(it, view))
                        }

                        height = decoratedHeight(it, view)
                    }

                    // A variable item is stored even at height 0, while a fixed type keeps its
                    // last non-zero height when no view was found.
                    if (data.isVariableSize) {
                        variableSizeCounts.put(index, height)
                    } else if (height != 0) {
                        fixedSizeCounts.put(
                            /* key = */ data.viewType,
                            /* value = */ height
                        )
                    }
                }

            }
        }

        /**
         * Offset of the first visible item plus how far into it the list has scrolled, floored at
         * 0.
         */
        val scrollOffset: Int
            get() = max(0, computeOffset(firstVisiblePosition, addSelf = false) + firstItemOffset)

        /**
         * Content height: the last item's offset plus its own height; 0 for an empty table.
         */
        val totalOffset: Int
            get() = computeOffset(positionData.size - 1, addSelf = true)
    }

    data class ScrollPositionData(
        /**
         * The view holder type for the item. Used only for finding fixed size view holder height.
         */
        val viewType: Int,
        /**
         * Whether the item is variable sized. Some sections may contain both fixed sized and not
         * fixed sized items. It is important to set this so we know whether we have the item's
         * height or not if we need it to compute the offsets.
         */
        val isVariableSize: Boolean,
        /**
         * Hold the total renders count of key viewType deemed fixed size in this section.
         */
        val fixSizeArray: SparseIntArray,
        /**
         * Hold the positions of the variable sized items rendered before this item.
         */
        val variableSizeArray: SparseIntArray
    )

    /**
     * Content height less the list's inner height: 5000 px of content in a 1200 px list with 100
     * px padding top and bottom gives 4000; 0 when everything fits.
     */
    private fun maxScrollOffset(): Int {
        return max(0, tracker.totalOffset - recyclerView.height + recyclerView.paddingTop + recyclerView.paddingBottom)
    }

    /**
     * Measures first so current heights are used, then scales progress onto the track: offset 500
     * of 2000 on an 800 px track gives y 200. A zero maximum parks the thumb at the top.
     */
    private fun computeThumbOffset(): Float {
        tracker.updatePositions(recyclerView)

        val scrollOffset = tracker.scrollOffset

        val maxScrollOffset = maxScrollOffset()

        val thumbTrackHeight = thumbTrackHeight()

        return if (maxScrollOffset == 0) 0f else (scrollOffset.toFloat() / maxScrollOffset.toFloat()) * thumbTrackHeight
    }

    /**
     * Each entry gets clones of the running counts taken before its own item is counted, so later
     * increments do not change entries already added.
     */
    private fun buildPositionData() {

        tracker.reset()

        val adapter = recyclerView.adapter ?: return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return

        indicatorAdapter = adapter as? ItemProvider

        val spanCount = (lm as? GridLayoutManager)?.spanCount ?: 1

        val positionData = tracker.positionData

        // currentEndPosition marks where the current run of equal per-item values starts, so rows
        // are counted from that run's first item.
        var currentHolderType = 0
        var currentEndPosition = 0

        var fixSizeHolderRenderCount = SparseIntArray()
        var variableSizeHolderRenderCount = SparseIntArray()

        for (i in 0 until adapter.itemCount) {
            // Without an ItemProvider every item reports spanCount, making the divisor below 1;
            // otherwise spanCount divided by getViewType's value gives the items per row.
            val resolvedSpanCount = if (indicatorAdapter == null) spanCount else indicatorAdapter!!.getViewType(i)

            if (currentHolderType != resolvedSpanCount) {
                currentHolderType = resolvedSpanCount
                currentEndPosition = i
            }

            val holderType = adapter.getItemViewType(i)
            val isVariableSize = indicatorAdapter?.isViewTypeSupported(holderType) ?: false

            positionData.add(
                ScrollPositionData(
                    viewType = holderType,
                    isVariableSize = isVariableSize,
                    variableSizeArray = variableSizeHolderRenderCount.clone(),
                    fixSizeArray = fixSizeHolderRenderCount.clone()
                )
            )

            // Only the first item of each row adds a row: spanCount 4 and a value of 2 give two
            // items per row, so items 0, 2 and 4 of a run count. A variable item records its
            // position; its height comes later from updatePositions.
            if ((i - currentEndPosition) % (spanCount / resolvedSpanCount) == 0) {
                if (isVariableSize) {
                    variableSizeHolderRenderCount.put(i, 0)
                } else {
                    fixSizeHolderRenderCount.put(
                        /* key = */ holderType,
                        /* value = */ fixSizeHolderRenderCount.get(holderType, 0) + 1
                    )
                }
            }

        }

    }

    /**
     * Picks the item whose table offset is the largest one not above targetOffset, searching from
     * the first fully visible item, and places that item's top targetOffset minus its offset above
     * the list top.
     */
    private fun scrollToOffset(targetOffset: Int) {

        (recyclerView.layoutManager as? LinearLayoutManager)?.let { lm ->

            var scrollTo: Int
            var offset = 0

            scrollTo = lm.findFirstCompletelyVisibleItemPosition()
            var scrollToOffset: Int = tracker.computeOffset(scrollTo)

            // At position 0, or on an exact match, the current item is used directly.
            if (scrollTo == 0 || scrollToOffset == targetOffset) {
                offset = (scrollToOffset - targetOffset)
            } else {
                if (scrollToOffset > targetOffset) {

                    // Offsets 100, 200 and 300 at positions 1 to 3, starting at 3 with target 150,
                    // give position 1 and offset -50; with no match the start item is kept at
                    // offset 0.
                    for (index in scrollTo - 1 downTo 0) {
                        val indexOffset = tracker.computeOffset(index)

                        if (indexOffset <= targetOffset) {
                            offset = indexOffset - targetOffset
                            scrollTo = index
                            break
                        }
                    }
                } else {

                    // With the same offsets, starting at 1 with target 250, the walk stops at
                    // position 3 and settles on 2 with offset -50; scrollToOffset trails one item
                    // behind for this.
                    for (i in scrollTo + 1 until tracker.positionData.size) {
                        val indexOffset = tracker.computeOffset(i)
                        if (indexOffset >= targetOffset) {
                            scrollTo = i - 1
                            offset = scrollToOffset - targetOffset
                            break
                        }
                        scrollToOffset = indexOffset
                    }
                }
            }

            lm.scrollToPositionWithOffset(scrollTo, offset)
        }
    }

    /**
     * Measures first so the maximum and target use fresh heights; a percent of 0.5 with a 4000 px
     * maximum targets 2000. The thumb follows the fraction itself, and the indicator reads the
     * item under the thumb only after the thumb has moved.
     */
    fun scrollToFraction(percent: Float) {
        //Record positions of the visible items
        tracker.updatePositions(recyclerView)

        //Do scrolling based on position
        scrollToOffset((maxScrollOffset() * percent).toInt())

        //Update the y position so it matches finger position.
        setThumbY(thumbTrackHeight() * percent)

        //Update indicator text if there is an indicator
        val adapter = indicatorAdapter
        if (adapter != null && !adapter.isEmpty()) {
            val itemPosition = findThumbPosition()
            scrollBar.setIndicatorText(adapter.getItemKey(itemPosition))
        } else {
            scrollBar.setIndicatorText(null)
        }
    }

    private fun setThumbY(y: Float) {
        scrollBar.handleThumb.y = y
    }

    /**
     * Range the thumb's top can move: bar height minus thumb height, so 900 minus 100 gives 800.
     */
    fun thumbTrackHeight(): Int {
        return scrollBar.let { it.height - it.handleThumb.height }
    }


    fun updateThumb() {
        setThumbY(computeThumbOffset())
    }
}

/** The item's height with its decorations and margins, the space it takes in the list. */
private fun decoratedHeight(layoutManager: RecyclerView.LayoutManager, view: View): Int {
    val params = view.layoutParams as RecyclerView.LayoutParams
    return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
}
