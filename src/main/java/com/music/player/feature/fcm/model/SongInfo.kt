/*
 * Describes a pushed song and resolves it to a MediaWrapper. It looks the song up in the library
 * by URI first, then by an exact musicId match, and builds a new MediaWrapper from its own fields
 * only when both lookups miss.
 */
package com.music.player.feature.fcm.model

import android.net.Uri
import androidx.annotation.Keep
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

@Keep
data class SongInfo(
    val action: String,
    val album: String,
    val artist: String,
    val cover: String,
    val duration: Long,
    val musicId: String,
    val title: String,
    val url: String,
    var reportMeta: String? = ""
) {
    fun transformToMediaWrapper(): MediaWrapper {
        val mediaByUri = MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(url))
        val mediaById = mediaByUri ?: MediaLibraryManager.getInstance().findMediaExact(musicId)
        return mediaById ?: MediaWrapper(
            musicId, Uri.parse(url), title,
            cover, artist, album, duration, action,
            1, reportMeta
        )
    }
}
