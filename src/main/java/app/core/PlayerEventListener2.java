package app.core;

import com.google.android.exoplayer2.PlaybackException;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

/**
 * Listener adapter for the playback layer: every player callback is optional, and two app events
 * are added, an error together with the media that failed, and the playing position.
 */
public abstract class PlayerEventListener2 implements PlayerEventListener {

    /** An error with the media it happened on; by default handled as a plain player error. */
    public void onError(PlaybackException error, VideoPlayInfo info) {
        onPlayerError(error);
    }

    /** The current position in ms, reported while playing. */
    public void onProgress(long position) {
    }
}
