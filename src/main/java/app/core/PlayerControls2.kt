package app.core

import androidx.core.graphics.Insets
import com.music.player.caller.playback.PlaybackProvider

/**
 * What the video player's controls ask of the player screen: play/pause, next and previous, seeking,
 * the playlist and operation panels, playing on as audio, the popup player and the window insets.
 * The click handlers of the video item layout (stateHandler) go through the same playback calls.
 */
interface PlayerControls2 {
    fun onPlayAsAudio()

    fun onSeekProgress(onStartTracking: Boolean?, currentProgress: Long, totalProgress: Long)

    fun onPlaylistShow()

    /** Toggles play/pause; returns whether it plays afterwards. */
    fun onPlayToggle(): Boolean

    fun onOpePanelShow()

    fun showVideoPlayPopup()

    fun onApplyInsets(insets: Insets)

    fun onPlayPauseClick() {
        onPlayToggle()
    }

    fun onNextClick() {
        PlaybackProvider.next("video_player_click", true)
    }

    fun onPreviousClick() {
        PlaybackProvider.previous("video_player_click", true)
    }
}
