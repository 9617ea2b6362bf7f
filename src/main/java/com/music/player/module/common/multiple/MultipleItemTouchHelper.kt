/*
 * Lets rows of a BaseAdapter-backed RecyclerView be reordered by vertical dragging: each move
 * hands the two adapter positions to moveItem, while swiping and long-press dragging are turned
 * off.
 */
package com.music.player.module.common.multiple

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.music.v4.gui.mixlist.BaseAdapter

class MultipleItemTouchHelper(private val adapter: BaseAdapter) : ItemTouchHelper.Callback() {


    /**
     * Runs once per row crossed during a drag, e.g. 3 to 4 then 4 to 5; returning true reports
     * each move as applied, so the next hop starts from the new position.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val target = target.adapterPosition
        adapter.moveItem(from, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不支持左右划出操作
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        var swipeFlags = 0 //只处理上下拖动
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false //禁用长按拖动
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

}
