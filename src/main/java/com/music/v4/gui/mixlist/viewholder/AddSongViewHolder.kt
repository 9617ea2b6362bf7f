/*
 * An audio row used for picking songs. A select view shows and toggles an is_select flag kept in
 * the params map of the adapter extra, and every toggle is reported to the extra's listener. When
 * the params hold a non-blank query, the query is highlighted in the title, or in the display name
 * if the title call returns false. A plain item click does nothing.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.core.AdapterExtra
import app.core.ViewUtils.highlightKeyword
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import music.download.free.muiscplayer.offline.mp3player.R

class AddSongViewHolder(context: Context, itemView: View) : AbsAudioViewHolder(context, itemView) {

    companion object {
    }

    private var selectView: ImageView? = null

    init {
        selectView = itemView.findViewById(R.id.s1)
        selectView?.setOnClickListener(this::onSelectClick)
    }

    override fun bindData(media: MediaWrapper?) {
        super.bindData(media)
        val params =
            (extra as? AdapterExtra)?.params as? Map<*, *>

        // A missing or non-Boolean flag is shown as not selected.
        val select = params?.get("is_select") as? Boolean
        selectView?.isActivated = select ?: false

        // Binding stops here when there is no query, so no highlight is applied.
        val query = params?.get("query") as? String
            ?: return
        if (query.isBlank()) {
            return
        }

        if (media != null) {
            if (!titleView.highlightKeyword(query, media.title)) {
                subtitleView.highlightKeyword(query, MediaWrapperUtils.getDisplayName(media))
            }
        }

    }

    override fun onItemClick(media: MediaWrapper) {
    }

    private fun onSelectClick(view: View) {
        // Nothing happens until data has been bound.
        data?.apply {
            toggleSelection(this)
        }
    }

    private fun toggleSelection(media: MediaWrapper) {
       // The new state is the opposite of what the view shows now; with no select view it is
       // false.
       val toggle = selectView?.isActivated?.not() ?: false
        selectView?.isActivated = toggle
        val extra = (extra as? AdapterExtra)

        extra?.also {
            val params =
                (it.params as? MutableMap<Any?, Any?>)
            // The flag is written back only when params is a mutable map, so that the next bind
            // shows the same state. The listener is called with the adapter position whenever
            // extra is an AdapterExtra.
            params?.put("is_select", toggle)
            it.listener?.onMediaStateChanged(media, adapterPosition, toggle)
        }

    }
}
