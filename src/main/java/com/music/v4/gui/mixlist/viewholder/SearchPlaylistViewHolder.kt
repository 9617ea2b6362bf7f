/*
 * Extends the playlist row for search results: after the parent's click and bind handling, it
 * reads a "query" string from the holder's extra and then acts on it. On click it saves the query
 * to search history, and on bind it highlights the query in the title.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.AppPrefs
import app.core.ViewUtils.highlightKeyword

class SearchPlaylistViewHolder(context: Context, itemView: View) : PlaylistViewHolder(context, itemView) {
    override fun onItemClick(item: PlaylistItem?) {
        super.onItemClick(item)
        // Work is done only when extra is a map whose "query" entry is a non-blank string, and
        // skipped otherwise.
        val query = (extra as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) return
        AppPrefs.addSearchHistory(query)
    }

    override fun bindData(item: PlaylistItem?) {
        super.bindData(item)
        val query = (extra as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) return
        if (item != null) {
            mTvTitle.highlightKeyword(query, item.title ?: "")
        }
    }
}
