package app.core;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.music.player.feature.player.constant.PlaybackEvent;
import com.music.player.media.MediaWrapper;

import java.util.List;

/**
 * Holds the remote playback-update listeners that clients register through the service
 * (addListener / removeListener) and tells them when the player's state changes.
 */
public class ObserverHub {
    private final PlaybackCallbacks playback;
    private RemoteCallbackList<PlaybackUpdateListener> listeners;

    public ObserverHub(PlaybackCallbacks playback) {
        this.playback = playback;
    }

    public void init() {
        if (listeners == null) {
            listeners = new RemoteCallbackList<>();
        }
    }

    public void addListener(PlaybackUpdateListener listener) {
        if (listeners != null && listener != null) {
            listeners.register(listener);
        }
    }

    public void removeListener(PlaybackUpdateListener listener) {
        if (listeners != null && listener != null) {
            listeners.unregister(listener);
        }
    }

    /** Every state change goes out as the state callback; the clients then read the new state. */
    public void notifyEvent(PlaybackEvent event) {
        if (listeners == null) {
            return;
        }
        Logger2.logValue("ObserverHub", "notifyEvent", event);
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onStateChanged();
                    if (event == PlaybackEvent.PLAYING || event == PlaybackEvent.PAUSED) {
                        listeners.getBroadcastItem(i).onPositionChanged(playback.getCurrentPosition());
                    }
                } catch (RemoteException e) {
                    // The client process died; RemoteCallbackList drops it on its own.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    /** The playing song's position, at each tick of the progress updates: the clients' time and bar follow it. */
    public void notifyPosition(long position) {
        if (listeners == null) {
            return;
        }
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onPositionChanged(position);
                } catch (RemoteException e) {
                    // The client process died; RemoteCallbackList drops it on its own.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    /** The play order changed (a new list, next, previous): the clients get the window's indices and the queue. */
    public void notifyQueueChange(List<Integer> indices, List<MediaWrapper> queue) {
        if (listeners == null) {
            return;
        }
        int[] window = new int[indices == null ? 0 : indices.size()];
        for (int i = 0; i < window.length; i++) {
            window[i] = indices.get(i);
        }
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onPlaylistUpdated(queue, true, true);
                    listeners.getBroadcastItem(i).onIndicesChanged(window);
                } catch (RemoteException e) {
                    // The client process died; RemoteCallbackList drops it on its own.
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    public void release() {
        if (listeners != null) {
            listeners.kill();
            listeners = null;
        }
    }
}
