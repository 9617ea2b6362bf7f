/*
 * Media strategy keyed liked that supplies favorite audio items, sorted in the reverse order of
 * the comparator for direction 4.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

class LikedSongsStrategy : MediaStrategySelector() {
    override fun getCandidates(strategy: Strategy): List<MediaWrapper>? {
        val mediaLibraryManager = MediaLibraryManager.getInstance()
        val favoriteMedia = mediaLibraryManager.favoriteAudioItems
        // Returns null rather than an empty list when there are no favorites.
        if (favoriteMedia.isEmpty()) {
            return null
        }
        val direction = 4
        val comparator = MediaUtils.getComparator(direction)
        // Sorts the list returned by the library manager in place.
        java.util.Collections.sort(favoriteMedia, java.util.Collections.reverseOrder(comparator))
        return favoriteMedia
    }
    override fun getKey(): String = "liked"
    override fun getPrefix(): String = "Liked Songs"
}
