package app.core;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;

import java.io.IOException;

/**
 * Wraps the engines' own failures (no source, web page errors, lost connection) in the
 * ExoPlaybackException their listeners receive from the player.
 */
public final class PlaybackErrors {
    private PlaybackErrors() {
    }

    /** A failure of the renderer at rendererIndex. */
    public static ExoPlaybackException create(Exception cause, int rendererIndex) {
        return ExoPlaybackException.createForRenderer(cause, null, rendererIndex, null,
                C.FORMAT_HANDLED, false, PlaybackException.ERROR_CODE_UNSPECIFIED);
    }

    /** A failure to load the source, e.g. no connection. */
    public static ExoPlaybackException fromIo(IOException cause) {
        return ExoPlaybackException.createForSource(cause, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
    }

    public static ExoPlaybackException createFromException(IOException cause) {
        return fromIo(cause);
    }
}
