package app.core;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import java.util.List;

/**
 * Base listener with empty callbacks for subclasses to override. Only onError acts by default.
 */
public class PlaybackListener5 {
    public void onPositionChanged(long position) {
    }

    public void onQueueChanged(List<MediaWrapper> list) {
    }

    public void onPlaybackState(int playbackState) {
    }

    public void onError(int code, final PlaybackExceptionDetail playbackExceptionDetail) {
        // Passes the error code on as a playback state and drops the detail, so an override of
        // onPlaybackState also sees error codes unless onError is overridden too.
        this.onPlaybackState(code);
    }

    public void onStateChanged() {
    }

    public void onSlidingWindowDataUpdate(int[] indices) {
    }
}
