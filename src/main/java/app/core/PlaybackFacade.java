/*
 * Front end for a playback service that joins a PlayerEngine, a PlaybackController holding the
 * media list and current index, a PlayQueue for repeat, shuffle and audio mode, and helpers for
 * titles and tracks. Most public methods forward to one of these. Queue edits and navigation are
 * wrapped as suppliers and passed, with the caller's Task7, to CallbackDispatcher4. Three
 * anonymous bridges carry controller and engine events back to the PlayerListener2 and answer
 * their queries from the controller and the queue. playIndex is the central path: it saves the old
 * item's position, moves the index, drops unplayable or missing items, then either loads the new
 * item through startPlayback or pauses.
 */
package app.core;

import com.google.android.exoplayer2.Player;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.PlaybackService;
import com.music.player.media.MediaWrapper;
import com.music.player.module.video.player.VideoPlayerActivity;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;
import com.alvatix.util.ToastUtil;

import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

public class PlaybackFacade {
    /**
     * The PlaybackService passed to the constructor; used for toasts, permission checks, local
     * broadcasts and title formatting.
     */
    Context context;
    /**
     * Owns the inner player. It is built with playlistManager so it can ask for the current
     * location and media.
     */
    PlayerEngine engine;
    /**
     * Holds the media list and the current index; every navigation step, queue edit and
     * current-item lookup goes through it.
     */
    PlaybackController playlistController;
    /**
     * Receives media, queue, progress and stop events, and is also set as playlistController's
     * callback in the constructor.
     */
    PlayerListener2 listener;
    /**
     * Keeps repeat type, shuffle and audio play mode, and reads the controller's size through
     * queueBridge.
     */
    PlayQueue playQueue;
    MediaTextFormatter titleFormatter;
    /**
     * Runs the async operations against the caller's callbacks; its onStop is called by
     * stopPlayback and stopAndReset.
     */
    CallbackDispatcher4 dispatcher;
    TrackInfoProvider trackInfoProvider;
    Marker5 playbackStats;

    public PlaybackFacade(PlaybackService playbackService, PlayerListener2 listener) {
        context = playbackService;
        this.listener = listener;
        dispatcher = new CallbackDispatcher4();
        // playlistManager, queueBridge and playerBridge are field initializers, and Java runs
        // those before this body, so they already exist here. Their methods read
        // playlistController and playQueue, which are assigned further down, so the bridges must
        // not be called before the constructor finishes.
        engine = new PlayerEngine(playbackService, playlistManager);
        // Both helpers take engine.getPlayer(), so the engine has to be built first.
        titleFormatter = new MediaTextFormatter(engine.getPlayer());
        trackInfoProvider = new TrackInfoProvider(engine.getPlayer());
        playQueue = new PlayQueue(queueBridge);
        // playerBridge answers repeat type and shuffle from playQueue, which is created on the
        // line above.
        playlistController = new PlaybackController(playerBridge);
        playbackStats = new Marker5();
        // The listener that receives the facade's own events also becomes the controller's
        // callback.
        playlistController.setCallback(listener);
    }

    /**
     * Prefers the engine's duration and falls back to the current item's stored duration only when
     * the engine reports 0. For example, engine 0 and item 240000 gives 240000. With no current
     * item the result stays 0.
     */
    public long getDuration() {
        long duration = this.engine.getDuration();
        if (duration == 0) {
            MediaWrapper playable = getCurrentMedia();
            if (playable != null) {
                duration = playable.getDuration();
            }
        }
        return duration;
    }

    /**
     * Advances the controller and returns true only if the move succeeded and the new index lies
     * inside the list. Either failure stops the inner player and then runs stopPlayback, each time
     * with its own reason string.
     */
    private boolean playNext(boolean fromUserAction) {
        if (!playlistController.next(fromUserAction)) {
            engine.getPlayer().stopPlayer(false, PlaybackLogMessages.NEXT_LOG);
            stopPlayback("stop_on_cant_play_next");
            return false;
        }
        int size = playlistController.getSize();
        int currentIndex = playlistController.getCurrentIndex();
        // Catches a move that succeeded but still left no usable index, for example size 3 with
        // index 3. This path also broadcasts the video screen's exit action and reports a watchdog
        // stop before stopping.
        if (size == 0 || currentIndex < 0 || currentIndex >= size) {
            Logger2.log("PlaybackFacade", "stop by next");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(VideoPlayerActivity.Companion.getEXIT_ACTION()));
            WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "stop", "next", 0, "stop");
            engine.getPlayer().stopPlayer(false, PlaybackLogMessages.NEXT_EMPTY_LOG);
            stopPlayback("stop_on_next_unreachable");
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless isPendingRegenerate() is true. With a usable player it plays, restores
     * the saved position and reports true; otherwise it reports completion and returns false.
     */
    private boolean resumeIfPossible() {
        if (!playlistController.isPendingRegenerate()) {
            return false;
        }
        // If no player is available, the listener is told playback completed. Neither path clears
        // the pending-regenerate state here.
        if (engine.isPlayerAvailable()) {
            engine.play();
            engine.restorePosition();
            return true;
        }
        listener.onCompletion();
        return false;
    }

    /**
     * Pauses only while the engine is loading; in every other state it returns false and changes
     * nothing.
     */
    public boolean pauseIfLoading() {
        if (engine.isLoading()) {
            this.engine.pause();
            return true;
        }
        return false;
    }

    /**
     * Core of playIndexAsync. Every early return hands back the fresh Result2 unchanged; only a
     * full run sets success.
     */
    private CallbackDispatcher4.Result2<Boolean> playIndex(int index, boolean startPlaying, boolean skipInvalidMedia, boolean videoMode, boolean fromActivity, CurrentPlayListUpdateEvent info) {
        CallbackDispatcher4.Result2<Boolean> result2 = new CallbackDispatcher4.Result2<>();
        // With an empty list nothing is played and the previous item's position is not saved.
        if (getSize() == 0) {
            return result2;
        }
        MediaWrapper previousPlayable = playlistController.getCurrentMediaItem();
        // Saves the outgoing item's position only when switching to a different index and the
        // position differs from the item's lastModified by more than 1000. For example,
        // lastModified 5000 and position 5800 (difference 800) saves nothing, while position 6500
        // (difference 1500) is saved.
        if (playlistController.getCurrentIndex() != index && previousPlayable != null && Math.abs(previousPlayable.getLastModified() - getCurrentPosition()) > 1000) {
            MediaDispatcher.setPlayTime(previousPlayable.getUri(), getCurrentPosition());
        }
        // The index is moved first, so canPlay, getCurrentLocation and getCurrentMediaItem below
        // all refer to the requested item.
        setQueueIndex(index);
        // With skipInvalidMedia, an unplayable item stops the player and reports onSkipInvalidMedia instead
        // of loading.
        if (skipInvalidMedia && !playlistController.canPlay()) {
            engine.getPlayer().stopPlayer(false, PlaybackLogMessages.SKIP_INVALID_LOG);
            listener.onSkipInvalidMedia();
            return result2;
        }
        // An item with no location, or a null current item, ends here with no listener call and no
        // change to the player.
        if (this.playlistController.getCurrentLocation() == null) {
            return result2;
        }
        MediaWrapper currentMedia = playlistController.getCurrentMediaItem();
        if (currentMedia == null) {
            return result2;
        }
        // Shows a toast only; loading still goes ahead.
        if (playlistController.isLocked() && PlaybackPrefs.isStreamOnlyOnWifi()) {
            ToastUtil.showToastRes(R.string.bu);
        }
        // The listener learns of the new item before the load decision, including items that end
        // up paused instead of loaded.
        listener.onMediaChanged(currentMedia);
        // Flag 4 is read again just below. Setting it forces shouldPlay to false, so
        // playing as audio always loads the item.
        if (engine.isForcePlayAsAudio()) {
            currentMedia.addFlags(4);
        }
        // These loading flags are set for every item that gets this far, even when shouldPlay
        // leads to the pause branch rather than a load.
        engine.setResumeOnPrepare(false);
        engine.setLoading(true);
        engine.setPlayerReady(true);
        // when true the item is not started here; a playing player is paused instead
        boolean shouldPlay = (currentMedia.getType() == 0 && !isForcePlayAsAudio() && !currentMedia.hasFlag(4) && !videoMode);
        // onLoading is sent only when the caller asked to start playing.
        if (!shouldPlay) {
            if (startPlaying) {
                listener.onLoading();
            }
            PlayerTimingTracker.instance.markBuildVideoInfo();
            VideoPlayInfo playerInfo = engine.createPlayInfo(info, fromActivity, startPlaying, currentMedia);
            // The position saved for this URI replaces whatever position createPlayInfo filled in.
            playerInfo.position = engine.getSavedPositionFor(currentMedia.getUriString());
            engine.setPlayInfo(playerInfo);
            startPlayback(currentMedia, playerInfo);
        } else if (isPlayerPlaying()) {
            Logger2.log("PlaybackFacade", "pause by playIndex");
            WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "pause", "playIndex", 0, "pause");
            listener.getCallback().setForeground(false, PlaybackLogMessages.PLAY_INDEX_LOG);
            listener.onPause();
        }
        // These lines amount to value = shouldPlay. For example, a type-0 item with videoMode
        // false, no flag 4 and no forced audio gives value true and is not loaded.
        boolean stopped = true;
        result2.success = true;
        if (!shouldPlay) {
            stopped = false;
        }
        result2.value = stopped;
        return result2;
    }

    /**
     * With no next item or a negative index, this calls seekToFraction(0f), which passes 0 to
     * engine.seekToFraction, and returns true even if previous() failed.
     */
    private boolean playPrevious(boolean fromUserAction) {
        // previous() runs first, so the index has already moved by the time the checks below read
        // it.
        boolean success = playlistController.previous(fromUserAction);
        if (!playlistController.hasNextItem() || playlistController.getCurrentIndex() < 0) {
            seekToFraction(0f);
        } else if (!success) {
            engine.getPlayer().stopPlayer(false, PlaybackLogMessages.PREV_LOG);
            stopPlayback("stop_on_cant_play_prev");
            return false;
        } else if (playlistController.getSize() == 0 || playlistController.getCurrentIndex() >= playlistController.getSize()) {
            Logger2.log("PlaybackFacade", "stop by previous");
            WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "stop", "previous", 0, "stop");
            engine.getPlayer().stopPlayer(false, PlaybackLogMessages.PREV_EMPTY_LOG);
            stopPlayback("stop_on_prev_unreachable");
            return false;
        }
        return true;
    }

    /**
     * Hands the item and its play info to the listener, then takes one of two load paths depending
     * on isLocalUri(). Every early return skips onPlayStarted, so that event fires only after
     * engine.load or engine.prepareMedia has run.
     */
    private void startPlayback(MediaWrapper item, VideoPlayInfo videoInfo) {
        listener.onPlayInfoReady(item, videoInfo);
        if (item.isLocalUri()) {
            // Starting playback while in the background without overlay permission is refused: the
            // player stops and the permission request is raised instead of loading.
            if (!PermissionHelper.hasOverlayPermission(context) && videoInfo.playWhenReady && ActivityTracker2.isInBackground()) {
                this.stopPlayer("stop_on_cant_overlay");
                PermissionHelper.requestOverlayPermission(context);
                return;
            }
            if (!NetworkUtils2.isNetworkConnected(context)) {
                // When offline, the listener handles it if the list still has playable media and
                // the item should start; otherwise a toast is shown. Neither path loads anything.
                if (MediaUtils.hasPlayableMedia(getMediaList()) && videoInfo.playWhenReady) {
                    listener.onNoNetworkPlay();
                } else {
                    ToastUtil.showToastText(context.getString(R.string.v4));
                }
                return;
            }
            // If onAssist returns true, the player stops with reason
            // stop_on_showed_network_warning and nothing loads.
            if (listener.onAssist(videoInfo.playWhenReady)) {
                this.stopPlayer("stop_on_showed_network_warning");
                return;
            }
            engine.load(item, videoInfo, true);
        } else {
            // Without storage permission the method returns silently: no load, no toast and no
            // onPlayStarted.
            if (!PermissionHelper.hasStoragePermission()) {
                return;
            }
            // Type-1 items record a guide event and stop the player for this playback before
            // prepareMedia runs.
            if (item.getType() == 1) {
                GuidePreferences.instance.onLocalAudioPlayed();
                this.stopForPlayback("stop_on_real_play");
            }
            engine.prepareMedia(item, videoInfo);
            // Flag 2 requests a one-time seek to the position kept in lastModified. The flag is
            // removed afterwards, so a later load of the same item skips that seek.
            if (item.hasFlag(2)) {
                engine.seekToPosition(item.getLastModified());
                item.removeFlags(2);
            }
        }
        listener.onPlayStarted(item, videoInfo);
    }

    /**
     * Always returns true. The playlist is refreshed only when playQueue.setRepeatType returns
     * true.
     */
    private boolean setRepeatType(int repeatType) {
        if (playQueue.setRepeatType(repeatType)) {
            playlistController.refreshPlaylist();
        }
        return true;
    }

    public long getLastPosition() {
        return engine.getLastPosition();
    }

    /**
     * Any Exception from the engine is printed and swallowed, so reporting failures do not reach
     * the caller.
     */
    public void reportEvent(String event, VideoPlayInfo videoInfo) {
        try {
            engine.reportEvent(event, videoInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayerListener(PlayerEventListener2 listener) {
        engine.setListener(listener);
    }

    /**
     * The same callback goes to both the dispatcher and the engine, so both report state to it.
     */
    public void setStateListener(PlaybackListener4 callback) {
        dispatcher.setListener(callback);
        engine.setStateListener(callback);
    }

    /**
     * Stops the engine, stops the controller and clears its pending-regenerate state, then resets
     * the dispatcher. Unlike stopPlayback, it neither notifies the listener nor releases the
     * engine.
     */
    public void stopAndReset(String reason) {
        engine.stopPlayer(reason);
        playlistController.onStop();
        playlistController.clearPendingRegenerate();
        playlistController.canSeek();
        dispatcher.onStop();
    }

    /**
     * Each private Boolean helper forwards a single controller, queue or engine call so that it
     * fits the dispatcher's supplier form.
     */
    private Boolean addNextItem(MediaWrapper media) {
        return playlistController.addNext(media);
    }

    /**
     * Like the other ...Async methods, this wraps a private helper in a supplier and passes it
     * with the callback to dispatchFlagUnguarded; what the callback receives is decided by
     * CallbackDispatcher4.
     */
    public void addAllNextAsync(List<MediaWrapper> items, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> addAllNextItems(items), callback);
    }

    private Boolean addAllNextItems(List<MediaWrapper> items) {
        return playlistController.addAllNext(items);
    }

    public void addNextAsync(MediaWrapper media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> addNextItem(media), callback);
    }

    private Boolean replaceByUriBoxed(MediaWrapper item) {
        return playlistController.replaceByUri(item);
    }

    private Boolean moveQueueItem(int fromIndex, int toIndex) {
        return playlistController.moveItem(fromIndex, toIndex);
    }

    public int indexOfMedia(MediaWrapper mediaWrapper) {
        return playlistController.indexOfMedia(mediaWrapper);
    }

    private Boolean appendAllItems(List<MediaWrapper> media) {
        return playlistController.appendAll(media);
    }

    private Boolean clearPlaylistItems() {
        return playlistController.clear();
    }

    public void appendAllAsync(List<MediaWrapper> items, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> appendAllItems(items), callback);
    }

    @MainThread
    public void clearAsync(Task7 callback) {
        dispatcher.dispatchFlagUnguarded(this::clearPlaylistItems, callback);
    }

    private Boolean playNextInternal(boolean fromUserAction) {
        return playNext(fromUserAction);
    }

    public boolean matchesMediaList(List<MediaWrapper> items) {
        return playlistController.matchesMediaList(items);
    }

    public boolean canPlay() {
        return playlistController.canPlay();
    }

    public void refreshWindow() {
        playlistController.refreshWindow();
    }

    private CallbackDispatcher4.Result2 playIndexInternal(int index, boolean startPlaying, boolean skipInvalidMedia, boolean videoMode, boolean fromActivity, CurrentPlayListUpdateEvent info) {
        return playIndex(index, startPlaying, skipInvalidMedia, videoMode, fromActivity, info);
    }

    private Boolean playPreviousInternal(boolean fromUserAction) {
        return playPrevious(fromUserAction);
    }

    private Boolean removeAtIndex(int position) {
        return playlistController.removeAt(position);
    }

    private Boolean removeLocationItem(String location) {
        return playlistController.removeLocation(location);
    }

    /**
     * The dispatch is posted through ThreadPools.runOnMainThread. The method returns true whatever
     * the removal's outcome, and the real result reaches only the callback.
     */
    @MainThread
    public boolean removeLocationsAsync(final List<String> ids, final Task7 callback) {
        ThreadPools.runOnMainThread(new Runnable() {
            private Boolean removeLocationsTask(List<String> locations) {
                return playlistController.removeLocations(locations);
            }

            @Override
            public void run() {
                dispatcher.dispatchFlagUnguarded(() -> removeLocationsTask(ids), callback);
            }
        });
        return true;
    }

    private Boolean removeItemBoxed(MediaWrapper item) {
        return playlistController.removeItem(item);
    }

    private Boolean removeAllNotCurrentItems(List<MediaWrapper> media) {
        return playlistController.removeAllNotCurrent(media);
    }

    private Boolean replaceAllItems(List<MediaWrapper> items) {
        return playlistController.replaceAll(items);
    }

    private Boolean replaceItemPair(MediaWrapper oldItem, MediaWrapper newItem) {
        return playlistController.replaceItem(oldItem, newItem);
    }

    private Boolean appendItemsList(List<MediaWrapper> items) {
        return playlistController.appendItems(items);
    }

    private Boolean setRepeatTypeBoxed(int repeatType) {
        return setRepeatType(repeatType);
    }

    private Boolean setAudioPlayModeBoxed(int mode) {
        return playQueue.setAudioPlayMode(mode);
    }

    private Boolean insertAllNextItems(List<MediaWrapper> media) {
        return playlistController.insertAllNext(media);
    }

    private Boolean insertNextItem(MediaWrapper media) {
        return playlistController.insertNext(media);
    }

    /**
     * getCurrentMedia() may be null, and the formatter receives it unchanged.
     */
    private Boolean toggleFavoriteCurrent() {
        return titleFormatter.toggleFavorite(getCurrentMedia());
    }

    private Boolean updateProgressBoxed() {
        return engine.updateProgress();
    }

    private Boolean updateProgressFromSourceBoxed(int sourceType, long position) {
        return engine.updateProgressFromSource(sourceType, position);
    }

    /**
     * Only stops the controller; the engine and the dispatcher are left as they are.
     */
    public void release() {
        playlistController.onStop();
    }

    @MainThread
    public String getArtistName() {
        return titleFormatter.getStreamUrl();
    }

    @MainThread
    public String getAlbumName() {
        return titleFormatter.getAlbumName();
    }

    @MainThread
    public String getGenreName() {
        return titleFormatter.getGenreName();
    }

    /**
     * Reports the engine's own state: told to play, and playing or buffering on the way (the
     * engine's isPlaying is false while it buffers). A paused player answers false, so the next
     * toggle resumes.
     */
    public boolean isPlaying() {
        // engine.getPlayer() is consulted only when the engine reports a player available;
        // otherwise the answer is false.
        PlaybackParams exo = engine.isPlayerAvailable() ? engine.getPlayer().getExoPlayer() : null;
        return exo != null && exo.isPlayWhenReady()
                && (exo.getPlaybackState() == Player.STATE_READY || exo.getPlaybackState() == Player.STATE_BUFFERING);
    }

    public void unlockQueue() {
        playlistController.unlock();
    }

    public void restorePlaybackPosition() {
        engine.restorePosition();
    }

    public void replaceAllAsync(List<MediaWrapper> items, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> replaceAllItems(items), callback);
    }

    public void setRepeatMode(boolean isAudio) {
        playQueue.setRepeatMode(isAudio);
    }

    public void setShuffleMode(boolean isAudio) {
        playQueue.setShuffleMode(isAudio);
    }

    public void playNextAsync(boolean fromUserAction, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> playNextInternal(fromUserAction), callback);
    }

    @MainThread
    public void setSubtitleUrl(String subtitle) {
        this.trackInfoProvider.setSubtitleUrl(subtitle);
    }

    public void pauseIfLoadingAsync(Task7 callback) {
        this.dispatcher.dispatchFlagUnguarded(this::pauseIfLoading, callback);
    }

    /**
     * The only Task7 wrapper that goes through dispatchFlag with a caller-supplied condition
     * instead of the unguarded dispatch.
     */
    public void resumeIfPossibleWhen(Checkable condition, Task7 callback) {
        dispatcher.dispatchFlag(condition, () -> resumeIfPossible(), callback);
    }

    /**
     * Moves the index only and loads nothing; playIndex calls this before deciding what to play.
     */
    public void setQueueIndex(int index) {
        playlistController.setCurrentIndex(index);
    }

    public boolean selectTrack(int index) {
        return trackInfoProvider.seekTo(index);
    }

    /**
     * Uses the value dispatch, so the supplier yields playIndex's Result2 instead of a Boolean.
     */
    public void playIndexAsync(int index, boolean startPlaying, boolean skipInvalidMedia, boolean videoMode, boolean fromActivity, CurrentPlayListUpdateEvent info, PlayIndexCallback<Boolean> callback) {
        dispatcher.dispatchValueUnguarded(() -> playIndexInternal(index, startPlaying, skipInvalidMedia, videoMode, fromActivity, info), callback);
    }

    public void setForcePlayAsAudio(boolean forcePlayAsAudio) {
        engine.setForcePlayAsAudio(forcePlayAsAudio);
    }

    public void setRepeatTypeAsync(int repeatType, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> setRepeatTypeBoxed(repeatType), callback);
    }

    public void setPlayerEnded(boolean ended) {
        engine.setEnded(ended);
    }

    public void playPreviousAsync(boolean fromUserAction, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> playPreviousInternal(fromUserAction), callback);
    }

    public PlayerEngine getPlayer() {
        return engine;
    }

    public VideoPlayInfo getPlayInfo() {
        return engine.getPlayInfo();
    }

    /**
     * Returns the engine's inner player, whereas getPlayer returns the engine itself.
     */
    public PlaybackController2 getMediaPlayer() {
        return engine.getPlayer();
    }

    /**
     * Given to playlistController. It forwards queue events to the listener and answers repeat
     * type and shuffle from playQueue.
     */
    PlayerController playerBridge = new PlayerController() {
        @Override
        public void onQueueChanged() {
            listener.onQueueChanged();
        }

        @Override
        public void onQueueUpdated() {
            listener.onQueueUpdated();
        }

        @Override
        public void onMediaAppended(MediaWrapper media) {
            listener.onMediaAppended(media);
        }

        @Override
        public void onPlaybackReset() {
            listener.onPlaybackReset();
        }

        @Override
        public int getRepeatType() {
            return playQueue.getRepeatType();
        }

        @Override
        public boolean isShuffle() {
            return playQueue.isShuffle();
        }

        @Override
        public void onCurrentItemRemoved(boolean canPlay, int index) {
            listener.onCurrentItemRemoved(canPlay, index);
        }
    };

    /**
     * Gives PlayQueue the controller's size; a changed shuffle rebuilds the play order around the current item.
     */
    BufferSource queueBridge = new BufferSource() {
        @Override
        public void clearBuffer() {
            playlistController.refreshPlaylist();
        }

        @Override
        public int getAvailable() {
            return playlistController.getSize();
        }
    };

    /**
     * Given to the engine at construction. Visualizer data and progress go to the listener, while
     * location and current media are read from playlistController.
     */
    PlaylistManager playlistManager = new PlaylistManager() {
        @Override
        public void onVisualizerData(int sampleRate, int channelCount, @NonNull float[] data) {
            listener.onVisualizerData(sampleRate, channelCount, data);
        }

        @Override
        public String getCurrentLocation() {
            return playlistController.getCurrentLocation();
        }

        // Left empty on purpose in effect: the listener's onMediaChanged is sent from playIndex instead.
        @Override
        public void onMediaChanged(MediaWrapper media) {
        }

        @Override
        public void onPlaybackProgress(int sourceType, long position) {
            listener.onPlaybackProgress(sourceType, position);
        }

        @Override
        public MediaWrapper getCurrentMedia() {
            return playlistController.getCurrentMedia();
        }
    };

    @MainThread
    public float getVolume() {
        return trackInfoProvider.getVolume();
    }

    @MainThread
    public int getRepeatType() {
        return playQueue.getRepeatType();
    }

    @MainThread
    public boolean isShuffle() {
        return playQueue.isShuffle();
    }

    @MainThread
    public void setPlaybackSpeed(float speed) {
        trackInfoProvider.setPlaybackSpeed(speed);
    }

    /**
     * playPrevious calls this with 0f when it cannot step back.
     */
    @MainThread
    public void seekToFraction(float fraction) {
        engine.seekToFraction(fraction);
    }

    public void stopPlayer(String from) {
        engine.stopPlayer(from);
    }

    public void updateProgressFromSourceAsync(int sourceType, long position, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> updateProgressFromSourceBoxed(sourceType, position), callback);
    }

    @MainThread
    public float getPlaybackSpeed() {
        return trackInfoProvider.getPlaybackSpeed();
    }

    @MainThread
    public void setAudioTrack(String trackName) {
        trackInfoProvider.setAudioTrack(trackName);
    }

    public void updateProgressAsync(Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> updateProgressBoxed(), callback);
    }

    /**
     * Always passes true as the engine's first argument; startPlayback calls this before preparing
     * type-1 items.
     */
    public void stopForPlayback(String from) {
        engine.stopForPlayback(true, from);
    }

    @MainThread
    public void toggleFavoriteAsync(Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> toggleFavoriteCurrent(), callback);
    }

    public void seekTo(long position) {
        engine.seekTo(position);
    }

    @MainThread
    public void setVolume(float volume) {
        trackInfoProvider.setVolume(volume);
    }

    public void setFallbackDurationMs(long duration) {
        engine.setFallbackDuration(duration);
    }

    public int getTrackCount() {
        return trackInfoProvider.getTrackCount();
    }

    public void setCurrentUrl(String url) {
        engine.setCurrentUrl(url);
    }

    public int getSubtitleTrackCount() {
        return trackInfoProvider.getSubtitleTrackCount();
    }

    @MainThread
    public void moveQueueItemAsync(int from, int to, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> moveQueueItem(from, to), callback);
    }

    @MainThread
    public void insertNextAsync(MediaWrapper media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> insertNextItem(media), callback);
    }

    @MainThread
    public void insertAllNextAsync(List<MediaWrapper> media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> insertAllNextItems(media), callback);
    }

    @MainThread
    public void appendItemsAsync(List<MediaWrapper> media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> appendItemsList(media), callback);
    }

    @MainThread
    public void setAudioPlayModeAsync(int mode, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> setAudioPlayModeBoxed(mode), callback);
    }

    @MainThread
    public void seekToMs(long ms) {
        engine.seekToPosition(ms);
    }

    @MainThread
    public void removeAllNotCurrentAsync(List<MediaWrapper> media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> removeAllNotCurrentItems(media), callback);
    }

    @MainThread
    public void removeItemAsync(MediaWrapper item, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> removeItemBoxed(item), callback);
    }

    @MainThread
    public void replaceByUriAsync(MediaWrapper media, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> replaceByUriBoxed(media), callback);
    }

    @MainThread
    public void removeAtIndexAsync(int index, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> removeAtIndex(index), callback);
    }

    @MainThread
    public void removeLocationAsync(String location, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> removeLocationItem(location), callback);
    }

    @MainThread
    public void replaceItemAsync(MediaWrapper oldItem, MediaWrapper newItem, Task7 callback) {
        dispatcher.dispatchFlagUnguarded(() -> replaceItemPair(oldItem, newItem), callback);
    }

    /**
     * This and the other text getters pass getCurrentMedia() to the formatter even when it is
     * null.
     */
    @MainThread
    public String getTitleText() {
        return titleFormatter.getFormattedName(context, getCurrentMedia());
    }

    @Nullable
    public MediaWrapper getMediaAt(int index) {
        return playlistController.getMediaAt(index);
    }

    public int getAudioPlayMode() {
        return playQueue.getAudioPlayMode();
    }

    @Nullable
    public String getLocation(int index) {
        return playlistController.getLocation(index);
    }

    @MainThread
    public String getSubtitleText() {
        return titleFormatter.getAlbumLabel(context, getCurrentMedia());
    }

    @MainThread
    public int getCurrentTrackCount() {
        return trackInfoProvider.getCurrentTrackCount();
    }

    @MainThread
    public String getArtistText() {
        return titleFormatter.getDisplayTitle(context, getCurrentMedia());
    }

    @MainThread
    public int getNextIndex() {
        return playlistController.getNextIndex();
    }

    @MainThread
    public boolean isRepeating() {
        return playlistController.isRepeating();
    }

    @MainThread
    public String getCurrentLocation() {
        return playlistController.getCurrentLocation();
    }

    @MainThread
    public String getAudioTrack() {
        return trackInfoProvider.getAudioTrack();
    }

    @MainThread
    public String getCurrentVideoId() {
        return trackInfoProvider.getCurrentVideoId();
    }

    @MainThread
    public int getCurrentIndex() {
        return playlistController.getCurrentIndex();
    }

    public int getSize() {
        return playlistController.getSize();
    }

    @MainThread
    public TrackInfo[] getTrackInfos() {
        return trackInfoProvider.getTrackInfos();
    }

    @MainThread
    public List<MediaWrapper> getMediaList() {
        return playlistController.getMediaList();
    }

    @MainThread
    @Nullable
    public MediaWrapper getCurrentMedia() {
        return playlistController.getCurrentMedia();
    }

    public List<MediaWrapper> getPlayQueue() {
        return playlistController.getQueuedMedia();
    }

    @MainThread
    public List<String> getMediaLocations() {
        return playlistController.getMediaLocations();
    }

    /**
     * Answered by playQueue, while getSize asks playlistController.
     */
    public boolean isQueueEmpty() {
        return playQueue.isQueueEmpty();
    }

    @MainThread
    @Nullable
    public MediaWrapper getNextMedia() {
        return playlistController.getNextMedia();
    }

    @MainThread
    @Nullable
    public MediaWrapper getPreviousMedia() {
        return playlistController.getPreviousMedia();
    }

    @MainThread
    public boolean hasNextItem() {
        return playlistController.hasNextItem();
    }

    @MainThread
    @Nullable
    public MediaWrapper getCurrentMediaItem() {
        return playlistController.getCurrentMediaItem();
    }

    public boolean hasPlayer() {
        return engine.hasPlayer();
    }

    @MainThread
    public boolean isLoading() {
        return engine.isLoading();
    }

    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    public boolean hasActivePlayer() {
        return engine.hasActivePlayer();
    }

    /**
     * Asks engine.isPlaying directly. playIndex uses it to decide whether to pause, while
     * isPlaying() reads the ExoPlayer state itself.
     */
    @MainThread
    public boolean isPlayerPlaying() {
        return engine.isPlaying();
    }

    @MainThread
    public boolean isPlayerReady() {
        return engine.isPlayerReady();
    }

    public boolean isForcePlayAsAudio() {
        return engine.isForcePlayAsAudio();
    }

    public boolean isEnded() {
        return engine.isEnded();
    }

    public boolean isCurrentFavorite() {
        return titleFormatter.isFavorite(getCurrentMedia());
    }

    /**
     * The listener hears the stop reason first, then the engine is released and the dispatcher
     * reset. playNext and playPrevious call this with their own reason strings.
     */
    public void stopPlayback(String source) {
        listener.notifyStop(source);
        engine.release();
        dispatcher.onStop();
    }
}
