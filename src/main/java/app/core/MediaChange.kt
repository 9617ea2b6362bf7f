/*
 * Tells whether a media item's file differs from its saved length and modification-time snapshot,
 * returning null when there is no path or the file is missing or empty.
 */
package app.core

import com.music.player.media.MediaWrapper
import java.io.File

fun MediaWrapper.isMediaChanged(): Boolean? {
    val path = this.uri?.path ?: return null
    val file = File(path)
    val length = file.length()
    if (length == 0L) return null
    val lastModified = file.lastModified()
    val snapshot = validationSnapshotLongs
    return when {
        (snapshot?.size ?: 0) == 2 -> snapshot!![0] != length || snapshot[1] != lastModified
        else -> true
    }
}
