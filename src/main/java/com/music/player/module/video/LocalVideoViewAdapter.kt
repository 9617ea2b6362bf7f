/*
 * Refreshes a single row when a media item changes. It looks up the current MediaWrapper by its
 * key in the repository and puts it into the first item whose MediaWrapper has the same uri
 * string.
 */
package com.music.player.module.video

import android.content.Context
import app.core.ListItem
import app.core.LoadMoreListener2
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.BaseAdapter

class LocalVideoViewAdapter(context: Context, itemDataList: List<ListItem>?,
                            loadMoreListener: LoadMoreListener2
) : BaseAdapter(context, itemDataList, loadMoreListener) {

    fun updateMedia(uriStr: String?) {
        val media = MediaRepository.getInstance().findMediaByKey(uriStr)
        // An unknown key changes nothing.
        if (media == null) return
        val size = items.size
        for (i in 0 until size) {
            val item = items[i] as ListItem
            // Items whose data is not a MediaWrapper are skipped, and only the first match is
            // replaced before the loop stops.
            if (item.data is MediaWrapper && (item.data as MediaWrapper).uriString == uriStr) {
                (items[i] as ListItem).data = media
                // Rebinds every row, not only the replaced one.
                notifyDataSetChanged()
                break
            }
        }
    }
}
