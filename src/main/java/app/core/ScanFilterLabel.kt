package app.core

import android.content.Context
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Why the scan filter hides a media, as the hidden-songs list shows under its title: the filtered
 * folder it lies in, else its size ("80 KB") when under [minSizeBytes], else its length ("25 s")
 * when under [minDurationMs]; empty when no filter applies.
 */
fun getFilterLabel(
    media: MediaWrapper,
    context: Context,
    filterFolders: List<String>?,
    minSizeBytes: Long,
    minDurationMs: Long
): String {
    val folder = media.parentFilePath
    if (folder != null && filterFolders?.any { folder.startsWith(it) } == true) return folder
    if (media.size in 0 until minSizeBytes) return context.getString(R.string.l3, (media.size / 1024).toString())
    if (media.duration in 0 until minDurationMs) return context.getString(R.string.l4, (media.duration / 1000).toString())
    return ""
}
