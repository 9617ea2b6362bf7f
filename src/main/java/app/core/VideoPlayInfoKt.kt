/*
 * Maps a VideoPlayInfo to a MediaWrapper, preferring an existing library entry and building a new
 * one only when none is found.
 */
package app.core

import android.net.Uri
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.alvatix.exoplayer.impl.VideoPlayInfo

fun VideoPlayInfo.toMediaWrapper(): MediaWrapper {
    val isHttp = MediaUtils.isHttpUrl(videoUrl)
    // HTTP videos use the parsed URL; local ones use a URI built from the file path.
    val uri = if (isHttp) Uri.parse(videoUrl) else Build2.fromFilePath(fileUrl)
    var mediaWrapper: MediaWrapper? = MediaLibraryManager.getInstance().findMediaByUri(uri)
    // Fallbacks in order: same URI, exact title, then the raw video URL parsed as a URI.
    if (mediaWrapper == null) {
        mediaWrapper = MediaLibraryManager.getInstance().findMediaExact(title)
    }

    if (mediaWrapper == null) {
        mediaWrapper = MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(videoUrl))
    }

    if (mediaWrapper == null) {
        // 1 for music, 0 for video, -1 when the type is unknown
        val type = when {
            mediaType == "music" -> 1
            mediaType == "video" -> 0
            // An HTTP source with no known mediaType defaults to music, giving type 1; a local one
            // gets -1.
            isHttp -> 1
            else -> -1
        }
        mediaWrapper =
            MediaWrapper(
                title,
                uri,
                infoName,
                extraFour,
                extraOne,
                extraTwo,
                type,
                extraSeven,
                referrerUrl
            )
    }
    return mediaWrapper
}
