package com.music.player.module.trending

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [topSpacing] above the first row, [spacing] between
 * rows and between columns, shared so every column keeps the same width. On tablets the outer
 * columns also keep [spacing] from the list edges.
 */
class GridSpaceDecoration(
    private val topSpacing: Int,
    private val spacing: Int,
    private val spanCount: Int,
    private val isTablet: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        if (isTablet) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }
        outRect.top = if (position < spanCount) topSpacing else spacing
    }
}
