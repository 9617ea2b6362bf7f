package app.core

import com.music.player.media.MediaWrapper

val MediaWrapper.hasValidArtists: Boolean
    get() {
        val artistList = artists
        // A lone artist without an action does not count; two or more artists always do.
        if (artistList.isNullOrEmpty()) return false
        if (artistList.size == 1) {
            val singleArtist = artistList.firstOrNull() ?: return false
            val action = singleArtist.action
            if (action.isNullOrBlank()) return false
        }
        return true
    }

val MediaWrapper.hasAlbumAndAction: Boolean
    get() = !albumForDisplay.isNullOrBlank() && !action.isNullOrBlank()
