/*
 * Song row for search results built on AudioViewHolder. The query is read from the "query" key of
 * the extras map in an AdapterExtra. Playing inserts only the tapped song and saves a non-blank
 * query to history. Binding highlights the query in the title or, failing that, in the file name,
 * which also switches the source used when the song is played.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.AdapterExtra
import app.core.AppPrefs
import app.core.FileUtils
import app.core.ViewUtils.highlightKeyword
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper

open class SearchAudioViewHolder(
    context: Context,
    itemView: View,
) : AudioViewHolder(context, itemView) {

    /**
     * mediaList and playWhenReady are ignored; only the tapped item is inserted and played.
     */
    override fun handlePlay(item: MediaWrapper, mediaList: List<MediaWrapper>, playWhenReady: Boolean) {
        prepareMedia(item, source)
        val query = ((extra as? AdapterExtra)?.extras as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) return
        AppPrefs.addSearchHistory(query)
    }

    /**
     * Hooks with default behaviour that subclasses may override; SearchHiddenAudioViewHolder
     * overrides isHidden.
     */
    open fun onViewAttached(view: View) {}
    open fun isHidden(): Boolean = false

    override fun bindData(item: MediaWrapper?) {
        super.bindData(item)
        val query = ((extra as? AdapterExtra)?.extras as? Map<*, *>)?.get("query") as? String
        if (query.isNullOrBlank()) return
        if (item != null) {
            val highlightedTitle = titleView.highlightKeyword(query, item.title)
            // A match in the title wins; the file name is only tried when the title has no match.
            if (highlightedTitle) return
            val highlightedSubtitle = subtitleView.highlightKeyword(
                query,
                FileUtils.getFileNameWithoutExtension(item.fileName)
            )
            if (highlightedSubtitle) {
                // Later prepareMedia calls tag the song's category with this source.
                source = "library_search_file_name"
            }
        }
    }

    protected fun prepareMedia(current: MediaWrapper, source: String?) {
        // A blank or null source leaves the song's existing category unchanged.
        if (!source.isNullOrBlank()) {
            current.category = source
        }
        PlaybackProvider.insertItemAndPlay(current)
        onPlayStarted(current)
    }
}
