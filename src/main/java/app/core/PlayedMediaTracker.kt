/*
 * Process-wide tracker holding two in-memory lists: keys of media or components already exposed,
 * and recent text items matched against media names and artists. Local media are keyed by display
 * name and other media by URI string. Neither list is synchronized, and all callers share the same
 * mutable state.
 */
package app.core

import com.music.player.media.MediaWrapper
import java.util.Locale

object PlayedMediaTracker {
    private val exposedKeys = mutableListOf<String>()
    private val recentItems = mutableListOf<String>()

    private fun keyOf(media: MediaWrapper): String? {
        return if (media.isLocalUri()) media.getDisplayName() else media.getUriString()
    }



    fun addRecentItem(item: String?) {
        // Null or blank items are ignored; an entry equal ignoring case is removed first, so
        // adding "Rock" after "rock" leaves only "Rock", now at the end.
        if (item.isNullOrBlank()) return

        val existing = recentItems.firstOrNull { it.lowercase(Locale.ROOT) == item.lowercase(Locale.ROOT) }
        if (existing != null) {
            recentItems.remove(existing)
        }
        recentItems.add(item)
    }

    fun takeMatchingRecent(media: MediaWrapper): String? {
        val name = media.baseName.orEmpty()
        val artist = media.getArtistForDisplay().orEmpty()

        // Returns the first recent item found in the media's base name or artist, ignoring case,
        // and removes it so it matches only once.
        val match = recentItems.firstOrNull {
            name.contains(it.lowercase(Locale.ROOT), ignoreCase = true) ||
                    artist.contains(it.lowercase(Locale.ROOT), ignoreCase = true)
        }

        match?.let { recentItems.remove(it) }
        return match
    }

    fun isExposed(media: MediaWrapper): Boolean {
        val key = keyOf(media)
        return key != null && exposedKeys.contains(key)
    }

    fun recordExposure(exposureMedia: MediaWrapper) {
        val key = keyOf(exposureMedia)
        if (key != null) {
            // Duplicates are not filtered here, unlike in markExposed.
            exposedKeys.add(key)
        }
    }

    /**
     * Component ids share one list with media keys; returns true only the first time an id is
     * marked.
     */
    fun markExposed(componentId: String): Boolean {
        if (!hasComponent(componentId)) {
            exposedKeys.add(componentId)
            return true
        }
        return false
    }

    fun clearExposure() {
        exposedKeys.clear()
    }

    fun hasComponent(componentId: String): Boolean {
        return exposedKeys.contains(componentId)
    }


}
