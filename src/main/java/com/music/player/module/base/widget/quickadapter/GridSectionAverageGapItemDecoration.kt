/*
 * Spaces the items of a GridLayoutManager list split into sections, where a section is a run of
 * consecutive positions with the same span size from the adapter. On the first offset request, the
 * adapter is bound, the dp settings are converted to pixels once, and an observer is registered
 * that rebuilds the sections on each data change. Each section shares the horizontal gap evenly
 * among its columns and adds edge padding to the outer columns. Its first row gets a top padding
 * and its last row a bottom padding.
 */
package com.music.player.module.base.widget.quickadapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeviceUtils
import app.core.dpToPx
import app.core.flipHorizontal
import com.music.player.module.base.widget.quickadapter.adapter.BaseQuickAdapter
import java.util.ArrayList

/**
 * 平均分布Item布局，应用于[GridLayoutManager]
 */
class GridSectionAverageGapItemDecoration(
    private var gapHorizontalDp: Int,
    private var gapVerticalDp: Int,
    private var sectionEdgeHPaddingDp: Int,
    private var sectionEdgeFirstTopPadding: Int,
    private var sectionEdgeLastBottomPadding: Int = sectionEdgeFirstTopPadding,
) : RecyclerView.ItemDecoration() {
    private var adapter: BaseQuickAdapter<*>? = null
    private var spanCount = 0
    private var isRtl = false

    /**
     * Kept in order of start position; the runs are contiguous and cover positions 0 until
     * itemCount.
     */
    private val sections = ArrayList<SectionInfo>()

    private fun findSection(curPos: Int): SectionInfo? {
        return sections.find { section -> section.contains(curPos) }
    }

    /**
     * Example: span sizes 4,4,2,2,2 with spanCount 4 give the sections 0..1 of type 4 and 2..4 of
     * type 2.
     */
    private fun rebuildSections() {
        // Skipped until getItemOffsets has stored the span count.
        if (spanCount <= 0) {
            return
        }
        val adapter = adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount <= 0) {
            sections.clear()
            return
        }
        var section: SectionInfo? = null
        sections.clear()
        for (i in 0 until itemCount) {
            val realSpanSize = adapter.resolveSpanSize(
                i, spanCount
            )
            if (section != null && section.type == realSpanSize) {
                section.end++
            } else {
                section = SectionInfo().also { section ->
                    sections.add(section)
                    section.type = realSpanSize
                    section.start = i
                    section.end = i
                }
            }

        }
    }

    private fun attachAdapter(parent: RecyclerView, adapter: BaseQuickAdapter<*>?) {
        // Only a different adapter gets past this check. The dp fields are converted only when no
        // adapter was held before, because loadDimens overwrites them in place.
        if (this.adapter != adapter) {
            if (this.adapter == null) loadDimens(parent.context)
            this.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            this.adapter = adapter
            this.adapter?.registerAdapterDataObserver(adapterDataObserver)
            rebuildSections()
            isRtl = DeviceUtils.isRtl(parent.context)
        }
    }

    /**
     * Any data change, whatever its range, rebuilds every section from scratch.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            rebuildSections()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            rebuildSections()
        }

        override fun onChanged() {
            rebuildSections()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            rebuildSections()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            rebuildSections()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            rebuildSections()
        }
    }

    private fun loadDimens(context: Context) {
        gapHorizontalDp = context.dpToPx(gapHorizontalDp)
        gapVerticalDp = context.dpToPx(gapVerticalDp)
        sectionEdgeHPaddingDp = context.dpToPx(sectionEdgeHPaddingDp)
        sectionEdgeFirstTopPadding = context.dpToPx(sectionEdgeFirstTopPadding)
        sectionEdgeLastBottomPadding = context.dpToPx(sectionEdgeLastBottomPadding)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        val adapter = parent.adapter
        if (layoutManager !is GridLayoutManager || adapter !is BaseQuickAdapter<*>) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        if (adapter.isFullSpan()) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        spanCount = layoutManager.spanCount
        attachAdapter(parent, adapter)


        val position = parent.getChildAdapterPosition(view)
        val section = findSection(parent.getChildAdapterPosition(view))
        if (section == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        // A section whose span size equals spanCount puts one item in each row and gets no
        // offsets.
        if (section.type == spanCount) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        // One-based position inside the section.
        val visualPos = position - section.start + 1
        // Number of columns in the section; for example, spanCount 4 with span size 2 gives 2
        // columns.
        val sectionSpanSize = spanCount / section.type
        if (sectionSpanSize == 0) {
            // should never happen
            super.getItemOffsets(outRect, view, parent, state)
            return
        }
        val sectionSpanIndex: Int = (visualPos - 1) % sectionSpanSize
        // Example: a 12 px gap over 3 columns gives left/right offsets of 0/8, 4/4 and 8/0. Each
        // column gives up 8 px, and each pair of neighbors adds up to 12.
        outRect.left = gapHorizontalDp * sectionSpanIndex / sectionSpanSize
        outRect.right =
            gapHorizontalDp - gapHorizontalDp * (sectionSpanIndex + 1) / sectionSpanSize
        if (sectionSpanIndex == 0) {
            outRect.left += sectionEdgeHPaddingDp
        } else if (sectionSpanIndex == sectionSpanSize - 1) {
            outRect.right += sectionEdgeHPaddingDp
        }
        if (isRtl) {
            outRect.flipHorizontal()
        }
        // Each row starts with the vertical gap above it and nothing below, so the space between
        // rows comes from the lower row's top.
        outRect.top = gapVerticalDp
        outRect.bottom = 0
        //第一行，view.top无需额外的间布局
        if (visualPos - sectionSpanSize <= 0) {
            outRect.top = sectionEdgeFirstTopPadding
        }
        //最后一行，view.bottom需要额外的间隙布局
        if (isLastRow(visualPos, sectionSpanSize, section.count())) {
            outRect.bottom = sectionEdgeLastBottomPadding
        }
    }

    /**
     * Example: 7 items in 3 columns leave 1 item in the last row, so only visualPos 7 (greater
     * than 6) counts as last. With 6 items the last row is full, so visualPos 4 to 6 count.
     */
    private fun isLastRow(visualPos: Int, spanCount: Int, sectionItemCount: Int): Boolean {
        val i = sectionItemCount % spanCount
        val endItem: Int = if (i == 0) spanCount else i
        return visualPos > sectionItemCount - endItem
    }

    /**
     * A run of positions from start to end inclusive, all with the span size stored in type.
     */
    private class SectionInfo {
        var start = 0
        var end = 0
        var type = 0
        fun contains(pos: Int): Boolean {
            return pos <= end && start <= pos
        }

        fun count(): Int {
            return end - start + 1
        }
    }
}
