/*
 * Plays cloud-drive audio rows one item at a time: handlePlay leaves the surrounding list aside
 * and prepares only the tapped media, using the holder's source as its category. Downloading is
 * turned off, and the item menu calls openDriveMultiple with the bound item's uriString.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.openDriveMultiple
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper

open class CloudDriveAudioViewHolder(context: Context, itemView: View) :
    AudioViewHolder(context, itemView) {

    /**
     * A null or blank category leaves the media's existing category untouched before it is
     * inserted and played.
     */
    protected fun prepareMedia(media: MediaWrapper, category: String?) {
        if (!category.isNullOrBlank()) {
            media.setCategory(category)
        }

        PlaybackProvider.insertItemAndPlay(media)
        onPlayStarted(media)
    }

    override fun canDownload(): Boolean {
        return false
    }

    override fun handlePlay(media: MediaWrapper, playMedias: List<MediaWrapper>, playFromList: Boolean) {
        prepareMedia(media, source)
    }

    override fun showItemMenu(view: View) {
        context.openDriveMultiple(
            3,
            "cloud_drive",
            driveFileMulId = data?.uriString
        )
    }
}
