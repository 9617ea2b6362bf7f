/*
 * Search result row for a hidden song. A tap shows a confirmation dialog instead of playing right
 * away. Confirming updates the hidden list for this song and then plays it through the same
 * prepareMedia path that visible results use. Exposure is logged only when the tracker reports a
 * new exposure.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.AdapterExtra
import app.core.DialogUtils
import app.core.EventBuilder
import app.core.PlayedMediaTracker
import com.music.player.log.CustomLogger
import com.music.player.log.SearchLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

class SearchHiddenAudioViewHolder(
    context: Context,
    val itemView: View,
) : SearchAudioViewHolder(context, itemView) {

    override fun handlePlay(item: MediaWrapper, mediaList: List<MediaWrapper>, playWhenReady: Boolean) {
        // The popup exposure is logged when the dialog is built, before the user chooses; the
        // negative button does nothing.
        CustomLogger.reportExposure("recover_hidden_songs_popup")
        DialogUtils.createTitledDialog(
            context,
            context.getString(R.string.add_and_play_hidden_song),
            null,
            context.getString(R.string.y8),
            null,
            null,
            { _, _ ->
                CustomLogger.reportClickWithSource(
                    "recover_hidden_song",
                    "recover_hidden_songs_popup",
                )
                // The hidden list is updated before the song is inserted and played.
                MediaLibraryManager.getInstance().setHiddenList(listOf(item), 2)
                prepareMedia(item, source)
            },
            { _, _ -> }
        )
    }

    override fun reportExposure(reportBuilder: EventBuilder) {
        // reportBuilder is not used; an event is sent only when markExposed returns true, with an
        // empty search_from when the key is missing.
        val reportExposure = PlayedMediaTracker.markExposed("search_hidden_songs")
        val from = ((extra as? AdapterExtra)?.extras as? Map<*, *>)?.get("search_from") as? String
        if (reportExposure) {
            SearchLogger.report(
                action = "hidden_songs_component_exposure",
                searchFrom = from.orEmpty(),
            )
        }
    }

    override fun isHidden(): Boolean = true
}
