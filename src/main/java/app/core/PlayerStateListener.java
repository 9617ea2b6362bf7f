package app.core;

import com.music.player.feature.player.handler.notification.NotificationHandler;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import java.util.List;

/**
 * Keeps a shown player notification in step with the play state: the service's state callbacks
 * (ObserverHub) come here, and when playing turns to paused or back the notification is posted
 * again so its play/pause button follows.
 */
public class PlayerStateListener extends PlaybackUpdateListener.Stub {
    private final NotificationHandler handler;
    private final PlaybackCallbacks playback;
    private boolean wasPlaying;

    public PlayerStateListener(NotificationHandler handler, PlaybackCallbacks playback) {
        this.handler = handler;
        this.playback = playback;
    }

    @Override
    public void onStateChanged() {
        boolean playing = playback.isPlaying();
        if (playing != wasPlaying && handler.isNotificationShown()) {
            handler.showNotification(false);
        }
        wasPlaying = playing;
    }

    /** The notification shows no progress. */
    @Override
    public void onPositionChanged(long position) {
    }

    @Override
    public void onPlaybackError(int code, PlaybackExceptionDetail detail) {
        onStateChanged();
    }

    @Override
    public void onIndicesChanged(int[] indices) {
        onStateChanged();
    }

    @Override
    public void onPlaylistUpdated(List<MediaWrapper> list, boolean first, boolean last) {
        onStateChanged();
    }
}
