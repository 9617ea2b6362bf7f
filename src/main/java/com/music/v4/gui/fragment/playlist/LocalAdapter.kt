/*
 * Merges a new item list into the current one according to a mode, then dispatches a DiffUtil diff
 * so RecyclerView updates only the rows that changed. The diff treats two rows as the same item
 * whenever their view types match.
 */
package com.music.v4.gui.fragment.playlist

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.AddSongsViewHolder
import com.music.v4.gui.mixlist.viewholder.RecommendSongsViewHolder
import com.dradaza.viewholder.core.ViewHolderFactory
import app.core.ListItem
import java.util.ArrayList

class LocalAdapter(context: Context, itemDataList: List<ListItem>?) : BaseAdapter(context, itemDataList) {

    override fun addData(data: List<ListItem>?, mode: Int, isRefresh: Boolean, hasMore: Boolean) {
        // With null data nothing changes. An unknown mode leaves results empty, which clears the
        // list.
        val results: MutableList<ListItem> = ArrayList()
        data?.let { newList ->
            val oldList: List<ListItem> = items
            // 0 replaces the items, 1 puts the new ones first, 2 appends them
            when (mode) {
                0 -> {
                    results.addAll(newList)
                }
                1 -> {
                    results.addAll(newList)
                    results.addAll(items)
                }
                2 -> {
                    results.addAll(items)
                    results.addAll(newList)
                }
            }

            // items is swapped before the updates are dispatched, so the adapter already reports
            // the new list when they are applied. oldList still points to the previous list for
            // the callback.
            items = results
            // Passing true asks DiffUtil to detect moves.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                private val recommendViewType = ListItem.ItemType.of(RecommendSongsViewHolder::class.java).viewType
                private val addSongsViewType = ListItem.ItemType.of(AddSongsViewHolder::class.java).viewType
                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                   return results.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Because only the view type is compared, any two rows of the same kind count
                    // as the same item.
                    return oldList[oldItemPosition].itemType.viewType == results[newItemPosition].itemType.viewType
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldHolderType = oldList[oldItemPosition].itemType.viewType
                    val newHolderType = results[newItemPosition].itemType.viewType
                    // && binds tighter than ||. So an add-songs row in the new list always counts
                    // as unchanged, whatever the old type was. A recommend row counts as unchanged
                    // only when the old row was also one. Every other row is rebound, for example
                    // audio to audio.
                    return oldHolderType == newHolderType && newHolderType == recommendViewType || newHolderType == addSongsViewType
                }
            }, true).dispatchUpdatesTo(this)

        }
    }
}
