/*
 * Keeps a local copy of playback state pushed by a playback service and answers queries from that
 * copy, asking the service only when the copy is empty. register() hands two callback stubs to the
 * service: helperCallback stores the current media, length and playing flag, while updateCallback
 * relays queue, position, state, error and index events to each registered PlaybackListener5 on
 * the main thread. Callers reach the query and subscription methods through logCall(), which logs
 * the method name and returns the one shared PlaybackCaller. Each service lookup goes through the
 * HelperProvider given to the constructor, keyed by a tag string.
 */
package com.music.player.caller.playback;

import android.os.RemoteException;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.DebugLog;
import app.core.IPlaybackCallback;
import app.core.PlaybackEventHelper;
import app.core.PlaybackListener5;
import app.core.PlaybackService2;
import app.core.PlaybackUpdateListener;
import app.core.ThreadPools;

public class PlaybackMemoryCaller {

    /**
     * Copy-on-write lists let the relay loops iterate while listeners are added or removed on
     * another thread, at the cost of a full copy per change.
     */
    private final CopyOnWriteArrayList<PlaybackListener5> listeners = new CopyOnWriteArrayList<>();
    private final PlaybackCaller caller = new PlaybackCaller();
    /**
     * A null currentMedia or a length of 0 means unknown, and makes the matching getter ask the
     * service instead.
     */
    private MediaWrapper currentMedia = null;
    private long length = 0;
    private boolean playing;
    /**
     * Stays false until the first onStateChanged push; until then isPlaying ignores the playing
     * field and queries the service.
     */
    private boolean hasPlaybackState = false;
    private final CopyOnWriteArrayList<FFTAudioProcessor.FftListener> visualizers = new CopyOnWriteArrayList<>();

    private final PlaybackUpdateListener updateCallback = new PlaybackUpdateListener.Stub() {

        @Override
        public void onPlaylistUpdated(List<MediaWrapper> mediaList, boolean first, boolean last) throws RemoteException {
            final List<MediaWrapper> result = PlaybackEventHelper.notifyPlaylistUpdate("onPlaybackListUpdate",
                    mediaList, first, last);
            // A null result from the helper drops the event, so listeners see no queue change for
            // it.
            if (result == null) {
                return;
            }
            // Each update event is reposted to the main thread, so listeners run there whatever
            // thread the service calls back on.
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (PlaybackListener5 listener : PlaybackMemoryCaller.this.listeners) {
                        listener.onQueueChanged(result);
                    }
                }
            });
        }

        @Override
        public void onPositionChanged(final long position) {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (PlaybackListener5 listener : PlaybackMemoryCaller.this.listeners) {
                        listener.onPositionChanged(position);
                    }
                }
            });
        }

        @Override
        public void onStateChanged() {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (PlaybackListener5 listener : PlaybackMemoryCaller.this.listeners) {
                        listener.onStateChanged();
                    }
                }
            });
        }

        @Override
        public void onPlaybackError(final int type, final PlaybackExceptionDetail exception) {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (PlaybackListener5 listener : PlaybackMemoryCaller.this.listeners) {
                        listener.onError(type, exception);
                    }
                }
            });
        }

        @Override
        public void onIndicesChanged(final int[] indices) {
            ThreadPools.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (PlaybackListener5 listener : PlaybackMemoryCaller.this.listeners) {
                        listener.onSlidingWindowDataUpdate(indices);
                    }
                }
            });
        }
    };

    IPlaybackCallback helperCallback = new IPlaybackCallback.Stub() {
        @Override
        public void onBandLevels(int sampleRate, int channelCount, float[] bands) throws RemoteException {
            // Unlike the update events, FFT data is handed to visualizers on the calling thread
            // without reposting.
            for (FFTAudioProcessor.FftListener visualizer : visualizers) {
                visualizer.onFftData(sampleRate, channelCount, bands);
            }
        }

        @Override
        public void onMediaChanged(MediaWrapper media) {
            try {
                PlaybackMemoryCaller.this.currentMedia = media;
                // A null media clears the cached media but leaves the previous length, so
                // getLength keeps returning the old value.
                if (PlaybackMemoryCaller.this.currentMedia != null) {
                    PlaybackMemoryCaller.this.length = PlaybackMemoryCaller.this.currentMedia.getDuration();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStateChanged(int state, boolean playing, long length) {
            try {
                PlaybackMemoryCaller.this.playing = playing;
                // Only state 2 replaces the cached length; for other states the pushed length is
                // ignored, so a push of state 3 with length 5000 keeps a cached 180000.
                if (state == 2) {
                    PlaybackMemoryCaller.this.length = length;
                }
                PlaybackMemoryCaller.this.hasPlaybackState = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public class PlaybackCaller {

        public void addListener(PlaybackListener5 listener) {
            // The contains check keeps duplicates out, so a listener added twice gets each event
            // once and a single removeListener detaches it.
            if (!PlaybackMemoryCaller.this.listeners.contains(listener)) {
                PlaybackMemoryCaller.this.listeners.add(listener);
            }
        }

        public MediaWrapper getCurrentMedia() {
            try {
                // Falls back to the service only while nothing has been pushed or after register()
                // cleared the cache; any failure yields null.
                return PlaybackMemoryCaller.this.currentMedia == null
                        ? PlaybackMemoryCaller.this.fetchHelper("getCurrentMedia").getPlayingMedia()
                        : PlaybackMemoryCaller.this.currentMedia;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        public long getLength() {
            try {
                // Zero doubles as the unknown marker, so with no pushed length the service
                // duration is fetched on every call, including for media whose duration really is
                // 0; a failure returns 0.
                return PlaybackMemoryCaller.this.length == 0 ? PlaybackMemoryCaller.this.fetchHelper("getLength").getDuration() : PlaybackMemoryCaller.this.length;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public boolean isPlaying() {
            try {
                return !PlaybackMemoryCaller.this.hasPlaybackState ? PlaybackMemoryCaller.this.fetchHelper("isPlaying").isPlaying() : PlaybackMemoryCaller.this.playing;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /** Returns true when no visualizer is left after the removal. */
        public boolean removeVisualizer(FFTAudioProcessor.FftListener listener) {
            // Removing a listener that is not present still reports true when the list is already
            // empty.
            visualizers.remove(listener);
            if (visualizers.isEmpty()) {
                return true;
            }
            return false;
        }

        public void addVisualizer(FFTAudioProcessor.FftListener listener) {
            if (!visualizers.contains(listener)) {
                visualizers.add(listener);
            }
        }

        public void removeListener(PlaybackListener5 listener) {
            PlaybackMemoryCaller.this.listeners.remove(listener);
        }
    }

    private HelperProvider helperProvider;

    public interface HelperProvider {
        PlaybackService2 getHelper(String tag);
    }

    public PlaybackMemoryCaller(HelperProvider helperProvider) {
        this.helperProvider = helperProvider;
    }


    public void register() {
        try {
            // Clearing the cached media forces getCurrentMedia to ask the service until the next
            // onMediaChanged push.
            currentMedia = null;
            // A throw from the first lookup or registration skips the second, leaving
            // updateCallback unregistered.
            PlaybackService2 helper = fetchHelper("registPlaybackCallerHelper");
            helper.registerObserver(helperCallback);
            helper = fetchHelper("registPlaybackUpdateCallback");
            helper.registerListener(updateCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every PlaybackCaller access is logged with the given method name; the returned object is the
     * same instance each time.
     */
    public PlaybackCaller logCall(String method) {
        DebugLog.log("PlaybackMemoryCaller",
                "The " + method + " method called ");
        return caller;
    }

    /**
     * The action string becomes the provider's tag, and the helper is fetched anew on each call
     * rather than kept.
     */
    private PlaybackService2 fetchHelper(String action) {
        return helperProvider.getHelper(action);
    }
}
