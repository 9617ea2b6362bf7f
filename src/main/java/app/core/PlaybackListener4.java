package app.core;

import com.alvatix.exoplayer.impl.VideoPlayInfo;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Listener of the player engine's state: started/stopped, playing/paused, idle, ended, released
 * and failed. Every event is optional; a listener overrides the ones it acts on.
 */
public interface PlaybackListener4 {
    default void onStart() {
    }

    default void onStop() {
    }

    default void onPlay() {
    }

    default void onPause() {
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
