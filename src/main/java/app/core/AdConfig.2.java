/*
 * Declares the player event callbacks an implementer must handle, on top of those inherited from
 * SelectionCallback. Two methods return a value: getCallback supplies a ServiceCallback and
 * onMuteChanged answers with a boolean. The interface holds no state and enforces no call order.
 */
package app.core;

import androidx.annotation.NonNull;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

public interface AdConfig extends SelectionCallback {
    void onPlayerReady();

    void onPause();

    void onResume();

    void onPlaybackStateChanged(boolean playWhenReady, int playbackState);

    void onSeekStarted();

    void onTrackProgress(int trackIndex, long position);

    void onPlaybackEnded();

    /**
     * The values array is marked non-null, so callers must pass an array even when they have
     * nothing to report.
     */
    void onVideoSizeChanged(int width, int height, @NonNull float[] values);

    void showMessage(String message);

    ServiceCallback getCallback();

    void onMediaPrepared(MediaWrapper mediaWrapper, VideoPlayInfo videoPlayInfo);

    boolean onMuteChanged(boolean isMuted);

    void onRefresh();

    void onMediaSelected(MediaWrapper item);

    void onReset();

    void onPlayerReleased();

    void onPlayRequested(MediaWrapper item, VideoPlayInfo videoPlayInfo);

    void onMediaChanged(MediaWrapper mediaWrapper);
}
