/*
 * Reports a long position and gets or replaces the current ExoPlayer PlaybackParameters.
 */
package app.core;

import com.google.android.exoplayer2.PlaybackParameters;

public interface FormatHolder {
    long getPosition();

    PlaybackParameters getFormat();

    void setFormat(PlaybackParameters playbackParameters);
}
