/*
 * Keeps a single process-wide playback coordinator that owns the player handlers and the callback
 * objects connecting them. The constructor only builds the callbacks and stores the host delegate.
 * initHandlers then creates the facade and every handler, giving each the delegate and, where
 * needed, one of the callbacks. Facade events arrive through playbackCallback and are mostly
 * forwarded to the host, while the other callbacks let handlers read or drive one another through
 * this object's fields. Getters return null until initHandlers runs, and the callbacks dereference
 * those fields, so initHandlers must run before any event arrives.
 */
package app.core;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;

import com.music.player.eventbus.PlayingUpdateEvent;
import com.music.player.feature.player.handler.HeadsetHandler;
import com.music.player.feature.player.handler.LockScreenHandler;
import com.music.player.feature.player.handler.PhoneStateFocusHandler;
import com.music.player.feature.player.handler.PlaybackMediaSessionHandler;
import com.music.player.feature.player.handler.PlayQueueCacheHandler;
import com.music.player.feature.player.handler.RemoteControlHandler;
import com.music.player.feature.player.handler.notification.NotificationHandler;
import com.music.player.gui.dialogs.BatteryOptimizationsDialog;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

public class PlaybackManager extends HandlerHolderBase {
    /**
     * Host delegate set in the constructor; every handler and most callbacks go through it.
     */
    private PlaybackDelegate delegate;

    private AssistHandler assistHandler;
    private ExternalCallbackHandler externalCallbackHandler;
    private HeadsetHandler headsetHandler;
    private LockScreenHandler lockScreenHandler;
    private NotificationHandler notificationHandler;
    private PhoneStateFocusHandler phoneStateFocusHandler;
    private PlayerHandler adsHandler;
    private PlayerUnlockHandler unlockPlayHandler;
    private PlayQueueCacheHandler cacheHandler;
    private PlaybackFacade facade;
    private PlaybackMediaSessionHandler mediaSessionHandler;
    private PlaybackMessageHandler messageHandler;
    private PlaybackService3 wakeLockHandler;
    private RemoteControlHandler remoteControlHandler;
    private VideoPlayHandler videoPlayHandler;

    // Passed to the notification handler
    MediaSessionController mediaSessionCallback;

    // Passed to the headset handler
    PauseController notificationCallback;
    // Passed to the play queue cache handler
    LastPlayCallback cacheCallback;

    // Passed to the media session handler
    SessionListener facadeCallback;
    // Passed to the playback facade
    PlayerListener2 playbackCallback;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PlaybackManager instance;

    private PlaybackManager(PlaybackDelegate host) {

        // Runs refreshPlaybackState whenever the media session handler invokes it.
        facadeCallback = () -> {
            refreshPlaybackState();
        };

        // These methods read mediaSessionHandler and facade directly, so they rely on initHandlers
        // having run.
        mediaSessionCallback = new MediaSessionController() {
            @Override
            public void updateTitle(String title) {
                mediaSessionHandler.updateTitle(title);
            }

            // Reports idle when there is no session, no metadata or an empty queue, checked in
            // that order, so the queue is consulted only once both a session and metadata exist.
            @Override
            public boolean isIdle() {
                if (mediaSessionHandler.isSessionMissing()) {
                    return true;
                }
                if (mediaSessionHandler.getMetadata2() == null) {
                    return true;
                }
                return facade.isQueueEmpty();
            }

            @Override
            public MediaMetadataCompat getMetadata() {
                return mediaSessionHandler.getMetadata2();
            }

            @Override
            public MediaSessionCompat.Token getSessionToken() {
                return mediaSessionHandler.getSessionToken();
            }

        };
        // isPaused reports whether the notification is showing. pause reposts the notification
        // with its first flag true and forwards the caller's flag as the second.
        notificationCallback = new PauseController() {
            @Override
            public boolean isPaused() {
                return notificationHandler.isNotificationShown();
            }

            @Override
            public void pause(boolean showOngoingNotificationDisableHaloNotification) {
                notificationHandler.postNotification(true, showOngoingNotificationDisableHaloNotification);

            }
        };

        // Restores the saved play state: the last media location goes to the facade and the saved
        // position to the facade's current player, so that player must exist when setLastPosition
        // is called.
        cacheCallback = new LastPlayCallback() {
            @Override
            public void setLastMedia(String location) {
                facade.setCurrentUrl(location);
            }

            @Override
            public void setLastPosition(long position) {
                facade.getPlayer().setSavedPosition(position);
            }
        };

        // Translates facade events into host actions. Inside this object, getCallback resolves to
        // its own override, which returns the host's callback.
        playbackCallback = new PlayerListener2() {
            @Override
            public void onCompletion() {
                // Play asked while the current item has no player yet (still being made, or released): it starts.
                getHost().playIndex(getHost().getCurrentIndex());
            }

            @Override
            public void onMediaAppended(MediaWrapper mediaWrapper) {
                // Media of type 0 becomes type 1 only when no video is playing and the host has
                // video enabled; the pending-video flag is cleared on every call either way.
                if (!videoPlayHandler.isVideoPlaying()) {
                    if (mediaWrapper.getType() == 0) {
                        if (getHost().isVideoEnabled()) {
                            mediaWrapper.setType(1);
                        }
                    }
                }
                videoPlayHandler.setPendingVideo(false);
            }

            @Override
            public void onPlaybackProgress(int sourceType, long position) {
                getHost().seekIndexTo(sourceType, position);
            }

            @Override
            public void onCurrentItemRemoved(boolean canPlay, int index) {
                // canPlay false: logs, reports, then stops through both the service callback and the
                // host. canPlay true: plays index, passing whether the host is playing now.
                if (!canPlay) {
                    Logger2.log("PlaybackHandlerHolder", "stop by onCurrentItemRemoved");
                    WatchDogReporter.report(WatchDogReporter.PLAYBACK, "stop", "onCurrentItemRemoved", 0L, "stop");
                    getCallback().stop(false, PlaybackLogMessages.CURRENT_ITEM_REMOVED_LOG);
                    getHost().stopPlayback("stop_on_current_removed_cant_play");
                } else {
                    getHost().playIndexFrom(index, "not_player_click", true, getHost().isPlaying(), true);
                }
            }

            // Returns the assist handler's cleanup result unchanged.
            @Override
            public boolean onAssist(boolean removeCorrupted) {
                return assistHandler.runCleanup(removeCorrupted);
            }

            @Override
            public void onReplay() {
                // Seeks to the host's duration (the end of the item), not to the beginning.
                getHost().seekTo(getHost().getDuration());
            }

            @Override
            public void onMessage(String message) {
                getHost().showToast(message);
            }

            @Override
            public void onQueueUpdated() {
                getHost().determinePrevAndNextIndices();
            }

            @Override
            public void onNoNetworkPlay() {
                getHost().playNextWhenError();
            }

            @Override
            public void onPrevious() {
                getHost().previous("auto", false);
            }

            @Override
            public void onSkipInvalidMedia() {
                getHost().stopPlayback("stop_on_skip_invalid_media");
            }

            @Override
            public void onPause() {
                getHost().pause();
            }

            @Override
            public ServiceCallback getCallback() {
                return getHost().getCallback();
            }

            // Resets the volume to full, stops and resets the facade, notifies a queue change with
            // true, then cancels any pending cleanup, in that order.
            @Override
            public void onPlaybackReset() {
                getHost().setVolume(1.0f);
                facade.stopAndReset("stop_on_current_removed");
                getHost().notifyQueueChanged(true);
                assistHandler.cancelCleanup();
            }

            @Override
            public void onMediaChanged(MediaWrapper mediaWrapper) {
                remoteControlHandler.onMediaChanged(mediaWrapper);
            }

            // Initializes the battery-optimization dialog companion before showing the
            // notification.
            @Override
            public void onPlayStarted(MediaWrapper mediaWrapper, VideoPlayInfo videoPlayInfo) {
                BatteryOptimizationsDialog.Companion.initialize();
                getHost().showNotification();
            }

            // Video media only marks the host as playing video, while other media shows the
            // notification. A PlayingUpdateEvent is posted in both cases, after tracking.
            @Override
            public void onPlayInfoReady(MediaWrapper mediaWrapper, VideoPlayInfo videoPlayInfo) {
                VideoPlayTracker.track(getHost().getContext(), videoPlayInfo);
                if (facade.getCurrentMedia() != null && facade.getCurrentMedia().isVideoType()) {
                    getHost().setIsVideoPlaying(true);
                } else {
                    getHost().showNotification();
                }
                EventDispatcher.post(new PlayingUpdateEvent());
            }

            @Override
            public void onVisualizerData(int sampleRate, int channelCount, @NonNull float[] data) {
                externalCallbackHandler.dispatchBandLevels(sampleRate, channelCount, data);
            }

            // Fans the change out in order: first the external callbacks, then the observer hub
            // with the facade's current media list, then the host with false.
            @Override
            public void onExternalQueueChanged(@NonNull List<Integer> indices) {
                externalCallbackHandler.dispatchQueueChange(indices);
                getHost().getObserverHub().notifyQueueChange(indices, facade.getMediaList());
                getHost().notifyQueueChanged(false);
            }

            @Override
            public void onLoading() {
                getHost().publishState();
            }

            @Override
            public void onQueueChanged() {
                getHost().notifyQueueChanged(false);
            }

            @Override
            public void notifyStop(String source) {
                getHost().stopPlayback(source);
            }
        };

        delegate = host;
    }

    /**
     * Double-checked locking: only the first call creates the instance, and the host argument of
     * later calls is ignored until release clears it.
     */
    public static PlaybackManager getInstance(PlaybackDelegate host) {
        if (instance == null) {
            synchronized (PlaybackManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager(host);
                }
            }
        }

        return instance;
    }

    /**
     * Refreshes the widget, then either consumes a pending notification-updated flag by clearing
     * it or, when no flag is set, shows the notification. One already-updated notification
     * therefore skips exactly one show.
     */
    private void refreshPlaybackState() {
        getPlaybackRemoteControlHandler().refreshWidgetIfNeeded();
        NotificationHandler notifyHandler = getPlaybackNotificationHandler();
        boolean notificationUpdated = notifyHandler.getNotificationUpdated();
        if (notificationUpdated == true) {
            notifyHandler.setNotificationUpdated(false);
        } else {
            notifyHandler.showNotification(false);
        }
    }

    /**
     * Requires an existing instance. It destroys that instance and clears the field, so the next
     * getInstance builds a new manager around its host argument.
     */
    public static void release() {
        instance.destroy();
        instance = null;
    }

    /**
     * Creates the facade first, with playbackCallback, then each handler with the delegate passed
     * twice. Calling this again replaces every handler and the facade with new instances.
     */
    public void initHandlers() {
        facade = new PlaybackFacade(this.delegate.getService(), playbackCallback);
        remoteControlHandler = new RemoteControlHandler(delegate, delegate);
        phoneStateFocusHandler = new PhoneStateFocusHandler(delegate, delegate);
        headsetHandler = new HeadsetHandler(delegate, delegate, notificationCallback);
        mediaSessionHandler = new PlaybackMediaSessionHandler(delegate, delegate, facadeCallback);
        notificationHandler = new NotificationHandler(delegate, delegate, mediaSessionCallback);
        wakeLockHandler = new PlaybackService3(delegate, delegate);
        assistHandler = new AssistHandler(delegate, delegate);
        cacheHandler = new PlayQueueCacheHandler(delegate, delegate, cacheCallback);
        videoPlayHandler = new VideoPlayHandler(delegate, delegate);
        messageHandler = new PlaybackMessageHandler(delegate, delegate);
        unlockPlayHandler = new PlayerUnlockHandler(delegate, delegate);
        externalCallbackHandler = new ExternalCallbackHandler(delegate, delegate);
        adsHandler = new PlayerHandler(delegate, delegate);
        lockScreenHandler = new LockScreenHandler(delegate, delegate);
    }

    private PlaybackDelegate getHost() {
        return this.delegate;
    }

    /**
     * Each getter returns the field built by initHandlers, or null if initHandlers has not run
     * yet.
     */
    public PlayerHandler getPlaybackAdsHandler() {
        return adsHandler;
    }

    public AssistHandler getPlaybackAssistHandler() {
        return assistHandler;
    }

    public PlayQueueCacheHandler getPlaybackCacheHandler() {
        return cacheHandler;
    }

    public ExternalCallbackHandler getPlaybackExternalCalbackHandler() {
        return externalCallbackHandler;
    }

    public PlaybackFacade getPlaybackFacade() {
        return facade;
    }

    public HeadsetHandler getPlaybackHeadsetHandler() {
        return headsetHandler;
    }

    public LockScreenHandler getPlaybackLockScreenHandler() {
        return lockScreenHandler;
    }

    public PlaybackMediaSessionHandler getPlaybackMediaSessionHandler() {
        return mediaSessionHandler;
    }

    public PlaybackMessageHandler getPlaybackMessageHandler() {
        return messageHandler;
    }

    public NotificationHandler getPlaybackNotificationHandler() {
        return notificationHandler;
    }

    public PhoneStateFocusHandler getPlaybackPhoneStateAndFocusHandler() {
        return phoneStateFocusHandler;
    }

    public RemoteControlHandler getPlaybackRemoteControlHandler() {
        return remoteControlHandler;
    }

    public PlayerUnlockHandler getPlaybackUnLockPlayHandler() {
        return unlockPlayHandler;
    }

    public VideoPlayHandler getPlaybackVideoPlayHandler() {
        return videoPlayHandler;
    }

    public PlaybackService3 getPlaybackWakeLockHandler() {
        return wakeLockHandler;
    }
}
