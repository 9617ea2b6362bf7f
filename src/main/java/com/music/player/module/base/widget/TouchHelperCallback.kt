/*
 * Lets RecyclerView items be reordered by dragging through ItemTouchHelper, with swiping turned
 * off. Allowed directions come from the layout manager: all four for grids, and along the list
 * axis for linear lists. onMove swaps entries in the adapter's items list one step at a time and
 * reports the move. clearView calls the adapter's onDataChanged when the drag ends. The adapter
 * field must be set before any touch reaches the callback.
 */
package com.music.player.module.base.widget

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class TouchHelperCallback : ItemTouchHelper.Callback() {
    lateinit var adapter: DataAdapter<*, *>
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val layoutManager = recyclerView.getLayoutManager()
        var flags = 0
        if (layoutManager is GridLayoutManager) {
            flags =
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        } else if (layoutManager is LinearLayoutManager) {
            val animator: RecyclerView.ItemAnimator = DefaultItemAnimator()
            recyclerView.setItemAnimator(animator)
            val linearManager = layoutManager
            flags = if (linearManager.orientation == LinearLayoutManager.HORIZONTAL) {
                // Swipe directions across the axis are returned too, but isItemViewSwipeEnabled
                // returning false keeps swipes from starting.
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, ItemTouchHelper.DOWN or ItemTouchHelper.UP)
            } else {
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT)
            }
        }
        // Any other layout manager gets 0, so its items cannot be dragged.
        return flags
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val sourcePosition = source.adapterPosition
        val targetPosition = target.adapterPosition
        // Out-of-range positions such as -1 leave the list unchanged but still return true.
        if (sourcePosition < 0 || sourcePosition >= adapter.items.size
            || targetPosition < 0 || targetPosition >= adapter.items.size) return true
        // Adjacent swaps move the source to the target slot and shift the items between by one.
        // Example: [A,B,C,D] moving 0 to 2 gives [B,C,A,D], and moving 3 to 1 swaps 3↔2 then 2↔1,
        // giving [A,D,B,C].
        if (sourcePosition < targetPosition) {
            for (i in sourcePosition until targetPosition) {
                Collections.swap(adapter.items, i, i + 1)
            }
        } else {
            // Equal positions skip the swaps.
            if (targetPosition + 1 <= sourcePosition) {
                val min = targetPosition + 1
                var max = sourcePosition
                while (true) {
                    Collections.swap(adapter.items, max, max - 1)
                    if (max == min) {
                        break
                    }
                    max--
                }
            }
        }
        adapter.notifyItemMoved(sourcePosition, targetPosition)
        // The two end positions are passed as given, so the first may be larger than the second.
        adapter.onItemRangeChanged(sourcePosition, targetPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs once the dragged item is released, after every move of that drag.
        adapter.onDataChanged()
    }
}
