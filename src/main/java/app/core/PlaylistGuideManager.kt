/*
 * Tracks two playlist guide states and a playlists-tab new flag in the pre_playlist_guide
 * preferences. Each state starts at 0, becomes 1 when first marked and 2 when marked done.
 * In-memory copies are loaded once when the object initializes and updated alongside each state
 * write.
 */
package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.eventbus.DownloadSongsReadStatusEvent
import com.music.player.media.MediaLibraryManager

object PlaylistGuideManager {
    private var firstAddLikeState = PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").getInt("key_first_add_like", 0)
    private var downloadSongsState = PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").getInt("key_download_songs", 0)

    fun getFirstAddLikeFlag(): Int = firstAddLikeState

    fun getDownloadSongsFlag(): Int = downloadSongsState

    fun markDownloadSongsRead() {
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").edit().putInt("key_download_songs", 1).apply()
        downloadSongsState = 1
        setPlaylistTabNew()
    }

    fun markFirstAddLike() {
        // Only the first call from state 0 writes, flags the tab and refreshes favorites; later
        // calls do nothing.
        if (firstAddLikeState == 0) {
            PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").edit().putInt("key_first_add_like", 1).apply()
            firstAddLikeState = 1
            setPlaylistTabNew()
            MediaLibraryManager.getInstance().refreshFavorites()
        }
    }

    fun markDownloadSongsCompleted() {
        downloadSongsState = 2
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").edit().putInt("key_download_songs", 2).apply()
        // Posted after state 2 is set in memory, so getDownloadSongsFlag already returns 2 to
        // subscribers.
        EventBus.post(DownloadSongsReadStatusEvent())
    }

    fun markFirstAddLikeDone() {
        firstAddLikeState = 2
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").edit().putInt("key_first_add_like", 2).apply()
        MediaLibraryManager.getInstance().refreshFavorites()
    }

    /** A new playlist that the playlists tab shows marks the tab as new. */
    fun onPlaylistCreated(visible: Boolean) {
        if (visible) setPlaylistTabNew()
    }

    fun setPlaylistTabNew(isNew: Boolean = true) {
        // Writes only the preference; isNew defaults to true, and passing false clears the flag.
        PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext(), "pre_playlist_guide").edit().putBoolean("key_playlist_tab_new", isNew).apply()
    }
}
