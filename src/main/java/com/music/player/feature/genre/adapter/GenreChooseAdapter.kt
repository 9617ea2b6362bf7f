/*
 * Holds genre items for a grid and tracks one selection: a tap stores the item, flags only that
 * item as selected, redraws all rows and then notifies the ListenerOwner.
 */
package com.music.player.feature.genre.adapter

import android.view.View
import android.view.ViewGroup
import app.core.GenreItem
import app.core.ListenerOwner
import app.core.getViewFormId
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder
import com.music.player.module.base.widget.quickadapter.adapter.BaseQuickDataAdapter
import music.download.free.muiscplayer.offline.mp3player.R

class GenreChooseAdapter(private val listener: ListenerOwner) :
    BaseQuickDataAdapter<GenreItem>() {

    /**
     * Null until the first valid tap; only onItemClick changes it.
     */
    var selectedItem: GenreItem? = null
        private set

    override fun onItemClick(view: View, isItemView: Boolean, position: Int) {
        val item = getItem(position)
        if (item == null) {
            return
        }

        selectedItem = item
        // Matching is by identity, so only the clicked item is flagged selected.
        getData().forEach {
            it.isSelected = it === item
        }
        // Full refresh, since both the newly selected row and the previously selected row change.
        notifyDataSetChanged()
        // Called after the state is updated, so the owner sees the new selection.
        listener.setListener(item)
    }

    override fun bindDataViewHolder(holder: BaseQuickViewHolder<GenreItem>, position: Int) {
        val item = getData().get(position)
        holder.bindData(item)
    }

    inner class GenreChooseViewHolder(view: View) : BaseQuickViewHolder<GenreItem>(view) {
        override fun bindData(item: GenreItem?) {
            item?.let {
                setImageResource(R.id.sh, item.iconRes)
                setText(R.id.s_, item.title)
            }
            // Click binding runs even when item is null, and only the image view id is registered.
            bindClickIds(true, R.id.sh)
        }
    }

    override fun createDataViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseQuickViewHolder<GenreItem> {
        return GenreChooseViewHolder(getViewFormId(parent, R.layout.iq))
    }
}
