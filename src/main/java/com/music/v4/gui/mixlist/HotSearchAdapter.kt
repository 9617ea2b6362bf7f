/*
 * An adapter whose setData replaces the whole backing list and then lets DiffUtil work out the
 * insert, remove, move and change notifications between the old and new rows. Rows are matched by
 * the PageComponent type in their data. Only search history rows are compared by content, so other
 * matched rows are not reported as changed.
 */
package com.music.v4.gui.mixlist

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.core.ListItem
import app.core.PageComponent

internal class HotSearchAdapter(context: Context, itemDataList: List<ListItem>?) :
    BaseAdapter(context, itemDataList) {
    override fun setData(items: List<ListItem>?) {
        // A null list is ignored and the current rows stay; an empty list clears every row.
        if (items == null) {
            return
        }
        // The old rows are copied before the backing list is replaced, because the diff needs both
        // lists at once.
        val oldItems: MutableList<ListItem> = ArrayList()
        oldItems.addAll(getItemList())
        getItemList().clear()
        getItemList().addAll(items)

        val result = DiffUtil.calculateDiff(ItemDiffCallBack(oldItems, items))
        // 通过差异计算的结果，更新列表
        result.dispatchUpdatesTo(this)
    }

    internal class ItemDiffCallBack(private val oldList: List<ListItem>, private val newList: List<ListItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // 输入的是oldpositions和newpositions，返回布尔值，表示这两个ID对应的item是否相同
            val oldData: PageComponent? = oldList[oldItemPosition].data as? PageComponent
            val newData: PageComponent? = newList[newItemPosition].data as? PageComponent
            if (oldData?.type != newData?.type) {
                return false
            }
            val isOldSearchListEmpty = oldData?.contents?.isEmpty() == true
            val isNewSearchListEmpty = newData?.contents?.isEmpty() == true
            // Rows of the same type still count as different items when either side has empty
            // contents. For example, a HOT_SEARCH row going from 0 to 3 contents is removed and
            // inserted again. Two rows whose data is not a PageComponent both give null types and
            // match.
            return !isOldSearchListEmpty && !isNewSearchListEmpty
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData: PageComponent? = oldList[oldItemPosition].data as? PageComponent
            val newData: PageComponent? = newList[newItemPosition].data as? PageComponent
            if (oldData?.type == "SEARCH_HISTORY" && newData?.type == "SEARCH_HISTORY") {
                val oldItems = oldData?.contents
                val newItems = newData?.contents
                // List equality compares the contents element by element, in order.
                return oldItems == newItems
            }
            // Matched rows of any other type never count as changed, so this diff does not rebind
            // them.
            return true
        }
    }
}
