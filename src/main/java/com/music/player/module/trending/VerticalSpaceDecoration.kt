package com.music.player.module.trending

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list: [topBottomPadding] above the first item, [spaceBetweenItems] between
 * items, and [topBottomPadding] plus [bottomPx] below the last one.
 */
class VerticalSpaceDecoration @JvmOverloads constructor(
    private val spaceBetweenItems: Int,
    private val bottomPx: Int = 0,
    private val topBottomPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0) topBottomPadding else 0
        outRect.bottom = if (position == state.itemCount - 1) topBottomPadding + bottomPx else spaceBetweenItems
    }
}
