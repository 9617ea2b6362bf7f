package app.core;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;
import com.music.player.feature.player.constant.PlaybackEvent;
import com.music.player.media.MediaWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the playback callbacks that clients register through the service (IPlaybackCallback,
 * possibly in another process) about the current media, the play state and seeks. State codes
 * sent with onStateChanged: STATE_INFO carries the media length (the client caches it),
 * STATE_SEEK the new position, and STATE_EVENT + PlaybackEvent.ordinal() a player event.
 */
public class ExternalCallbackHandler extends ServiceBase {
    public static final int STATE_SEEK = 1;
    public static final int STATE_INFO = 2;
    public static final int STATE_EVENT = 10;

    private final RemoteCallbackList<IPlaybackCallback> callbacks = new RemoteCallbackList<>();
    private final CopyOnWriteArrayList<MediaEventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PlaybackListener3> playbackListeners = new CopyOnWriteArrayList<>();
    private MediaWrapper lastMedia;

    public ExternalCallbackHandler(PlaybackCallbacks playback, Supplier4 supplier) {
        super(playback, supplier);
    }

    public void addCallback(IPlaybackCallback callback) {
        if (callback != null) {
            callbacks.register(callback);
        }
    }

    public void removeCallback(IPlaybackCallback callback) {
        if (callback != null) {
            callbacks.unregister(callback);
        }
    }

    public void addListener(MediaEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaEventListener listener) {
        listeners.remove(listener);
    }

    public void addPlaybackListener(PlaybackListener3 listener) {
        if (listener != null && !playbackListeners.contains(listener)) {
            playbackListeners.add(listener);
        }
    }

    public void removePlaybackListener(PlaybackListener3 listener) {
        playbackListeners.remove(listener);
    }

    private void notifyPlaybackListeners(PlaybackEvent event, PlaybackExceptionDetail detail) {
        for (PlaybackListener3 l : playbackListeners) {
            l.onPlaybackEvent(event, detail);
            if (event == PlaybackEvent.ENDED) {
                l.onPlaybackEnded();
            }
        }
    }

    /** Sends the current media (when it changed) and the play state with the media length. */
    public void dispatchState() {
        MediaWrapper media = getPlayer().getPlayingMedia();
        boolean mediaChanged = media != lastMedia;
        lastMedia = media;
        long length = media != null ? media.getDuration() : 0L;
        broadcast(mediaChanged, media, STATE_INFO, getPlayer().isPlaying(), length);
    }

    public void dispatchEvent(PlaybackEvent event) {
        notifyPlaybackListeners(event, null);
        broadcast(false, null, STATE_EVENT + event.ordinal(), getPlayer().isPlaying(), getPlayer().getDuration());
    }

    public void dispatchErrorDetail(PlaybackEvent event, PlaybackExceptionDetail detail) {
        Logger2.logValue("ExternalCallbackHandler", "dispatchErrorDetail", detail);
        notifyPlaybackListeners(event, detail);
        broadcast(false, null, STATE_EVENT + event.ordinal(), false, getPlayer().getDuration());
    }

    /** The queue order changed: the current media may now be another one. */
    public void dispatchQueueChange(List<Integer> indices) {
        Logger2.logValue("ExternalCallbackHandler", "dispatchQueueChange", indices);
        dispatchState();
    }

    public void onSeek(long position) {
        for (PlaybackListener3 l : playbackListeners) {
            l.onPositionChanged(position);
        }
        broadcast(false, null, STATE_SEEK, getPlayer().isPlaying(), position);
    }

    /** Visualizer band levels of the playing audio, passed on to the clients. */
    public void dispatchBandLevels(int sampleRate, int channelCount, float[] levels) {
        int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onBandLevels(sampleRate, channelCount, levels);
                } catch (RemoteException e) {
                    // The client is gone; RemoteCallbackList drops it on its own.
                }
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    private void broadcast(boolean sendMedia, MediaWrapper media, int state, boolean playing, long value) {
        int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                IPlaybackCallback callback = callbacks.getBroadcastItem(i);
                try {
                    if (sendMedia) {
                        callback.onMediaChanged(media);
                    }
                    callback.onStateChanged(state, playing, value);
                } catch (RemoteException e) {
                    // The client is gone; RemoteCallbackList drops it on its own.
                }
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    @Override
    protected void onStop() {
        callbacks.kill();
        listeners.clear();
        playbackListeners.clear();
    }
}
