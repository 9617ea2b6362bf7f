/*
 * Keeps the list behind a RecyclerView adapter. setData swaps in a new list, diffs it against the
 * previous one through SetDataCallback and DiffUtil, and dispatches the resulting notifications;
 * getItemCount, items and itemList all read that same list.
 */
package com.music.player.module.base.widget

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

abstract class DataAdapter<T, VH : RecyclerView.ViewHolder?> : RecyclerView.Adapter<VH>() {
    private var dataList: List<T> = ArrayList()
    protected val itemList: List<T>
        protected get() = dataList
    val items: List<T>
        get() = dataList

    /**
     * Replaces the data and dispatches the difference to the adapter.
     * A null list clears the current data.
     */
    fun setData(list: List<T>?) {
        // Null skips DiffUtil entirely and refreshes everything with notifyDataSetChanged instead
        // of per-item removals.
        if (list == null) {
            dataList = ArrayList()
            notifyDataSetChanged()
            return
        }
        val oldItems = dataList
        dataList = list
        val callback = SetDataCallback(oldItems, dataList)
        // True turns on move detection, so a reordered item is reported as a move rather than a
        // removal plus an insertion.
        val result = DiffUtil.calculateDiff(callback, true)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun onDataChanged() {}
    open fun onItemRangeChanged(offset: Int, length: Int) {}
}
