/*
 * Common view of a media file or directory: metadata, type flags and child listing.
 */
package app.core

import android.net.Uri

interface MediaItem {
    val isHidden: Boolean
    val uri: Uri
    val name: String
    val size: Long
    val duration: Long
    val isDirectory: Boolean
    val path: String
    val isReadable: Boolean
    fun listFiles(): List<MediaItem>?

    val isVideo: Boolean

    val isAudio: Boolean
}
