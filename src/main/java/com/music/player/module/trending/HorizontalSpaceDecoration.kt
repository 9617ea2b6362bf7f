package com.music.player.module.trending

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * Spacing of a horizontal list: [edge] before the first item, [space] between items and [endEdge]
 * after the last one. With [rtl] the list runs right to left, so start and end swap sides.
 */
class HorizontalSpaceDecoration @JvmOverloads constructor(
    private val rtl: Boolean,
    private val space: Int,
    private val edge: Int,
    private val endEdge: Int = edge
) : RecyclerView.ItemDecoration() {

    /** For a list as wide as the screen; the direction comes from the locale. */
    constructor(screenWidth: Int, edge: Int, space: Int) : this(
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL, space, edge
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val start = if (position == 0) edge else space
        val end = if (position == state.itemCount - 1) endEdge else 0
        if (rtl) outRect.set(end, 0, start, 0) else outRect.set(start, 0, end, 0)
    }
}
