package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.core.ListItem
import com.music.v4.gui.mixlist.BaseAdapter

/**
 * The library search results. Each query rebuilds every row, so rows are matched by holder type and
 * data rather than by identity: a song found again keeps its row, and the extra (which carries the
 * query) decides whether it is rebound. The load type is ignored: results always replace the list.
 */
class LocalSearchAdapter(context: Context, itemDataList: List<ListItem>?) :
    BaseAdapter(context, itemDataList) {

    override fun addData(list: List<ListItem>?, loadType: Int, showLoading: Boolean, force: Boolean) {
        list ?: return
        val oldItems = ArrayList(getItemList())
        val newItems = ArrayList(list)
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldItems[oldItemPosition]
                val new = newItems[newItemPosition]
                return old.itemType == new.itemType && old.data == new.data
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return !force && oldItems[oldItemPosition].extra == newItems[newItemPosition].extra
            }
        }, true).dispatchUpdatesTo(this)
    }
}
