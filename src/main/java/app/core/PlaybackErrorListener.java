/*
 * Callback that receives a playback exception together with the play info of the affected video.
 */
package app.core;

import com.google.android.exoplayer2.PlaybackException;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

public interface PlaybackErrorListener {
    void onPlaybackError(PlaybackException error, VideoPlayInfo playInfo);
}
