/*
 * Media strategy keyed songs that returns local audio sorted by the user's saved music sort
 * setting.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

class LocalSongsStrategy : MediaStrategySelector() {
    override fun getCandidates(strategy: Strategy): List<MediaWrapper>? {
        val mediaLibraryManager = MediaLibraryManager.getInstance()
        val localAudioTracks = mediaLibraryManager.localAudioItems
        val musicSortBy = AppPrefs.getMusicSortBy()
        // A positive setting sorts ascending with its comparator; zero or a negative setting
        // reverses the comparator for that same value, e.g. -2 sorts by the comparator for -2 in
        // reverse order.
        if (musicSortBy > 0) {
            // The library manager's list is sorted in place and then returned.
            java.util.Collections.sort(
                localAudioTracks, MediaUtils.getComparator(
                    musicSortBy
                )
            )
        } else {
            val comparator = MediaUtils.getComparator(musicSortBy)
            java.util.Collections.sort(
                localAudioTracks,
                java.util.Collections.reverseOrder<MediaWrapper?>(comparator)
            )
        }
        return localAudioTracks
    }

    override fun getKey(): String = "songs"

    override fun getPrefix(): String = "Songs"
}
