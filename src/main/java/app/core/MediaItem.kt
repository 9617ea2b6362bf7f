package app.core

import android.net.Uri

interface MediaItem {
    val isHidden: Boolean
    val uri: Uri
    val name: String
    val size: Long
    val duration: Long
    val isFolder: Boolean
    val path: String
    val isReadable: Boolean
    /**
     * Nullable, so callers must handle a missing child list.
     */
    val children: List<MediaItem>?

    val isVideo: Boolean

    val isAudio: Boolean
}
