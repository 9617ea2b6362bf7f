/*
 * Receives playback position updates, where fromUser defaults to false, and lyrics changes.
 */
package app.core

import com.music.player.feature.lyrics.model.LyricsInfo

interface PlaybackListener {
    fun updateProgress(position: Long, fromUser: Boolean = false)
    fun updateLyrics(lyrics: LyricsInfo?)
}
