package com.music.v4.gui.mixlist.viewholder

import androidx.recyclerview.widget.DiffUtil
import app.core.ListItem

/**
 * Diffs the rows of one home section. Rows are the same item when they hold the same data. Rows
 * of the recently played sections show when they were played, so their contents always count as
 * changed and are rebound; other rows are unchanged when data and extra are equal.
 */
class HomeMediaDiffCallBack(
    private val oldList: List<ListItem>,
    private val newList: List<ListItem>,
    private val type: String
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.itemType == newItem.itemType && oldItem.data == newItem.data
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (type == "last_played" || type == "last_played_video") {
            return false
        }
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.data == newItem.data && oldItem.extra == newItem.extra
    }
}
