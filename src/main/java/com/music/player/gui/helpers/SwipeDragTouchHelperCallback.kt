/*
 * Lets RecyclerView rows be dragged up or down and, when the adapter allows, swiped toward the
 * start edge, passing each move and swipe to the adapter as a TouchAdapter.
 */
package com.music.player.gui.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.core.TouchAdapter

class SwipeDragTouchHelperCallback : ItemTouchHelper.Callback() {

    private lateinit var touchAdapter: TouchAdapter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Captured here, so onMove and onSwiped work only after flags were requested; a
        // non-TouchAdapter adapter fails this cast.
        touchAdapter = recyclerView.adapter as TouchAdapter

        val dragFlags =
            ItemTouchHelper.UP or  ItemTouchHelper.DOWN
        val swipeFlags = if (touchAdapter.isSwipeable(viewHolder)) ItemTouchHelper.START else 0

        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = touchAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        touchAdapter.onItemSwiped(viewHolder.adapterPosition)
    }

}
