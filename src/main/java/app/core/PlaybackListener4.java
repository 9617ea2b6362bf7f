package app.core;

import com.alvatix.exoplayer.impl.VideoPlayInfo;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Listener of the player engine's state: started/stopped, playing/paused, idle, ended, released
 * and failed. Every event is optional; a listener overrides the ones it acts on.
 */
public interface PlaybackListener4 {
    default void onStart() {
        onOpening();
    }

    /** The name the playback core implements for onStart. */
    default void onOpening() {
    }

    default void onStop() {
        onStopped();
    }

    /** The name the playback core implements for onStop. */
    default void onStopped() {
    }

    default void onPlay() {
        onPlaying();
    }

    /** The name the playback core implements for onPlay. */
    default void onPlaying() {
    }

    default void onPause() {
        onPaused();
    }

    /** The name the playback core implements for onPause. */
    default void onPaused() {
    }

    default void onIdle() {
    }

    default void onEnded() {
    }

    default void onReleased() {
    }

    default void onError(PlaybackException error, VideoPlayInfo videoPlayInfo) {
    }
}
