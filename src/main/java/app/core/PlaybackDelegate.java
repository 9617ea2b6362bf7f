/*
 * Connects a playback service to a playback facade. Commands from the service, the UI and remote
 * controls go to the facade, mostly as queue operations that take a completion callback. Those
 * callbacks save the queue through the cache handler, refresh the previous and next indices and
 * publish state to clients. Every handler is taken from the PlaybackManager during construction,
 * so they all exist before any command is handled. Player events come back through two listener
 * objects registered on the facade, which pass them on to the observer hub, media session,
 * notification, wake lock and external callbacks. Commands that arrive while the saved queue is
 * still loading from cache are held and replayed once that load finishes or is cancelled.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.constant.PlaybackEvent;
import com.music.player.feature.player.handler.HeadsetHandler;
import com.music.player.feature.player.handler.LockScreenHandler;
import com.music.player.feature.player.handler.PhoneStateFocusHandler;
import com.music.player.feature.player.handler.PlayQueueCacheHandler;
import com.music.player.feature.player.handler.PlaybackMediaSessionHandler;
import com.music.player.feature.player.handler.RemoteControlHandler;
import com.music.player.feature.player.handler.notification.NotificationHandler;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.LMFInteceptUtilKt;
import com.music.player.player.ScreenLockHelper;
import com.alvatix.exoplayer.impl.PlaybackExceptionDetail;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;
import com.alvatix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * Implements both Supplier4 and PlaybackCallbacks. Most of the logic sits in the private callbacks
 * that run after a facade operation completes, and in the two listener objects at the end of the
 * class. Many getters simply return the facade's value.
 */
public class PlaybackDelegate implements Supplier4, PlaybackCallbacks {

    /**
     * Created and initialised in the constructor and released in onServiceDestroy. Player events
     * are pushed to it from the listeners, which check it for null first.
     */
    protected ObserverHub observerHub;
    /**
     * Holds the wake lock taken in onPlaying. The lock is released again on pause, stop, end and
     * error.
     */
    protected PlaybackService3 wakeLockHandler;
    protected PhoneStateFocusHandler phoneStateHandler;
    protected HeadsetHandler headsetHandler;
    protected PlaybackMessageHandler messageHandler;
    protected PlaybackMediaSessionHandler mediaSessionHandler;
    protected NotificationHandler notificationHandler;
    /**
     * Set to true only by a pause that the user clicked, and set to false by play(). It is read
     * back through isPaused and can be overwritten through setFocusSuspended.
     */
    private boolean pausedByUser;
    protected PlayQueueCacheHandler cacheHandler;
    protected VideoPlayHandler videoPlayHandler;
    protected ServiceCallback serviceCallback;
    protected AssistHandler assistHandler;
    protected PlayerUnlockHandler unlockPlayHandler;
    protected RemoteControlHandler remoteControlHandler;
    protected ExternalCallbackHandler externalCallbackHandler;
    protected PlayerHandler adsHandler;
    protected LockScreenHandler lockScreenHandler;

    /**
     * Set in initHandlers. Almost every command and query in this class goes through it.
     */
    protected PlaybackFacade facade;

    private PlaybackService service;
    /**
     * Fixed at construction. It chooses which activity class playIndexFrom starts after a
     * successful play, and it is returned by isAudioOnly.
     */
    private boolean audioOnly;
    /**
     * Created lazily on the first action that is deferred while the cache is loading. It is
     * emptied, but kept, after runPendingActions has run its entries.
     */
    private ArrayList<PlayQueueCacheHandler.PendingAction> pendingActions;
    /**
     * The load started by loadLastPlaylist. While it is not done, further loadLastPlaylist calls
     * return at once, and playIndexFrom cancels it.
     */
    private ResultTask<Void> loadTask;

    /**
     * The observer hub is created and initialised before initHandlers runs, so it already exists
     * when the handlers are fetched and the facade listeners are attached.
     */
    public PlaybackDelegate(PlaybackService service, ServiceCallback cd, boolean audioOnly) {
        this.service = service;
        serviceCallback = cd;
        observerHub = new ObserverHub(this);
        observerHub.init();
        this.audioOnly = audioOnly;
        initHandlers();
    }

    /**
     * Runs at the end of onPlaying and only adjusts media of type 1. A local file always plays at
     * speed 1, while other songs use the stored song speed. For example, with a stored speed of
     * 1.5 a streamed song is set to 1.5 and a local file to 1.0. setRate is skipped when the speed
     * already matches.
     */
    private void fixAudioRate() {
        Logger2.log("PlaybackDelegate", "fixAudioRate");
        if (getPlayingMedia() == null || getPlayingMedia().getType() != 1) {
            return;
        }
        // For a local uri the stored speed is never read.
        float newRate = getPlayingMedia().isLocalUri() ? 1f : PlaybackPrefs.getSongPlaySpeed();
        if (getRate() != newRate) {
            setRate(newRate);
        }
    }

    /**
     * Every handler reference comes from the same PlaybackManager. The facade's player and state
     * listeners are attached before initPlayback is called, and initPlayback is the last step of
     * construction.
     */
    private void initHandlers() {
        getPlaybackManager().initHandlers();
        remoteControlHandler = getPlaybackManager().getPlaybackRemoteControlHandler();
        phoneStateHandler = getPlaybackManager().getPlaybackPhoneStateAndFocusHandler();
        headsetHandler = getPlaybackManager().getPlaybackHeadsetHandler();
        mediaSessionHandler = getPlaybackManager().getPlaybackMediaSessionHandler();
        notificationHandler = getPlaybackManager().getPlaybackNotificationHandler();
        wakeLockHandler = getPlaybackManager().getPlaybackWakeLockHandler();
        assistHandler = getPlaybackManager().getPlaybackAssistHandler();
        cacheHandler = getPlaybackManager().getPlaybackCacheHandler();
        videoPlayHandler = getPlaybackManager().getPlaybackVideoPlayHandler();
        messageHandler = getPlaybackManager().getPlaybackMessageHandler();
        unlockPlayHandler = getPlaybackManager().getPlaybackUnLockPlayHandler();
        externalCallbackHandler = getPlaybackManager().getPlaybackExternalCalbackHandler();
        adsHandler = getPlaybackManager().getPlaybackAdsHandler();
        lockScreenHandler = getPlaybackManager().getPlaybackLockScreenHandler();
        facade = getPlaybackManager().getPlaybackFacade();
        facade.setPlayerListener(playerEventListener);
        facade.setStateListener(playbackListener);
        getPlaybackManager().initPlayback();
    }

    /**
     * The remote control handler is told of the new item in every case. The queue is saved only
     * when the item came from the same playlist and indexOfMedia found it in the queue, meaning it
     * did not return -1.
     */
    private void onMoveToNextDone(MediaWrapper media, boolean isSamePlaylist) {
        int mediaPosition = facade.indexOfMedia(media);
        remoteControlHandler.onMediaChanged(media);
        if (isSamePlaylist && mediaPosition != -1) {
            saveMediaList();
        }
    }

    /**
     * The queue is always saved. Playback starts only when play is true and the list has at least
     * one item, and then the first added item is played by looking up its index in the queue.
     */
    private void onAddedToQueue(boolean play, List mediaList) {
        saveMediaList();
        if (play && mediaList != null && mediaList.size() > 0) {
            playMedia((MediaWrapper) mediaList.get(0), false);
        }
    }

    /**
     * After a clear the emptied queue is saved, clients and widgets get the new state, and the
     * notification is shown again to reflect it.
     */
    private void onClearedMediaList() {
        saveMediaList();
        externalCallbackHandler.dispatchState();
        remoteControlHandler.sendUpdateBroadcast();
        notificationHandler.showNotification(true);
    }

    /**
     * The queue holding the inserted item is saved first. The item is then played by looking up
     * its index.
     */
    private void onInsertedPlay(MediaWrapper wrapper) {
        saveMediaList();
        playMedia(wrapper, false);
    }

    /**
     * Runs after the facade has moved to the next item. Video autoplay is armed only when video is
     * enabled but the player is not in video mode. onPlaying reads the flag and then clears it.
     */
    private void onNextReady(String from, boolean isClickedByUser) {
        videoPlayHandler.setAutoPlay(!isVideoMode() && isVideoEnabled());
        unlockPlayHandler.unlockByPassword(from);
        // A user tap goes through the 400 ms delayed play message. An automatic advance, such as
        // at the end of a track or after an error, plays the new index at once. In both cases the
        // unlock check decides whether playback starts.
        if (isClickedByUser) {
            sendPlayMessage(facade.getCurrentIndex(), from, true, unlockPlayHandler.unlockWithKey(from), false);
        } else {
            playIndexFrom(facade.getCurrentIndex(), from, false, unlockPlayHandler.unlockWithKey(from), false);
        }
        // Casting is stopped only for automatic advances. A user-triggered next leaves an active
        // cast running.
        if (!isClickedByUser && CastManager.getInstance().isConnected()) {
            CastManager.getInstance().stopCasting();
        }
    }

    /**
     * Only a user-clicked pause marks pausedByUser, gives up audio focus and reports the click.
     * The position is saved and the metadata broadcast is sent for every pause.
     */
    private void onPauseDone(boolean isClickedByUser) {
        if (isClickedByUser) {
            pausedByUser = true;
            changeAudioFocus(false);
            facade.reportEvent("click_pause", getPlayInfo());
        }
        savePosition();
        assistHandler.sendMetaChangedBroadcast();
    }

    /**
     * canPlay is computed once, before the facade call, and is the inverse of unlockCurrentTrack.
     * The facade receives a condition that returns this captured value.
     */
    private void playStartInner() {
        boolean canPlay = !unlockPlayHandler.unlockCurrentTrack();
        facade.resumeIfPossibleWhen(() -> canPlay, this::resetAssistOnStart);
    }

    /**
     * Callback for the intercept check in playAndInterceptIfNeed. When interception is reported,
     * the media passed back replaces the currently playing item, and that item is then played.
     */
    private kotlin.Unit interceptResult(MediaWrapper currentMedia, Boolean isIntercept) {
        if (isIntercept) {
            replaceItemAndPlay(currentMedia, getPlayingMedia());
        }
        return null;
    }

    /**
     * Runs 500 ms after playNextWhenError. The toast and the state update always happen, but the
     * queue advances only when a current index exists, meaning it is not -1.
     */
    private void playNextAfterError() {
        ToastUtil.showToast(service.getString(R.string.yk));
        publishState();
        if (facade.getCurrentIndex() != -1) {
            PlayerTimingTracker.instance.markOperation("Error Jump");
            next("auto", false);
        }
        externalCallbackHandler.dispatchEvent(PlaybackEvent.ERROR);
    }

    /**
     * Same as onNextReady, but without the video autoplay or casting steps.
     */
    private void onPreviousReady(String from, boolean userClick) {
        unlockPlayHandler.unlockByPassword(from);
        if (userClick) {
            sendPlayMessage(facade.getCurrentIndex(), from, true, unlockPlayHandler.unlockWithKey(from), false);
        } else {
            playIndexFrom(facade.getCurrentIndex(), from, false, unlockPlayHandler.unlockWithKey(from), false);
        }
    }

    /**
     * A removal can shift which items come before and after the current one. The saved queue is
     * therefore written first and the previous and next indices are computed again.
     */
    private void onRemovedAtPosition() {
        saveMediaList();
        determinePrevAndNextIndices();
    }

    private void onRemovedByLocations() {
        saveMediaList();
        determinePrevAndNextIndices();
    }

    private void onRemovedLocation() {
        saveMediaList();
        determinePrevAndNextIndices();
    }

    /**
     * The item passed as oldMedia is played by looking up its index in the queue. The remote
     * control handler is told about the change only when that item has a local uri.
     */
    private void onReplacedItem(MediaWrapper oldMedia) {
        saveMediaList();
        playMedia(oldMedia, false);
        if (oldMedia.isLocalUri()) {
            remoteControlHandler.onMediaChanged(oldMedia);
        }
    }

    /**
     * The audio mode change is written to the cache before the indices are recomputed, because
     * shuffle changes which items come next.
     */
    private void onAudioModeSaved() {
        saveAudioMode();
        determinePrevAndNextIndices();
    }

    /**
     * savePosition also saves the audio mode, so a change of repeat type persists both before the
     * previous and next indices are refreshed.
     */
    private void onRepeatTypeSet() {
        savePosition();
        determinePrevAndNextIndices();
    }

    /**
     * The favourite state is read after the toggle has finished, so the reported event names the
     * new state. An item that is now a favourite reports click_favorite, and one that was removed
     * reports remove_favorite.
     */
    private void onFavoriteUpdated() {
        boolean favorite = facade.isCurrentFavorite();
        notificationHandler.postNotification(true, true);
        externalCallbackHandler.dispatchState();
        String from = favorite ? "click_favorite" : "remove_favorite";
        facade.reportEvent(from, getPlayInfo());
    }

    /**
     * Reached from onPlaybackChanged, and so once a second while the progress ticker runs. The
     * position is written to preferences only while a headset is connected. It is always sent to
     * the external callbacks and the observer hub.
     */
    private void onTimeChanged() {
        long currentPlaybackTime = getCurrentPosition();
        if (isHeadsetConnected2()) {
            PlaybackPrefs.putPlaybackPosition(currentPlaybackTime);
        }
        externalCallbackHandler.onSeek(currentPlaybackTime);
        observerHub.notifyPosition(currentPlaybackTime);
    }

    /**
     * Used by append when playback is already running. The extended queue is saved, the indices
     * are refreshed and clients get the new state.
     */
    private void onMediaListAppended() {
        Logger2.log("PlaybackDelegate", "onMediaListChanged");
        saveMediaList();
        determinePrevAndNextIndices();
        publishState();
    }

    /**
     * The failed location is read first, before any skip can change the current item. An error
     * message is shown only when the assist handler returns a non-empty one.
     */
    private void handlePlayError(MediaWrapper mediaWrapper, VideoPlayInfo videoPlayInfo, PlaybackException playError) {
        String location = facade.getCurrentLocation();
        String reason = assistHandler.getErrorMessage(service, playError, videoPlayInfo == null ? "" : videoPlayInfo.fileUrl);
        if (!TextUtils.isEmpty(reason)) {
            assistHandler.showToast(reason);
        }
        Logger2.logDetail("play_fail", "onError", reason);
        assistHandler.checkMediaAsync(mediaWrapper);
        // The player skips ahead only when a current index exists and either there is no play info
        // or the item is live music. For example, a non-live music item has play info with isLive
        // false, so it is not skipped.
        boolean playNextWhenError = facade.getCurrentIndex() != -1 && (videoPlayInfo == null || "music".equals(videoPlayInfo.mediaType) && videoPlayInfo.isLive);
        boolean isPermissionDenied = PlaybackExceptionDetail.isPermissionDenied(playError);
        PlaybackExceptionDetail detail = PlaybackExceptionDetail.create(playError, videoPlayInfo, location, playNextWhenError);
        externalCallbackHandler.dispatchErrorDetail(PlaybackEvent.ERROR, detail);
        // A permission-denied error skips ahead only while the app is in the background. In the
        // foreground the item stays in place so the permission can be granted.
        boolean canPlayNext = playNextWhenError && (!isPermissionDenied || ActivityTracker2.isInBackground());
        if (canPlayNext) {
            MediaWrapper newMedia = getCurrentMedia();
            // next is called only if the current item is still the one that failed. If the queue
            // has already moved on, a second skip is avoided. The failed location is removed in
            // either case.
            if (newMedia != null && newMedia.getUriString().equals(location)) {
                next("jump_by_error", false);
            }
            removeLocation(location);
        } else {
            // Without a skip, the failed location is removed unless the cause was a denied
            // permission. A permission-denied item in the foreground therefore stays in the queue.
            if (!isPermissionDenied) {
                removeLocation(location);
            }
        }
    }

    /**
     * onPlayIndex is passed through to the cache handler together with the current playlist event.
     * playIndexFrom passes false on success and !isVideoMode() otherwise.
     */
    private void saveCurrentMedia(boolean onPlayIndex) {
        Logger2.log("PlaybackDelegate", "saveCurrentMedia");
        cacheHandler.saveCurrentMedia(onPlayIndex, getPlaylistUpdateEvent());
    }

    /** The queue changed under the player: it is saved and clients get the new state; after a reset the playlist info is saved too. */
    public void notifyQueueChanged(boolean reset) {
        saveMediaList();
        if (reset) {
            savePlaylistInfo();
        }
        publishState();
    }

    /**
     * The one place in this class that writes the queue to the cache. Most queue callbacks pass
     * through it.
     */
    private void saveMediaList() {
        Logger2.log("PlaybackDelegate", "saveMediaList");
        cacheHandler.saveMediaList();
    }

    @Override
    public void addStateListener(PlaybackUpdateListener listener) {
        observerHub.addListener(listener);
    }

    /**
     * A pause that is not a user click. pausedByUser keeps its value and no click_pause event is
     * reported.
     */
    @Override
    @MainThread
    public void pause() {
        Logger2.log("PlaybackDelegate", "pause");
        pauseByUser(false);
    }

    /**
     * pausedByUser is cleared before any checks. When the current track needs unlocking, the
     * facade gets a condition that is always false, and only the metadata broadcast callback is
     * supplied. While the cache is still loading, the start is deferred through
     * runAfterCacheLoaded.
     */
    @Override
    @MainThread
    public void play() {
        Logger2.log("PlaybackDelegate", "play");
        pausedByUser = false;
        if (unlockPlayHandler.unlockCurrentTrack()) {
            facade.resumeIfPossibleWhen(PlaybackDelegate::alwaysFalse, this::resetAssist);
        } else if (cacheHandler.isLoading()) {
            runAfterCacheLoaded(this::playStartInner);
        }
    }

    @Override
    @MainThread
    public void remove(int position) {
        Logger2.logValue("PlaybackDelegate", "remove(position)", position);
        facade.removeAtIndexAsync(position, this::onRemovedAtPosition);
    }

    @Override
    @MainThread
    public void setVolume(float volume) {
        Logger2.logValue("PlaybackDelegate", "setVolume", volume);
        facade.setVolume(volume);
    }

    @Override
    @MainThread
    public String getTitle() {
        return facade.getTitleText();
    }

    /**
     * Runs the action at once when no cache load is in progress. Otherwise the action is added to
     * pendingActions, keeping its order and allowing duplicates, and runs once the
     * loadLastPlaylist task either finishes or is cancelled.
     */
    @MainThread
    public void runAfterCacheLoaded(PlayQueueCacheHandler.PendingAction action) {
        if (cacheHandler.isLoading()) {
            if (pendingActions == null) {
                pendingActions = new ArrayList<>();
            }
            pendingActions.add(action);
        } else {
            action.run();
        }
    }

    @Override
    @MainThread
    public void showVideoPlayPopup() {
        Logger2.log("PlaybackDelegate", "showVideoPlayPopup");
        videoPlayHandler.showPopup();
    }

    @Override
    public VideoPlayHandler getModeSwitcher() {
        return videoPlayHandler;
    }

    @Override
    @MainThread
    public boolean hasNext() {
        return facade.hasNextItem();
    }

    /**
     * True when the facade can provide a previous item. With shuffle on this can be false, and
     * previousWithToast then shows a toast.
     */
    @Override
    @MainThread
    public boolean hasPrevious() {
        return facade.getPreviousMedia() != null;
    }

    @Override
    @MainThread
    public List<MediaWrapper> getMediaList() {
        return facade.getMediaList();
    }

    /**
     * The manager is fetched again through getInstance(this) on every call. initHandlers therefore
     * calls this method once for each handler.
     */
    @Override
    public PlaybackManager getPlaybackManager() {
        return PlaybackManager.getInstance(this);
    }

    @Override
    @MainThread
    public long getDuration() {
        return facade.getDuration();
    }

    @Override
    @MainThread
    public void setAudioTrack(String audioTrack) {
        Logger2.logValue("PlaybackDelegate", "setAudioTrack", audioTrack);
        facade.setAudioTrack(audioTrack);
    }

    @Override
    @MainThread
    public void seekToFraction(float fraction) {
        Logger2.logValue("PlaybackDelegate", "setTime", fraction);
        facade.seekToFraction(fraction);
    }

    @Override
    @MainThread
    public void setRepeatType(int repeatType) {
        Logger2.logValue("PlaybackDelegate", "setRepeatType", repeatType);
        facade.setRepeatTypeAsync(repeatType, this::onRepeatTypeSet);
    }

    @Override
    @MainThread
    public void updateFavorite() {
        Logger2.log("PlaybackDelegate", "updateFavorite");
        facade.toggleFavoriteAsync(this::onFavoriteUpdated);
    }

    @Override
    @MainThread
    public boolean removeByLocations(List<String> locations) {
        Logger2.logValue("PlaybackDelegate", "removeByLocations", locations);
        return facade.removeLocationsAsync(locations, this::onRemovedByLocations);
    }

    @Override
    @MainThread
    public void moveItem(int oldPosition, int newPosition, boolean isByUser) {
        Logger2.log("PlaybackDelegate", "moveItem");
        facade.moveQueueItemAsync(oldPosition, newPosition, () -> onMoveItemDone(isByUser));
    }

    @Override
    @MainThread
    public void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle extra, String source) {
        Logger2.log("PlaybackDelegate", "loadUri");
        cacheHandler.loadUri(uri, location, startPlaying, forcePlayAsAudio, extra, source);
    }

    @Override
    public void addToQueue(List<MediaWrapper> list, boolean play) {
        Logger2.logValue("PlaybackDelegate", "addToQueue", list);
        facade.appendAllAsync(list, () -> onAddedToQueue(play, list));
    }

    @Override
    public boolean isLoadingFromCache() {
        return cacheHandler.isLoading();
    }

    /**
     * Packs the play arguments into a Bundle and sends message 2 to the message handler, to be
     * delivered 400 ms later. onNextReady and onPreviousReady use it for user taps.
     */
    public void sendPlayMessage(int index, String from, boolean isClickedByUser, boolean startPlaying, boolean skipInvalidMedia) {
        Bundle bundle = BundleFactory.create(index, from, isClickedByUser, startPlaying, skipInvalidMedia);
        Message message = messageHandler.obtainMessage(2, bundle);
        messageHandler.sendDelayedMessage(message, 400L);
    }

    @Override
    @MainThread
    public void insertItemAndPlay(MediaWrapper mediaWrapper) {
        Logger2.logValue("PlaybackDelegate", "insertItemAndPlay", mediaWrapper);
        facade.insertNextAsync(mediaWrapper, () -> onInsertedPlay(mediaWrapper));
    }

    @Override
    @MainThread
    public void playIndex(int position) {
        Logger2.logValue("PlaybackDelegate", "playIndex(index)", position);
        // Whether the item starts playing depends on the lock check for this position.
        playIndexFrom(position, "not_player_click", true, unlockPlayHandler.unlockItemAt(position, "playing_bottom_list", "click_media_larkplayer"), true);
    }

    /**
     * The cleared state is written to preferences, and the service is kept in the foreground.
     * Playback is then paused as if the user had clicked pause, which sets pausedByUser and gives
     * up audio focus, before the queue is cleared.
     */
    @Override
    @MainThread
    public void clearMediaList() {
        Logger2.log("PlaybackDelegate", "clearMediaList");
        PlaybackPrefs.putHasClearPlaylist(true);
        getCallback().setForeground(true, PlaybackLogMessages.CLEAR_MEDIA_LIST_LOG);
        pauseByUser(true);
        facade.clearAsync(this::onClearedMediaList);
    }

    /**
     * Defers the skip by 500 ms through the shared application handler.
     */
    public void playNextWhenError() {
        Logger2.log("PlaybackDelegate", "playNextWhenError");
        AppContext.handler.postDelayed(this::playNextAfterError, 500L);
    }

    @Override
    @MainThread
    public void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia) {
        Logger2.logValue("PlaybackDelegate", "replaceItemAndPlay", oldMedia);
        facade.replaceItemAsync(oldMedia, newMedia, () -> onReplacedItem(oldMedia));
    }

    @Override
    @MainThread
    public void setSubtitleTrack(String subTrack) {
        Logger2.logValue("PlaybackDelegate", "setSubtitleTrack", subTrack);
        facade.setAudioTrack(subTrack);
    }

    @Override
    public void stopPlayVideo(boolean force, boolean needAnim) {
        Logger2.logValue("PlaybackDelegate", "stopPlayVideo", force);
        videoPlayHandler.stopPlay(force, needAnim);
    }

    @Override
    public void setVideoTrackEnabled(boolean enabled) {
        Logger2.logValue("PlaybackDelegate", "setVideoTrackEnabled", enabled);
        videoPlayHandler.setTrackEnabled(enabled);
    }

    @Override
    @MainThread
    public void setIsVideoPlaying(boolean isVideoPlaying) {
        Logger2.logValue("PlaybackDelegate", "setIsVideoPlaying", isVideoPlaying);
        videoPlayHandler.setPlaying(isVideoPlaying);
    }

    /**
     * The listening time of the current item is reported before the move. A click_previous event
     * is reported only for a user click.
     */
    @Override
    @MainThread
    public void previous(String from, boolean isClickedByUser) {
        Logger2.logValue("PlaybackDelegate", "previous", isClickedByUser);
        assistHandler.reportPlayDuration();
        if (isClickedByUser) {
            facade.reportEvent("click_previous", getPlayInfo());
        }
        facade.playPreviousAsync(isClickedByUser, () -> onPreviousReady(from, isClickedByUser));
    }

    /**
     * Only the shuffle flag is saved here. savePosition also calls this method, so saving the
     * position always saves the mode as well.
     */
    public void saveAudioMode() {
        Logger2.log("PlaybackDelegate", "saveAudioMode");
        cacheHandler.savePlayMode(facade.isShuffle());
    }

    @Override
    @MainThread
    public void playWithSavePosition(int index) {
        Logger2.logValue("PlaybackDelegate", "playWithSavePosition", index);
        savePosition();
        // The current position is saved before the jump, and the new item starts playing.
        playIndexFrom(index, "not_player_click", true, true, true);
    }

    @Override
    @MainThread
    public void loadLocations(List<String> mediaPathList, int position, boolean startPlaying, boolean forcePlayAsAudio, String from) {
        Logger2.log("PlaybackDelegate", "loadLocations");
        // Play-as-audio is set before the paths are turned into media and loaded.
        facade.setForcePlayAsAudio(forcePlayAsAudio);
        load(cacheHandler.toMediaWrappers(mediaPathList, from, getPlaylistUpdateEvent()), position, startPlaying, forcePlayAsAudio);
    }

    /**
     * Saves both the playback position and the shuffle mode. Callers include pause completion,
     * stop, track end and a repeat type change.
     */
    public void savePosition() {
        Logger2.log("PlaybackDelegate", "savePosition");
        cacheHandler.savePosition();
        saveAudioMode();
    }

    public void updateMetadata(boolean immediatelyMeta) {
        Logger2.log("PlaybackDelegate", "updateMetadata immediatelyMeta");
        mediaSessionHandler.scheduleMetadataUpdate(immediatelyMeta);
    }

    @Override
    public void setAudioPlayMode(int mode) {
        Logger2.logValue("PlaybackDelegate", "setAudioPlayMode", mode);
        facade.setAudioPlayModeAsync(mode, () -> onAudioModeSaved());
    }

    /**
     * isPlayAllowed serves as the user-click flag here. It decides whether click_next is reported,
     * and onNextReady uses it to choose between the delayed message and an immediate play.
     */
    @Override
    @MainThread
    public void next(String from, boolean isPlayAllowed) {
        Logger2.logValue("PlaybackDelegate", "next", isPlayAllowed);
        assistHandler.reportPlayDuration();
        if (isPlayAllowed) {
            facade.reportEvent("click_next", getPlayInfo());
        }
        facade.playNextAsync(isPlayAllowed, () -> onNextReady(from, isPlayAllowed));
    }

    @Override
    @MainThread
    public void seekTo(long position) {
        Logger2.logValue("PlaybackDelegate", "setTime", position);
        facade.seekTo(position);
        if (isPlaying()) {
            AppLog.logDebug("PlayCore_Progress", "play back delegate  publish state time = " + position);
            mediaSessionHandler.updatePlaybackState(PlaybackEvent.PLAYING, position, getRate());
        } else {
            mediaSessionHandler.updatePlaybackState(PlaybackEvent.PAUSED, position, getRate());
        }
    }

    @Override
    public void showNotification() {
        Logger2.log("PlaybackDelegate", "showNotification");
        notificationHandler.showNotification(true);
    }

    @Override
    @MainThread
    public void setSpuTrack(String spuTrack) {
        Logger2.logValue("PlaybackDelegate", "setSpuTrack", spuTrack);
        facade.setAudioTrack(spuTrack);
    }

    /**
     * Always a non-full pause, so audio focus is kept and the notification flag is cleared.
     */
    @Override
    @MainThread
    public void pauseByUser(boolean isClickedByUser) {
        Logger2.logValue("PlaybackDelegate", "pause(pauseByUser)", isClickedByUser);
        pauseWithNotification(isClickedByUser, false);
    }

    @Override
    @MainThread
    public void removeLocation(String location) {
        Logger2.logValue("PlaybackDelegate", "removeLocation", location);
        facade.removeLocationAsync(location, () -> onRemovedLocation());
    }

    @Override
    @MainThread
    public boolean switchToVideo(boolean switchToVideo) {
        Logger2.logValue("PlaybackDelegate", "switchToVideo", switchToVideo);
        return videoPlayHandler.switchTo(switchToVideo);
    }

    @Override
    @MainThread
    public void setRate(float rate) {
        Logger2.logValue("PlaybackDelegate", "setRate", rate);
        facade.setPlaybackSpeed(rate);
    }

    /**
     * A sliding event is reported only when fromSlide is true. The index from indexOfMedia goes to
     * playIndex unchanged, including -1 when the item is not in the queue.
     */
    @Override
    @MainThread
    public void playMedia(MediaWrapper mediaWrapper, boolean fromSlide) {
        Logger2.log("PlaybackDelegate", "playMedia");
        if (fromSlide) {
            facade.reportEvent("sliding", getPlayInfo());
        }
        playIndex(facade.indexOfMedia(mediaWrapper));
    }

    /**
     * The service callback is told first, and then the foreground and notification state is set up
     * with force start on.
     */
    @Override
    public void onServiceCreate() {
        getCallback().onServiceCreate();
        Logger2.log("PlaybackDelegate", "doWhenServiceOnCreate startOrStopForegroundServiceWithNotificationIfNeed ");
        notificationHandler.startOrStopForegroundServiceIfNeeded(null, true);
    }

    /**
     * A null intent means no forced start and no widget refresh. When the intent lacks the widget
     * extra, the refresh defaults to on. The remote control handler's return value becomes the
     * service's start mode.
     */
    @Override
    public int onServiceStartCommand(Intent intent, int flags, int startId) {
        Logger2.log("PlaybackDelegate", "doWhenServiceOnStartCommand startOrStopForegroundServiceWithNotificationIfNeed ");
        boolean forceStart = intent != null && intent.getBooleanExtra("extra_is_force_start", false);
        notificationHandler.startOrStopForegroundServiceIfNeeded(intent, forceStart);
        int ret = remoteControlHandler.handleStartCommand(intent, flags, startId);
        if (intent != null && intent.getBooleanExtra("extra_key_update_widget", true)) {
            remoteControlHandler.refreshWidgetIfNeeded();
        }
        mediaSessionHandler.handleIntent(intent);
        return ret;
    }

    /**
     * The whole list is placed after the current item, and the queue is saved once this completes.
     */
    @Override
    public void addOrMoveToNextList(List<MediaWrapper> mediaWrapperList) {
        Logger2.logValue("PlaybackDelegate", "addOrMoveToNext", mediaWrapperList);
        facade.addAllNextAsync(mediaWrapperList, this::saveMediaList);
    }

    /**
     * Teardown order: playback is reset and stopped, the service is stopped, the observer hub is
     * released and the progress ticker is removed. Each step uses the same stop reason string.
     */
    @Override
    public void onServiceDestroy() {
        facade.stopAndReset("stop_on_service_destroy");
        releasePlayback("stop_on_service_destroy");
        getCallback().stopService(false, PlaybackLogMessages.DESTROY_LOG);
        observerHub.release();
        stopProgressUpdates();
        Logger2.log("PlaybackDelegate", "stop by onDestroy");
        EventReporter2.reportEvent(EventReporter2.CATEGORY, "stop", "onDestroy", 0L, "stop");
    }

    /**
     * While an earlier load task is still running, the call returns at once. The requested list
     * type and options are dropped, not queued.
     */
    @Override
    public void loadLastPlaylist(String listType, boolean isManualLoad, String insId, boolean shouldPauseOnLoad, Bundle extras, String fromAction) {
        Logger2.log("PlaybackDelegate", "loadLastPlaylist T1");
        if (loadTask != null && !loadTask.isDone()) {
            return;
        }
        ResultTask<Void> task = cacheHandler.startLoadTask(listType, isManualLoad, insId, shouldPauseOnLoad, fromAction);
        task.addCallback(new ResultTask.Callback<Void>() {
            @Override
            public void onResult(@Nullable Void result) {
                // The facade receives the restored item's stored duration as a fallback duration.
                MediaWrapper song = getPlayingMedia();
                if (song != null) {
                    facade.setFallbackDurationMs(song.getDuration());
                }
                // For any list type other than music, the stored paused flag and video speed are
                // read, using the current playing state and speed as defaults. The player pauses
                // here only when the stored flag says paused and the caller did not pass
                // shouldPauseOnLoad.
                if (!"music".equals(listType)) {
                    boolean shouldPauseOnLoad2 = PlaybackPrefs.isVideoPaused(!isPlaying());
                    float storedRate = PlaybackPrefs.getVideoSpeed(getRate());
                    if (shouldPauseOnLoad2 && !shouldPauseOnLoad) {
                        Logger2.log("PlaybackDelegate", "pause by loadLastPlaylist");
                        EventReporter2.reportEvent(EventReporter2.CATEGORY, "pause", "loadLastPlaylist", 0L, "pause");
                        getCallback().setForeground(false, PlaybackLogMessages.LOAD_LAST_LIST_LOG);
                        pause();
                    }
                    // A stored video speed of 1.0 is left alone. For example, a stored 1.25 calls
                    // setRate(1.25).
                    if (storedRate != 1.0f) {
                        setRate(storedRate);
                    }
                } else {
                    // A music list always takes the stored song speed, even when it is 1.0.
                    setRate(PlaybackPrefs.getSongPlaySpeed());
                }
                // An optional seek_position extra restores the position after the load.
                if (extras != null && extras.containsKey("seek_position")) {
                    long pos = extras.getLong("seek_position");
                    seekTo(pos);
                }
                // Pending actions are run on both the result and the cancel paths. On the result
                // path loadTask is kept, and its isDone status then lets a later load start.
                runPendingActions();
            }

            @Override
            public void onCancelled() {
                // Clearing the reference allows the next loadLastPlaylist to start at once.
                loadTask = null;
                runPendingActions();
            }
        });
        // Stored only after the callback has been attached, so later calls see this task as the
        // running load.
        loadTask = task;
        Logger2.log("PlaybackDelegate", "loadLastPlaylist T3");
    }

    @Override
    public void savePlaylistInfo() {
        Logger2.log("PlaybackDelegate", "savePlaylistInfo");
        cacheHandler.saveCurrentPlayListInfo(getPlaylistUpdateEvent());
    }

    /**
     * Only refreshWindow is called. The queue and mode are not saved here.
     */
    @Override
    public void determinePrevAndNextIndices() {
        Logger2.log("PlaybackDelegate", "determinePrevAndNextIndices");
        facade.refreshWindow();
    }

    @Override
    @MainThread
    public void removeMedias(List<MediaWrapper> wrapperList) {
        Logger2.logValue("PlaybackDelegate", "removeMedias", wrapperList);
        // The current item is left in the queue, and the queue is saved once the other items are
        // removed.
        facade.removeAllNotCurrentAsync(wrapperList, this::saveMediaList);
    }

    @Override
    @MainThread
    public void releasePlayback(String from) {
        Logger2.log("PlaybackDelegate", "releasePlayback");
        facade.stopPlayback(from);
    }

    @Override
    public void setFromStartPlayVideo(boolean fromStartPlayVideo) {
        Logger2.logValue("PlaybackDelegate", "setFromStartPlayVideo", fromStartPlayVideo);
        videoPlayHandler.setFromStart(fromStartPlayVideo);
    }

    /**
     * onMoveToNextDone then notifies the remote control handler and saves the queue if the item
     * came from the same playlist. The debug line reads the current index right after the call.
     */
    @Override
    @MainThread
    public void addOrMoveToNext(MediaWrapper mediaWrapper, boolean isSamePlaylist) {
        Logger2.logValue("PlaybackDelegate", "addOrMoveToNext", mediaWrapper);
        facade.addNextAsync(mediaWrapper, () -> onMoveToNextDone(mediaWrapper, isSamePlaylist));
        AppLog.logDebug("AbstractPlaybackService-PlayNext", "addOrMoveToNext, repeatOne/All, moveItem=" + facade.getCurrentIndex() + "" + "1");
    }

    @Override
    @MainThread
    public void append(List<MediaWrapper> mediaWrapperList) {
        Logger2.logValue("PlaybackDelegate", "append", mediaWrapperList);
        // When idle, appending starts a fresh load at index 0, playing. Otherwise the items join
        // the live queue.
        if (!isPlayingOrLoading()) {
            load(mediaWrapperList, 0, true, facade.isForcePlayAsAudio());
        } else {
            facade.appendItemsAsync(mediaWrapperList, () -> onMediaListAppended());
        }
    }

    /**
     * true asks to gain focus, false to give it up. onPlaying requests it and a user-clicked pause
     * gives it up.
     */
    @Override
    public void changeAudioFocus(boolean ifgain) {
        Logger2.logValue("PlaybackDelegate", "changeAudioFocus", ifgain);
        phoneStateHandler.changeAudioFocus2(ifgain);
    }

    /**
     * Marks the start of the timing trace and asks the facade to play the index. The video mode
     * and playlist event used are those at the moment of the call.
     */
    @Override
    public void playIndexFrom(int index, String from, boolean isClickedByUser, boolean startPlaying, boolean skipInvalidMedia) {
        Logger2.logValue("PlaybackDelegate", "playIndex(index,source,isClickedByUser)", index);
        PlayerTimingTracker.instance.markTriggerStart();
        facade.playIndexAsync(index, startPlaying, skipInvalidMedia, isVideoMode(), isClickedByUser, getPlaylistUpdateEvent(), new PlayIndexCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // An explicit play replaces any last-playlist load still running. Its onCancelled
                // path then clears loadTask and replays the pending actions.
                if (loadTask != null && !loadTask.isDone()) {
                    loadTask.cancel();
                }
                // On a true result with a current item, the player activity for the audioOnly flag
                // is started, the play start is reported and the current media is saved with
                // onPlayIndex false.
                if (result) {
                    MediaWrapper mw = getPlayingMedia();
                    if (mw != null) {
                        IntentNavigator.startActivityClass(MusicPlayerApplication.getContext(), NotificationFlags.getActivityClass(audioOnly));
                        assistHandler.reportPlayStart(from, isClickedByUser);
                        saveCurrentMedia(false);
                    }
                } else {
                    // On a false result the play start is reported only when startPlaying was
                    // requested. The indices are refreshed, the item is added to the media
                    // repository if missing, and the play is recorded with startPlaying.
                    if (startPlaying) {
                        assistHandler.reportPlayStart(from, isClickedByUser);
                    }
                    determinePrevAndNextIndices();
                    MediaWrapper playingMedia = getPlayingMedia();
                    com.music.player.media.MediaRepository.getInstance().addExternalMediaIfMissing(playingMedia);
                    com.music.player.media.MediaRepository.getInstance().recordPlay(playingMedia, startPlaying);
                    saveCurrentMedia(!isVideoMode());
                }
                // On both paths the queue is saved and the ads handler gets the item now playing.
                saveMediaList();
                adsHandler.onTrackChanged(from, getPlayingMedia());
            }
        });
    }

    /**
     * With shuffle on and no previous item, a toast is shown and the queue does not move. In all
     * other cases this behaves like previous.
     */
    @Override
    @MainThread
    public void previousWithToast(String from, boolean isClickedByUser) {
        Logger2.log("PlaybackDelegate", "previousToastWhenShuffling");
        if (facade.isShuffle() && !hasPrevious()) {
            ToastUtil.show(service.getString(R.string.la));
        } else {
            previous(from, isClickedByUser);
        }
    }

    /**
     * The flag marks that playback was paused or started by the headset. isHeadsetStart reads it
     * back.
     */
    @Override
    public void setHeadSetStart(boolean isHeadsetStart) {
        Logger2.logValue("PlaybackDelegate", "setHeadSetStart", isHeadsetStart);
        headsetHandler.setPausedByHeadset(isHeadsetStart);
    }

    /**
     * The position is saved only when video was playing. stopPlayback passes false, because it
     * saves the position itself.
     */
    @Override
    @MainThread
    public void removeVideoPlayPopupIfNeed(boolean playingVideo) {
        Logger2.log("PlaybackDelegate", "removeVideoPlayPopupIfNeed");
        if (playingVideo) {
            savePosition();
        }
        videoPlayHandler.removePopup();
    }

    @Override
    public void loadShuffleFromCache(boolean fromCache) {
        Logger2.log("PlaybackDelegate", "loadShuffleFromCache");
        facade.setShuffleMode(fromCache);
    }

    @Override
    @MainThread
    public void insertMedias(List<MediaWrapper> mediaWrapperList) {
        Logger2.logValue("PlaybackDelegate", "insertMedias", mediaWrapperList);
        facade.insertAllNextAsync(mediaWrapperList, this::saveMediaList);
    }

    @Override
    public void hideNotification(boolean shouldUpdate) {
        Logger2.log("PlaybackDelegate", "hideNotification");
        notificationHandler.cancelNotification(shouldUpdate, true);
    }

    /**
     * Order of the steps: the media session is released and the popup removed, then the position
     * is saved before stopAndReset, so it records where playback stood. Then the notification is
     * hidden and the service stopped, and a broadcast, a state update and a progress update
     * follow.
     */
    @Override
    @MainThread
    public void stopPlayback(String from) {
        Logger2.log("PlaybackDelegate", "stopPlayback");
        mediaSessionHandler.releaseSession();
        removeVideoPlayPopupIfNeed(false);
        savePosition();
        facade.stopAndReset(from);
        notificationHandler.hideNotificationAndStopSelf();
        assistHandler.sendMetaChangedBroadcast();
        publishState();
        onPlaybackChanged();
    }

    /**
     * Marks a headset start only when no notification is shown.
     */
    @Override
    public void startHeadSetIfShowingNotification() {
        Logger2.log("PlaybackDelegate", "startHeadSetIfShowingNotification");
        if (!notificationHandler.isNotificationShown()) {
            setHeadSetStart(true);
        }
    }

    private void onSeekDone(long mstime) {
        externalCallbackHandler.onSeek(mstime);
    }

    /**
     * Play runs only when all three checks pass. Interception is checked first, and its outcome
     * comes later through interceptResult. Then a true result from unlockByPassword stops here,
     * and so does a false result from unlockCurrent.
     */
    @Override
    @MainThread
    public void playAndInterceptIfNeed(String from, String ins_id) {
        Logger2.log("PlaybackDelegate", "playAndInterceptIfNeed");
        if (LMFInteceptUtilKt.checkIntercept(getPlayingMedia(), ActivityTracker2.getTopActivity(), true, this::interceptResult)) {
            return;
        }
        if (unlockPlayHandler.unlockByPassword(from)) {
            return;
        }
        if (!unlockPlayHandler.unlockCurrent(from, ins_id)) {
            return;
        }
        play();
    }

    /**
     * A full pause gives up audio focus and sets the notification flag. onPaused then hides the
     * notification. A non-full pause clears the flag, so the notification stays.
     */
    @Override
    @MainThread
    public void pauseWithNotification(boolean isClickedByUser, boolean isFullPause) {
        Logger2.logValue("PlaybackDelegate", "pause(isClickedByUser,hideNotification)", isClickedByUser);
        if (isFullPause) {
            AudioFocusManager.getInstance().abandonFocus();
        }
        notificationHandler.setNotificationUpdated(isFullPause);
        facade.pauseIfLoadingAsync(() -> onPauseDone(isClickedByUser));
    }

    /**
     * The old queue's position is saved only while something is playing or loading. A list that
     * differs from the current queue cancels the pending cleanup and shows the lock screen
     * notification.
     */
    @Override
    @MainThread
    public void load(List<MediaWrapper> mediaWrapperList, int position, boolean startPlaying, boolean forcePlayAsAudio) {
        Logger2.log("PlaybackDelegate", "load");
        Logger2.log("PlaybackDelegate", "Loading position " + position + " in " + mediaWrapperList.toString());
        if (isPlayingOrLoading()) {
            savePosition();
        }
        if (!facade.matchesMediaList(mediaWrapperList)) {
            assistHandler.cancelCleanup();
            ScreenLockHelper.Companion.getInstance().showNotification();
        }
        facade.setForcePlayAsAudio(forcePlayAsAudio);
        // The whole queue is replaced and no completion callback is passed.
        facade.replaceAllAsync(mediaWrapperList, null);
        // An empty queue, or one the facade says cannot play, returns here without unlocking the
        // queue or playing. Otherwise the given position is played without skipping invalid media.
        if (facade.getSize() == 0 || !facade.canPlay()) {
            return;
        }
        facade.unlockQueue();
        playIndexFrom(position, "not_player_click", true, startPlaying, false);
    }

    @Override
    public void loadRepeatTypeFromCache(boolean fromCache) {
        Logger2.log("PlaybackDelegate", "loadRepeatTypeFromCache");
        facade.setRepeatMode(fromCache);
    }

    /**
     * Makes a queue of just this item and plays it from index 0.
     */
    @Override
    @MainThread
    public void loadMedia(MediaWrapper mediaWrapper, boolean forcePlayAsAudio) {
        Logger2.logValue("PlaybackDelegate", "load(media,forcePlayAsAudio)", mediaWrapper);
        ArrayList<MediaWrapper> mediaList = new ArrayList<>();
        mediaList.add(mediaWrapper);
        load(mediaList, 0, true, forcePlayAsAudio);
    }

    /**
     * Only the indices are refreshed after the removal. The queue is not saved here.
     */
    @Override
    @MainThread
    public void removeMedia(MediaWrapper media) {
        Logger2.logValue("PlaybackDelegate", "remove(media)", media);
        AppLog.logDebug("PlaybackDelegate", "removeMedia");
        facade.removeItemAsync(media, this::determinePrevAndNextIndices);
    }

    /**
     * A move the user did not make is not saved.
     */
    private void onMoveItemDone(boolean isByUser) {
        if (isByUser) {
            saveMediaList();
        }
    }

    /**
     * The resume condition that play() passes when the current track needs unlocking.
     */
    private static boolean alwaysFalse() {
        return false;
    }

    private void resetAssist() {
        assistHandler.sendMetaChangedBroadcast();
    }

    private void resetAssistOnStart() {
        assistHandler.sendMetaChangedBroadcast();
    }

    /**
     * The completion callback for updateMedia, which needs no work afterwards.
     */
    private static void noOp() {
    }

    // Runs the actions queued while the play queue cache was loading.
    private void runPendingActions() {
        // Posted instead of run inline, so the actions run after the load callback has returned.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                // The list is still null when no action was deferred.
                if (pendingActions == null) {
                    return;
                }
                for (PlayQueueCacheHandler.PendingAction action : pendingActions) {
                    action.run();
                }
                // Cleared after the loop, so the same list object is reused for actions deferred
                // during a later load.
                pendingActions.clear();
            }
        });
    }

    @Override
    public Context getContext() {
        return service;
    }

    @Override
    @MainThread
    public float getVolume() {
        return facade.getVolume();
    }

    public void publishState() {
        externalCallbackHandler.dispatchState();
    }

    @Override
    @MainThread
    public boolean isPlaying() {
        return facade.isPlaying();
    }

    @Override
    public int getRepeatType() {
        return facade.getRepeatType();
    }

    @Override
    @MainThread
    public int getAudioTracksCount() {
        return facade.getTrackCount();
    }

    @Override
    @MainThread
    public TrackInfo[] getAudioTracks() {
        return facade.getTrackInfos();
    }

    /**
     * A valid index lies in 0 to size - 1. With 3 items, 0 to 2 are valid and both -1 and 3 are
     * not.
     */
    @Override
    public boolean isValidIndex(int index) {
        return index >= 0 && index < facade.getSize();
    }

    @Override
    public int getMediaListSize() {
        return facade.getSize();
    }

    @Override
    @MainThread
    public long getCurrentPosition() {
        return facade.getCurrentPosition();
    }

    @Override
    public int getAudioPlayMode() {
        return facade.getAudioPlayMode();
    }

    @Override
    @MainThread
    public String getCurrentMediaLocation() {
        return facade.getCurrentLocation();
    }

    @Override
    @MainThread
    public boolean hasActivePlayer() {
        return facade.hasActivePlayer();
    }

    @Override
    @MainThread
    public int getSpuTracksCount() {
        return facade.getSubtitleTrackCount();
    }

    @Override
    @MainThread
    public String getAudioTrack() {
        return facade.getAudioTrack();
    }

    @Override
    public void loadLastPlaylist(String listType, boolean isManualLoad) {
        loadLastPlaylist(listType, isManualLoad, null, false, null, null);
    }

    /**
     * Either the player is playing or the facade is loading. load and append use this to decide
     * between starting a fresh queue and extending the running one.
     */
    @Override
    @MainThread
    public boolean isPlayingOrLoading() {
        return facade.isPlayerPlaying() || facade.isLoading();
    }

    @Override
    @MainThread
    public String getSpuTrack() {
        return facade.getSubtitleText();
    }

    @Override
    @MainThread
    public void updateMedia(MediaWrapper mediaWrapper) {
        // The facade replaces the matching item, looked up by uri, and nothing follows.
        facade.replaceByUriAsync(mediaWrapper, PlaybackDelegate::noOp);
    }

    @Override
    public void reloadPlayer() {
        facade.restorePlaybackPosition();
    }

    @Override
    public CurrentPlayListUpdateEvent getPlaylistUpdateEvent() {
        return messageHandler.getCurrentPlaylistEvent();
    }

    @Override
    @MainThread
    public boolean isVideoMode() {
        return videoPlayHandler.isVideoMode();
    }

    @Override
    @MainThread
    public float getRate() {
        return facade.getPlaybackSpeed();
    }

    @Override
    @MainThread
    public String getArtist() {
        return facade.getArtistName();
    }

    /**
     * Removing any pending tick before posting keeps a single ticker running, because onPlaying
     * calls this on every start.
     */
    @Override
    public void startProgressUpdates() {
        AppContext.handler.removeCallbacks(progressTick);
        AppContext.handler.post(progressTick);
    }

    @Override
    @MainThread
    public int getCurrentIndex() {
        return facade.getCurrentIndex();
    }

    @Override
    public void addPlaybackCallback(IPlaybackCallback callback) {
        externalCallbackHandler.addCallback(callback);
    }

    @Override
    @Nullable
    public String getLocationAt(int index) {
        return facade.getLocation(index);
    }

    @Override
    @MainThread
    @Nullable
    public MediaWrapper getCurrentMedia() {
        return facade.getCurrentMedia();
    }

    public void removeMessages(int what) {
        messageHandler.removeMessage(what);
    }

    @Override
    public ServiceCallback getCallback() {
        return serviceCallback;
    }

    /**
     * Compares the current index with the last position. With an empty queue both values are -1,
     * so this also returns true.
     */
    @Override
    public boolean isLastItem() {
        return getCurrentIndex() == facade.getSize() - 1;
    }

    @Override
    public VideoPlayInfo getPlayInfo() {
        return facade.getPlayInfo();
    }

    @Override
    public boolean isForcePlayAsAudio() {
        return facade.isForcePlayAsAudio();
    }

    @Override
    @Nullable
    public MediaWrapper getMediaAt(int index) {
        return facade.getMediaAt(index);
    }

    @Override
    public int getNextIndex() {
        return facade.getNextIndex();
    }

    @Override
    @MainThread
    public String getAlbum() {
        return facade.getAlbumName();
    }

    @Override
    @MainThread
    public String getArtworkUrl() {
        MediaWrapper media = facade.getCurrentMedia();
        return media != null ? media.getCoverUrl() : null;
    }

    /**
     * Gives the same result as isHeadsetPlugged.
     */
    @Override
    public boolean isHeadsetConnected2() {
        return isHeadsetPlugged();
    }

    @Override
    public void removeStateListener(PlaybackUpdateListener listener) {
        observerHub.removeListener(listener);
    }

    @Override
    public void stopProgressUpdates() {
        AppContext.handler.removeCallbacks(progressTick);
    }

    @Override
    @MainThread
    @Nullable
    public MediaWrapper getNextMedia() {
        return facade.getNextMedia();
    }

    @Override
    public void setForcePlayAsAudio(boolean forcePlayAsAudio) {
        facade.setForcePlayAsAudio(forcePlayAsAudio);
    }

    /**
     * Duration minus position. For example, 200000 ms minus 50000 ms gives 150000 ms.
     */
    @Override
    public long getRemainingTime() {
        return getDuration() - getCurrentPosition();
    }

    @Override
    @MainThread
    public String getMediaId() {
        return facade.trackInfoProvider.getMediaId();
    }

    /** While progress updates run, the position is checked and published every second, as the player's own ticker does. */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            onPlaybackChanged();
            // The tick posts itself again, so it runs until stopProgressUpdates removes it.
            AppContext.handler.postDelayed(this, 1000L);
        }
    };

    /**
     * The facade refreshes the progress and then calls onTimeChanged, which publishes the new
     * position.
     */
    public void onPlaybackChanged() {
        facade.updateProgressAsync(this::onTimeChanged);
    }

    /**
     * Updates progress from the given source type and then reports the requested position to the
     * external callbacks.
     */
    public void seekIndexTo(int sourceType, long position) {
        facade.updateProgressFromSourceAsync(sourceType, position, () -> onSeekDone(position));
    }

    @Override
    @MainThread
    public boolean isPrepared() {
        return facade.isPlayerReady();
    }

    @Override
    public void removePlaybackCallback(IPlaybackCallback callback) {
        externalCallbackHandler.removeCallback(callback);
    }

    @Override
    public boolean hasMessages(int what) {
        return messageHandler.hasMessage(what);
    }

    @Override
    public PlaybackService getService() {
        return service;
    }

    /**
     * Enabling refreshes the assist handler and disabling releases it.
     */
    @Override
    public void setAssistEnabled(boolean enabled) {
        if (enabled) assistHandler.refresh(); else assistHandler.release();
    }

    @Override
    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        messageHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public boolean isHeadsetPlugged() {
        return headsetHandler.isHeadsetPlugged();
    }

    @Override
    public boolean isVideoEnabled() {
        return videoPlayHandler.isEnabled();
    }

    @Override
    public List<MediaWrapper> getOriginalMediaList() {
        return facade.getMediaList();
    }

    @Override
    public PlayerController getPlayer() {
        return facade.playerBridge;
    }

    @Override
    public void showToast(String message) {
        assistHandler.showToast(message);
    }

    @Override
    @MainThread
    public void addMediaEventListener(MediaEventListener listener) {
        externalCallbackHandler.addListener(listener);
    }

    @Override
    public ObserverHub getObserverHub() {
        return observerHub;
    }

    @Override
    public boolean isVideoReady() {
        return videoPlayHandler.isReady();
    }

    @Override
    public void addPlaybackListener(PlaybackListener3 listener) {
        externalCallbackHandler.addPlaybackListener(listener);
    }

    @Override
    public void removePlaybackListener(PlaybackListener3 listener) {
        externalCallbackHandler.removePlaybackListener(listener);
    }

    /**
     * Returns the same flag that a user-clicked pause sets and that setFocusSuspended writes.
     */
    @Override
    public boolean isPaused() {
        return pausedByUser;
    }

    @Override
    public void setFocusSuspended(boolean suspended) {
        pausedByUser = suspended;
    }

    @Override
    public void setAutoResume(boolean autoResume) {
        videoPlayHandler.setAutoPlay(autoResume);
    }

    @Override
    public boolean isHeadsetStart() {
        return headsetHandler.isPausedByHeadset();
    }

    @Override
    public void sendEmptyMessage(int what) {
        messageHandler.sendEmptyMessage(what);
    }

    @Override
    @MainThread
    public void removeMediaEventListener(MediaEventListener listener) {
        externalCallbackHandler.removeListener(listener);
    }

    @Override
    public boolean isAudioOnly() {
        return audioOnly;
    }

    /** Message 1, posted by the remote-control handler while playing: it checks the screen lock again. */
    @Override
    public void onCompletion() {
        remoteControlHandler.checkLockPlay();
    }

    @Override
    public void updateRemoteControlState() {
        remoteControlHandler.refreshWidgetIfNeeded();
    }

    @Override
    @MainThread
    public List<String> getLocations() {
        return facade.getMediaLocations();
    }

    /**
     * Returns the same value as getCurrentMedia.
     */
    @Override
    @MainThread
    @Nullable
    public MediaWrapper getPlayingMedia() {
        return facade.getCurrentMedia();
    }

    @Override
    public void setHeadsetEnabled(boolean enabled) {
        headsetHandler.setHeadsetPlugged(enabled);
    }

    /**
     * Receives state changes from the facade. Each state callback notifies the observer hub when
     * it exists and dispatches the matching event to external callbacks. Callbacks that end
     * playback also release the wake lock.
     */
    PlaybackListener4 playbackListener = new PlaybackListener4() {
        @Override
        public void onReleased() {
            Logger2.log("PlaybackDelegate", "onReleased");
            // stopForeground(false) leaves the notification showing while the service stops
            // itself.
            service.stopForeground(false);
            service.stopSelf();
        }

        @Override
        public void onError(PlaybackException playError, VideoPlayInfo videoPlayInfo) {
            Logger2.log("PlaybackDelegate", "onError");
            MediaWrapper mediaWrapper = getPlayingMedia();
            // Detailed failure information is logged and reported only for a non-local item that
            // has a uri.
            if (mediaWrapper != null && mediaWrapper.getUri() != null && !mediaWrapper.isLocalUri()) {
                Logger2.logDetail("play_fail", "onError", "name: " + mediaWrapper.getBaseName()
                        + ", duration: " + mediaWrapper.getDuration() + ", length: " + mediaWrapper.getSize()
                        + ", path: " + mediaWrapper.getUri().getPath()
                        + ", file is exist: " + new File(mediaWrapper.getUri().getPath()).exists());
                assistHandler.reportPlayError(getPlayingMedia());
            }
            // An error on an item that was not meant to play yet, with playWhenReady false, stops
            // after logging. No state is published, no skip happens and the wake lock is not
            // released.
            if (videoPlayInfo != null && !videoPlayInfo.playWhenReady) {
                return;
            }
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.ERROR);
            }
            publishState();
            onPlaybackChanged();
            // handlePlayError gets the item captured at the start of this callback.
            handlePlayError(mediaWrapper, videoPlayInfo, playError);
            wakeLockHandler.releaseWakeLock();
        }

        @Override
        public void onStopped() {
            Logger2.log("PlaybackDelegate", "onStoped");
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.STOPPED);
            }
            getCallback().log("onStoped");
            publishState();
            updateMetadata(false);
            // The media session gets the STOPPED state with the facade's last position and the
            // current speed.
            mediaSessionHandler.updatePlaybackState(PlaybackEvent.STOPPED, facade.getLastPosition(), getRate());
            wakeLockHandler.releaseWakeLock();
            externalCallbackHandler.dispatchEvent(PlaybackEvent.STOPPED);
        }

        @Override
        public void onEnded() {
            Logger2.log("PlaybackDelegate", "onEnded");
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.ENDED);
            }
            // The position is saved before any move to the next item.
            savePosition();
            // In video mode with no repeat (pause after playing), any track but the last pauses at
            // its end instead of advancing.
            if (isVideoMode() && !facade.isRepeating() && !isLastItem()) {
                pauseByUser(true);
            } else {
                // next("auto") keeps the item under repeat one, so it plays again; else it moves on.
                // The next video is forced to start from the beginning, not from a saved position.
                videoPlayHandler.setFromStart(true);
                PlayerTimingTracker.instance.markOperation("Play End");
                next("auto", false);
            }
            // The wake lock is released once the pause or the advance has been requested.
            wakeLockHandler.releaseWakeLock();
            externalCallbackHandler.dispatchEvent(PlaybackEvent.ENDED);
        }

        @Override
        public void onPaused() {
            Logger2.log("PlaybackDelegate", "onPaused");
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.PAUSED);
            }
            getCallback().log("onPaused");
            publishState();
            // The notification is hidden only after a full pause.
            if (notificationHandler.getNotificationUpdated()) {
                notificationHandler.hideNotification(false);
            }
            // Metadata is sent right away, and the progress update makes clients show the position
            // where playback paused.
            updateMetadata(true);
            mediaSessionHandler.updatePlaybackState(PlaybackEvent.PAUSED, facade.getLastPosition(), getRate());
            onPlaybackChanged();
            wakeLockHandler.releaseWakeLock();
            externalCallbackHandler.dispatchEvent(PlaybackEvent.PAUSED);
        }

        @Override
        public void onOpening() {
            Logger2.log("PlaybackDelegate", "onOpening");
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.OPENING);
            }
            externalCallbackHandler.dispatchEvent(PlaybackEvent.OPENING);
        }

        // Runs each time playback starts. It notifies the service, refreshes widgets, takes audio
        // focus, publishes state and metadata, and brings the media session up to date.
        @Override
        public void onPlaying() {
            Logger2.log("PlaybackDelegate", "onPlaying");
            MediaWrapper mw = facade.getCurrentMedia();
            if (observerHub != null) {
                observerHub.notifyEvent(PlaybackEvent.PLAYING);
            }
            getCallback().onPlaying();
            updateRemoteControlState();
            changeAudioFocus(true);
            PlayerTimingTracker.instance.markStartPlaying();
            publishState();
            AppLog.logDebug("PlayCore_Progress", "onPlaying  call publish state  = " + facade.getLastPosition());
            updateMetadata(true);
            mediaSessionHandler.updatePlaybackState(PlaybackEvent.PLAYING, facade.getLastPosition(), getRate());
            if (mw != null) {
                long time = getDuration();
                MediaWrapper mediaWrapper = MediaDispatcher.findMediaByUri(mw.getUri());
                // For a library entry with no recorded duration, a positive value from
                // getDuration is stored through MediaDispatcher.setMediaLength. Zero is never
                // stored.
                if (mediaWrapper != null && mediaWrapper.getDuration() == 0 && time > 0) {
                    MediaDispatcher.setMediaLength(mw.getUri(), time);
                }
            }
            // The wake lock is held until the next pause, stop, end or error.
            wakeLockHandler.acquireWakeLock();
            // The clients' time and bar follow the song from here, a tick a second.
            startProgressUpdates();
            // When video is not ready yet and the autoplay flag makes switchToVideo succeed, the
            // audio notification is hidden.
            if (!videoPlayHandler.isReady() && switchToVideo(videoPlayHandler.isAutoPlay())) {
                notificationHandler.hideNotification(false);
            }
            // Clearing the flag limits autoplay, armed in onNextReady, to this single start.
            videoPlayHandler.setAutoPlay(false);
            externalCallbackHandler.dispatchEvent(PlaybackEvent.PLAYING);
            // The speed is adjusted last, after the switch to video.
            fixAudioRate();
        }
    };
    /**
     * Receives raw player state changes. Each code listed in the switch adds its own mark to the
     * timing trace, any other code adds none, and state is published for every change.
     */
    public PlayerEventListener2 playerEventListener = new PlayerEventListener2() {

        // The switch covers only some state values on purpose, so the lint check for missing int
        // cases is suppressed.
        @SuppressLint("SwitchIntDef")
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            Logger2.logValue("PlaybackDelegate", "onPlayerStateChanged", "playWhenReady:" + playWhenReady + ",playbackState:" + playbackState);

            switch (playbackState) {
                case 2:
                    PlayerTimingTracker.instance.markBuffering();
                    break;
                case 3:
                    PlayerTimingTracker.instance.markReadyToPlay();
                    break;
                case 10001:
                    PlayerTimingTracker.instance.markBuildVideoInfo();
                    break;
                case 10003:
                    PlayerTimingTracker.instance.markExtractMediaSource();
                    break;
            }
            publishState();
        }
    };
}
