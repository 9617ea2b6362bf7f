/*
 * Callbacks for playback: its end, a PlaybackEvent paired with a PlaybackExceptionDetail, and
 * position changes given as a long.
 */
package app.core;

import com.music.player.feature.player.constant.PlaybackEvent;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

public interface PlaybackListener3
{
    void onPlaybackEnded();
    
    void onPlaybackEvent(final PlaybackEvent event, final PlaybackExceptionDetail detail);
    
    void onPositionChanged(final long position);
}
