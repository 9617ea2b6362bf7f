package com.music.v4.gui.mixlist

import android.annotation.SuppressLint
import android.content.Context
import app.core.ListItem
import com.music.player.media.MediaWrapper

/**
 * The home page's sections. A reload after a reset replaces every row; other loads diff the new
 * sections into the list, and the rows are rebound with the playing media so its state shows.
 */
class HomePageAdapter(context: Context, itemDataList: List<ListItem>?) :
    BaseAdapter(context, itemDataList) {

    /** Replaces all rows at once. A null list leaves the rows as they are. */
    @SuppressLint("NotifyDataSetChanged")
    @JvmName("replaceItems")
    fun setItems(list: List<ListItem>?) {
        list ?: return
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    /** Diffs the new sections into the list. */
    fun updateItems(list: List<ListItem>?) {
        addData(list, 0)
    }

    /** Diffs the new sections in, then rebinds every row with the playing media as payload. */
    fun updateItemsAt(list: List<ListItem>?, playingMedia: MediaWrapper?) {
        list ?: return
        addData(list, 0)
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount, playingMedia)
        }
    }
}
