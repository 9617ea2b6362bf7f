/*
 * Adds list-editing operations on top of BaseQuickAdapter; each changes the backing list, calls
 * onDataChanged and then sends the matching RecyclerView change notice.
 */
package com.music.player.module.base.widget.quickadapter.adapter

import androidx.recyclerview.widget.DiffUtil

abstract class BaseQuickDataAdapter<Data> : BaseQuickAdapter<Data>() {

    private fun notifyIfSizeMatches(expectedSize: Int) {
        if (getData().size == expectedSize) {
            notifyDataSetChanged()
        }
    }


    /**
     * Hook run after every edit, before the change notice.
     */
    protected open fun onDataChanged() {

    }


    /**
     * Out-of-range positions are ignored. Removing the last item adds a full refresh so the empty
     * view, if set, can take over.
     */
    fun removeData(position: Int) {
        if (position in 0 until getData().size) {
            getData().removeAt(position)
            onDataChanged()
            notifyItemRemoved(toAdapterPosition(position))
            notifyIfSizeMatches(0)
        }
    }

    /**
     * Stores a copy of the input; null leaves the list empty.
     */
    fun setData(data: List<Data>?) {
        getData().clear()
        data?.let {
            getData().addAll(ArrayList(it))
        }
        onDataChanged()
        refreshDataSet()
    }

    /**
     * A null diff result falls back to a full refresh.
     */
    fun setDataWithDiff(data: List<Data>?, diffResult: DiffUtil.DiffResult?) {
        getData().clear()
        data?.let {
            getData().addAll(ArrayList(it))
        }
        onDataChanged()
        // 更新视图，和DifUtil集成
        if (diffResult == null) {
            refreshDataSet()
        } else {
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * No bounds check here; the list's set rejects an out-of-range position.
     */
    open fun changeItem(position: Int, data: Data) {
        getData()[position] = data
        onDataChanged()
        notifyItemChanged(toAdapterPosition(position))
    }

    fun getDataCopy(): List<Data> {
        return ArrayList<Data>().apply { addAll(getData()) }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): Data? {
        return getData().getOrNull(position)
    }

    fun indexOfData(data: Data): Int {
        return getData().indexOf(data)
    }
}
