/*
 * Extension checks on MediaWrapper for artist and album data, and for whether the file changed
 * since a stored snapshot.
 */
package app.core

import com.music.player.media.MediaWrapper

val MediaWrapper.hasValidArtists: Boolean
    get() {
        val artistList = artists
        if (artistList.isNullOrEmpty()) return false
        // A lone artist counts only if it has a non-blank action. Two or more artists pass without
        // checking actions.
        if (artistList.size == 1) {
            val singleArtist = artistList.firstOrNull() ?: return false
            val action = singleArtist.action
            if (action.isNullOrBlank()) return false
        }
        return true
    }

val MediaWrapper.hasAlbumAndAction: Boolean
    get() = !albumForDisplay.isNullOrBlank() && !action.isNullOrBlank()

/** The item's file still has the modification time and size recorded at its last format check. */
fun MediaWrapper.isMediaUnchanged(): Boolean {
    val snapshot = validationSnapshotLongs ?: return false
    val file = java.io.File(uri?.path ?: return false)
    // Index 0 holds the modification time and index 1 the length.
    return snapshot[0] == file.lastModified() && snapshot[1] == file.length()
}
