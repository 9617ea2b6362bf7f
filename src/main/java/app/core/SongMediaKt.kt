/*
 * Maps a list of Song to MediaWrappers in the same order, one per song.
 */
package app.core

import com.music.player.data.Song
import com.music.player.media.MediaWrapper

fun List<Song>.toMediaWrappers(): List<MediaWrapper> {
    return this.map { it.transformToMediaWrapper() }
}
