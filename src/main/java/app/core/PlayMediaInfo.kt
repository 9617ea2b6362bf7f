/*
 * Bundles a media item, its remote content and a position source.
 */
package app.core

import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.RemoteContent

data class PlayMediaInfo(
    val positionSource: String,
    val remoteContent: RemoteContent,
    val media: MediaWrapper
)
