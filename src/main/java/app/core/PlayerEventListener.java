package app.core;

import com.google.android.exoplayer2.Player;

/**
 * The player listener the engines register on ExoPlayer. Adds the older callback names the app
 * overrides (audio session id, playback suppression) and routes ExoPlayer's callbacks to them.
 */
public interface PlayerEventListener extends Player.Listener {

    default void onAudioSessionId(int audioSessionId) {
    }

    default void onPlaybackSuppressionChanged(int playbackSuppressionReason) {
    }

    /** ExoPlayer 2.19 no longer reports processed seeks; kept for listeners written against it. */
    default void onSeekProcessed() {
    }

    @Override
    default void onAudioSessionIdChanged(int audioSessionId) {
        onAudioSessionId(audioSessionId);
    }

    @Override
    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        onPlaybackSuppressionChanged(playbackSuppressionReason);
    }
}
