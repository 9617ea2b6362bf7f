/*
 * Exposes an AbstractPlaybackService to Binder clients by implementing PlaybackService2.Stub and
 * forwarding each call to the service held in one field. Most void calls are wrapped in a lambda
 * and handed to ThreadPools.runOnMainThread, where a private helper re-reads the field and drops
 * the call when it is null; value-returning calls and a few void ones (postEvent,
 * putMediaListChunk, loadLastPlaylist, startForeground) run on the calling thread instead. When no
 * service is set, queries fall back to false, 0, an empty string or null, depending on the method.
 * Incoming media lists pass through MediaListTransfer.collect under a per-command key, chunks are
 * stored with putMediaListChunk, and outgoing lists are paged through MediaListTransfer.slice.
 * destroy posts the clearing of the field, so it happens on the same thread that runs the posted
 * helpers.
 */
package app.core;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.AbstractPlaybackService;
import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * Binder stub that forwards remote player calls to the playback service;
 * commands are posted to the main thread, queries are answered directly.
 */
public class PlaybackRemoteStub extends PlaybackService2.Stub {
    /**
     * Set by the constructor and set to null only by clearService. Queries read it from Binder
     * threads and posted helpers read it on the main thread. Every reader copies it into a local
     * first and uses that copy for both the null check and the call.
     */
    AbstractPlaybackService playbackService;

    /**
     * Returns the service's media list, the same list that getPlaylistPage sends for op 0. It
     * reads the field without a null check, so it must only be called while a service is set.
     */
    private List getMediaList() {
        return playbackService.getMediaList();
    }

    /**
     * Returns the service's original media list, which is the list getMediaPage pages, not the one
     * getMediaList returns. Like getMediaList, it assumes the field is not null.
     */
    private List getPlayQueue() {
        return playbackService.getOriginalMediaList();
    }

    /**
     * The stub keeps this service until destroy runs, and no code here swaps in a different one.
     */
    public PlaybackRemoteStub(AbstractPlaybackService abstractPlaybackService) {
        this.playbackService = abstractPlaybackService;
    }

    /**
     * Runs only from the task that destroy posts. After it runs, each posted helper does nothing
     * and each query returns its default. postEvent and putMediaListChunk keep working because
     * they never touch the field.
     */
    private void clearService() {
        this.playbackService = null;
    }

    /**
     * Every posted command goes through here. The Binder methods that use it return void and pass
     * nothing back from the service call, so a remote caller cannot learn whether a service was
     * present or what it did.
     */
    private void runOnMainThreadTask(Runnable runnable) {
        ThreadPools.runOnMainThread(runnable);
    }

    /**
     * Passes the list through MediaListTransfer.collect under the key "addMediaListOrMoveToNext",
     * and the service receives whatever collect returns. Chunks sent through putMediaListChunk are
     * stored under a method string, and how they combine with this key is decided inside
     * MediaListTransfer.
     */
    private void addMediaListOrMoveToNextInternal(List<MediaWrapper> list) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.addOrMoveToNextList(MediaListTransfer.collect("addMediaListOrMoveToNext", list));
        }
    }

    /**
     * Forwards one MediaWrapper whole, with no MediaListTransfer step. isSamePlaylist reaches the
     * service unchanged.
     */
    private void addOrMoveToNextInternal(MediaWrapper mediaWrapper, boolean isSamePlaylist) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.addOrMoveToNext(mediaWrapper, isSamePlaylist);
        }
    }

    /**
     * code, suspended and caller pass through unchanged, and this stub neither checks nor maps the
     * code.
     */
    private void reportPlayStateInternal(int code, boolean suspended, String caller) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.reportPlayState(code, suspended, caller);
        }
    }

    /**
     * Uses the key "addToQueue" for collect. The play flag goes to the service as given and is not
     * acted on here.
     */
    private void addToQueueInternal(List<MediaWrapper> list, boolean play) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.addToQueue(MediaListTransfer.collect("addToQueue", list), play);
        }
    }

    /**
     * The collect key here is "appendMediaList", which differs from the Binder method name append.
     * Keys in this class do not always match their method names, so copy the literal when pairing
     * chunks with a call.
     */
    private void appendInternal(List<MediaWrapper> list) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.append(MediaListTransfer.collect("appendMediaList", list));
        }
    }

    /**
     * Calls the service's clearMediaList, the same call clearMediaListInternal makes. Through this
     * stub, clearQueue and clearMediaList therefore have the same effect.
     */
    private void clearQueueInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.clearMediaList();
        }
    }

    /**
     * Takes no arguments, so the service alone decides what to show.
     */
    private void showNotificationInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.showNotification();
        }
    }

    /**
     * Removes one MediaWrapper directly. By contrast, removeMediasInternal routes a list through
     * MediaListTransfer under "removeMediaList".
     */
    private void removeMediaInternal(MediaWrapper mediaWrapper) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.removeMedia(mediaWrapper);
        }
    }

    /**
     * An empty or single-item list also takes this path with the "removeMediaList" key; it is
     * never redirected to removeMediaInternal.
     */
    private void removeMediasInternal(List<MediaWrapper> list) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.removeMedias(MediaListTransfer.collect("removeMediaList", list));
        }
    }

    /**
     * The string locations go to the service as they are, without MediaListTransfer, so the whole
     * location list arrives in this one Binder call.
     */
    private void loadLocationsInternal(List<String> list, int position, boolean startPlaying, boolean forcePlayAsAudio, String from) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.loadLocations(list, position, startPlaying, forcePlayAsAudio, from);
        }
    }

    /**
     * Loads a single item. forcePlayAsAudio is forwarded, not stored here.
     */
    private void loadMediaInternal(MediaWrapper mediaWrapper, boolean forcePlayAsAudio) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.loadMedia(mediaWrapper, forcePlayAsAudio);
        }
    }

    /**
     * Uses the key "loadMediaList" for collect. position, startPlaying and forcePlayAsAudio are
     * forwarded unchanged alongside whatever collect returns.
     */
    private void loadInternal(List<MediaWrapper> list, int position, boolean startPlaying, boolean forcePlayAsAudio) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.load(MediaListTransfer.collect("loadMediaList", list), position, startPlaying, forcePlayAsAudio);
        }
    }

    /**
     * All six arguments, including the Bundle and the source string, pass through unchanged, and
     * the Uri and location are not checked here.
     */
    private void loadUriInternal(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle bundle, String source) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.loadUri(uri, location, startPlaying, forcePlayAsAudio, bundle, source);
        }
    }

    /**
     * Both positions are forwarded as given, and isByUser goes along with them. Any range handling
     * belongs to the service's moveItem.
     */
    private void moveQueueItemInternal(int oldPosition, int newPosition, boolean isByUser) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.moveItem(oldPosition, newPosition, isByUser);
        }
    }

    /**
     * from and isClickedByUser reach the service's previous unchanged.
     */
    private void previousInternal(String from, boolean isClickedByUser) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.previous(from, isClickedByUser);
        }
    }

    private void reportEventInternal(String activityName, String state) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.reportEvent(activityName, state);
        }
    }

    /**
     * Sets the service's flag. isForcePlayAsAudio reads it back on the Binder thread, so a read
     * made right after setForcePlayAsAudio may run before this posted task has.
     */
    private void setForcePlayAsAudioInternal(boolean forcePlayAsAudio) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setForcePlayAsAudio(forcePlayAsAudio);
        }
    }

    /**
     * The Binder method play() posts this. It only calls the service's play.
     */
    private void startPlayback() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.play();
        }
    }

    /**
     * Removes by index. removeLocationInternal removes by location string instead.
     */
    private void removePositionInternal(int position) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.remove(position);
        }
    }

    /**
     * fromSlide reaches the service's playMedia unchanged.
     */
    private void playMediaInternal(MediaWrapper mediaWrapper, boolean fromSlide) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.playMedia(mediaWrapper, fromSlide);
        }
    }

    /**
     * The index is forwarded without a range check here; isValidIndex can test an index on the
     * Binder thread first.
     */
    private void playIndexInternal(int position) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.playIndex(position);
        }
    }

    private void nextInternal(String from, boolean isPlayAllowed) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.next(from, isPlayAllowed);
        }
    }

    /**
     * A null callback is dropped here as well as a null service, so the service's
     * addPlayerCallback never receives null from this stub.
     */
    private void registerCallback(IPlaybackCallback iPlaybackCallback) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null && iPlaybackCallback != null) {
            abstractPlaybackService.addPlayerCallback(iPlaybackCallback);
        }
    }

    /**
     * Checks the listener first and then the service. If either is null, the call is dropped
     * without any signal to the caller.
     */
    private void registerListenerInternal(PlaybackUpdateListener playbackUpdateListener) {
        if (playbackUpdateListener != null) {
            AbstractPlaybackService abstractPlaybackService = this.playbackService;
            if (abstractPlaybackService != null) {
                abstractPlaybackService.addListener(playbackUpdateListener);
            }
        }
    }

    private void showVideoPlayPopupInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.showVideoPlayPopup();
        }
    }

    /**
     * Removes by location string and returns nothing. The synchronous removeByLocations takes a
     * list and reports a boolean.
     */
    private void removeLocationInternal(String location) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.removeLocation(location);
        }
    }

    private void insertItemAndPlayInternal(MediaWrapper mediaWrapper) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.insertItemAndPlay(mediaWrapper);
        }
    }

    /**
     * Uses the key "insertMediaList" for collect, which differs from the Binder name insertMedias.
     */
    private void insertMediasInternal(List<MediaWrapper> list) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.insertMedias(MediaListTransfer.collect("insertMediaList", list));
        }
    }

    private void setAudioPlayModeInternal(int mode) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setAudioPlayMode(mode);
        }
    }

    /**
     * Forwards the destroy notice but leaves the field set, so commands posted after
     * onServiceDestroy still reach the service. Only destroy clears the field.
     */
    private void onServiceDestroyInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.onServiceDestroy();
        }
    }

    /**
     * oldMedia and newMedia reach replaceItemAndPlay in this order.
     */
    private void replaceItemAndPlayInternal(MediaWrapper oldMedia, MediaWrapper newMedia) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.replaceItemAndPlay(oldMedia, newMedia);
        }
    }

    /**
     * The Intent goes to the service exactly as it was received over Binder.
     */
    private void handleIntentInternal(Intent intent) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.handleIntent(intent);
        }
    }

    private void playWithSavePositionInternal(int index) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.playWithSavePosition(index);
        }
    }

    /**
     * The track string is forwarded as given. getAudioTrack reads the current value back and
     * returns "" when no service is set.
     */
    private void setAudioTrackInternal(String audioTrack) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setAudioTrack(audioTrack);
        }
    }

    private void pauseByUserInternal(boolean isClickedByUser) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.pauseByUser(isClickedByUser);
        }
    }

    private void setIsVideoPlayingInternal(boolean isVideoPlaying) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setIsVideoPlaying(isVideoPlaying);
        }
    }

    /**
     * Seeks by fraction, while seekToInternal seeks by a long position. The fraction is not
     * clamped here.
     */
    private void seekToFractionInternal(float fraction) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.seekToFraction(fraction);
        }
    }

    /**
     * The float is forwarded unchanged. getVolume returns 0 when no service is set.
     */
    private void setVolumeInternal(float volume) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setVolume(volume);
        }
    }

    /**
     * getRepeatType reads the value back, or returns 0 when no service is set.
     */
    private void setRepeatTypeInternal(int repeatType) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setRepeatType(repeatType);
        }
    }

    /**
     * setSpuTrack and setSubtitleTrack are separate service calls, even though both take a single
     * track string.
     */
    private void setSpuTrackInternal(String spuTrack) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setSpuTrack(spuTrack);
        }
    }

    private void setSubtitleTrackInternal(String subTrack) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setSubtitleTrack(subTrack);
        }
    }

    private void seekToInternal(long position) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.seekTo(position);
        }
    }

    private void setVideoTrackEnabledInternal(boolean enabled) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setVideoTrackEnabled(enabled);
        }
    }

    /**
     * getRate returns 0 when no service is set, so a 0 read back can mean that no service is
     * present.
     */
    private void setRateInternal(float rate) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.setRate(rate);
        }
    }

    /**
     * Start and stop are separate posted tasks, so they reach the service in the order their tasks
     * run.
     */
    private void startProgressUpdatesInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.startProgressUpdates();
        }
    }

    private void stopProgressUpdatesInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.stopProgressUpdates();
        }
    }

    /**
     * Takes no arguments, so the service works out which media and which state to update.
     */
    private void updateFavoriteInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.updateFavorite();
        }
    }

    private void clearMediaListInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.clearMediaList();
        }
    }

    /**
     * force and needAnim are forwarded unchanged.
     */
    private void stopPlayVideoInternal(boolean force, boolean needAnim) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.stopPlayVideo(force, needAnim);
        }
    }

    private void stopPlaybackInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.stopPlayback();
        }
    }

    /**
     * Mirrors registerCallback: a null callback or a null service makes this a no-op.
     */
    private void unregisterCallback(IPlaybackCallback iPlaybackCallback) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null && iPlaybackCallback != null) {
            abstractPlaybackService.removePlayerCallback(iPlaybackCallback);
        }
    }

    /**
     * Checks the listener before the service, the same order registerListenerInternal uses.
     */
    private void unregisterListenerInternal(PlaybackUpdateListener playbackUpdateListener) {
        if (playbackUpdateListener != null) {
            AbstractPlaybackService abstractPlaybackService = this.playbackService;
            if (abstractPlaybackService != null) {
                abstractPlaybackService.removeListener(playbackUpdateListener);
            }
        }
    }

    private void resumeInternal() {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.resume();
        }
    }

    private void updateMediaInternal(MediaWrapper mediaWrapper) {
        AbstractPlaybackService abstractPlaybackService = this.playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.updateMedia(mediaWrapper);
        }
    }

    @Override
    public void setVideoTrackEnabled(boolean enabled) throws RemoteException {
        runOnMainThreadTask(() -> setVideoTrackEnabledInternal(enabled));
    }

    @Override
    public void setIsVideoPlaying(boolean isVideoPlaying) throws RemoteException {
        runOnMainThreadTask(() -> setIsVideoPlayingInternal(isVideoPlaying));
    }

    @Override
    public void updateMedia(MediaWrapper mediaWrapper) throws RemoteException {
        runOnMainThreadTask(() -> updateMediaInternal(mediaWrapper));
    }

    @Override
    public void postEvent(Bundle bundle, boolean sticky) throws RemoteException {
        // Runs on the calling thread and does not depend on the service, so events are still
        // posted after destroy. sticky is passed to EventBus as given.
        EventBus.postEvent(bundle, sticky);
    }

    @Override
    public void seekTo(long position) throws RemoteException {
        runOnMainThreadTask(() -> seekToInternal(position));
    }

    @Override
    public void startProgressUpdates() throws RemoteException {
        runOnMainThreadTask(() -> startProgressUpdatesInternal());
    }

    @Override
    public void pauseByUser(boolean isClickedByUser) throws RemoteException {
        runOnMainThreadTask(() -> pauseByUserInternal(isClickedByUser));
    }

    @Override
    public void stopPlayVideo(boolean force, boolean needAnim) throws RemoteException {
        runOnMainThreadTask(() -> stopPlayVideoInternal(force, needAnim));
    }

    @Override
    public void resume() throws RemoteException {
        runOnMainThreadTask(() -> resumeInternal());
    }

    /**
     * Goes to the service's insertMedias through MediaListTransfer, unlike removeByLocations, which
     * takes string locations and answers synchronously.
     */
    @Override
    public void insertMedias(List<MediaWrapper> list) throws RemoteException {
        runOnMainThreadTask(() -> insertMediasInternal(list));
    }

    @Override
    public void addOrMoveToNext(MediaWrapper mediaWrapper, boolean isSamePlaylist) throws RemoteException {
        runOnMainThreadTask(() -> addOrMoveToNextInternal(mediaWrapper, isSamePlaylist));
    }

    @Override
    public void addToQueue(List<MediaWrapper> list, boolean play) throws RemoteException {
        // Each list-taking command posts the raw list, and collect runs later inside the task.
        // Chunks stored by putMediaListChunk calls that returned before this call are therefore
        // already stored when collect runs.
        runOnMainThreadTask(() -> addToQueueInternal(list, play));
    }

    @Override
    public void addMediaListOrMoveToNext(List<MediaWrapper> list) throws RemoteException {
        runOnMainThreadTask(() -> addMediaListOrMoveToNextInternal(list));
    }

    @Override
    public void setAudioTrack(String audioTrack) throws RemoteException {
        runOnMainThreadTask(() -> setAudioTrackInternal(audioTrack));
    }

    @Override
    public void removeMedias(List<MediaWrapper> list) throws RemoteException {
        runOnMainThreadTask(() -> removeMediasInternal(list));
    }

    @Override
    public void previous(String from, boolean isClickedByUser) throws RemoteException {
        runOnMainThreadTask(() -> previousInternal(from, isClickedByUser));
    }

    @Override
    public void playIndex(int position) throws RemoteException {
        runOnMainThreadTask(() -> playIndexInternal(position));
    }

    @Override
    public void stopPlayback() throws RemoteException {
        runOnMainThreadTask(() -> stopPlaybackInternal());
    }

    @Override
    public void setVolume(float volume) throws RemoteException {
        runOnMainThreadTask(() -> setVolumeInternal(volume));
    }

    @Override
    public void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle bundle, String source) throws RemoteException {
        runOnMainThreadTask(() -> loadUriInternal(uri, location, startPlaying, forcePlayAsAudio, bundle, source));
    }

    @Override
    public void loadMedia(MediaWrapper mediaWrapper, boolean forcePlayAsAudio) throws RemoteException {
        runOnMainThreadTask(() -> loadMediaInternal(mediaWrapper, forcePlayAsAudio));
    }

    @Override
    public void playMedia(MediaWrapper mediaWrapper, boolean fromSlide) throws RemoteException {
        runOnMainThreadTask(() -> playMediaInternal(mediaWrapper, fromSlide));
    }

    @Override
    public void updateFavorite() throws RemoteException {
        runOnMainThreadTask(() -> updateFavoriteInternal());
    }

    @Override
    public void moveQueueItem(int oldPosition, int newPosition, boolean isByUser) throws RemoteException {
        runOnMainThreadTask(() -> moveQueueItemInternal(oldPosition, newPosition, isByUser));
    }

    @Override
    public void loadLocations(List<String> list, int position, boolean startPlaying, boolean forcePlayAsAudio, String from) throws RemoteException {
        // The location list reaches the service whole, and nothing here joins chunks for it.
        runOnMainThreadTask(() -> loadLocationsInternal(list, position, startPlaying, forcePlayAsAudio, from));
    }

    @Override
    public void registerObserver(IPlaybackCallback iPlaybackCallback) throws RemoteException {
        // registerObserver and unregisterObserver carry IPlaybackCallback, while registerListener
        // and unregisterListener carry PlaybackUpdateListener. The two pairs reach different
        // service methods.
        runOnMainThreadTask(() -> registerCallback(iPlaybackCallback));
    }

    @Override
    public void removePosition(int position) throws RemoteException {
        runOnMainThreadTask(() -> removePositionInternal(position));
    }

    @Override
    public void removeMedia(MediaWrapper mediaWrapper) throws RemoteException {
        runOnMainThreadTask(() -> removeMediaInternal(mediaWrapper));
    }

    @Override
    public void showNotification() throws RemoteException {
        runOnMainThreadTask(() -> showNotificationInternal());
    }

    @Override
    public void setRate(float rate) throws RemoteException {
        runOnMainThreadTask(() -> setRateInternal(rate));
    }

    @Override
    public void playWithSavePosition(int index) throws RemoteException {
        runOnMainThreadTask(() -> playWithSavePositionInternal(index));
    }

    @Override
    public void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia) throws RemoteException {
        runOnMainThreadTask(() -> replaceItemAndPlayInternal(oldMedia, newMedia));
    }

    @Override
    public void removeLocation(String location) throws RemoteException {
        runOnMainThreadTask(() -> removeLocationInternal(location));
    }

    @Override
    public void handleIntent(Intent intent) throws RemoteException {
        // Posted like the other commands, so the Intent is handled after the Binder call has
        // already returned.
        runOnMainThreadTask(() -> handleIntentInternal(intent));
    }

    @Override
    public void next(String from, boolean isPlayAllowed) throws RemoteException {
        runOnMainThreadTask(() -> nextInternal(from, isPlayAllowed));
    }

    @Override
    public void setAudioPlayMode(int mode) throws RemoteException {
        runOnMainThreadTask(() -> setAudioPlayModeInternal(mode));
    }

    @Override
    public void setForcePlayAsAudio(boolean forcePlayAsAudio) throws RemoteException {
        runOnMainThreadTask(() -> setForcePlayAsAudioInternal(forcePlayAsAudio));
    }

    @Override
    public void load(List<MediaWrapper> list, int position, boolean startPlaying, boolean forcePlayAsAudio) throws RemoteException {
        runOnMainThreadTask(() -> loadInternal(list, position, startPlaying, forcePlayAsAudio));
    }

    @Override
    public void showVideoPlayPopup() throws RemoteException {
        runOnMainThreadTask(() -> showVideoPlayPopupInternal());
    }

    @Override
    public void unregisterListener(PlaybackUpdateListener playbackUpdateListener) throws RemoteException {
        runOnMainThreadTask(() -> unregisterListenerInternal(playbackUpdateListener));
    }

    @Override
    public void stopProgressUpdates() throws RemoteException {
        runOnMainThreadTask(() -> stopProgressUpdatesInternal());
    }

    @Override
    public void insertItemAndPlay(MediaWrapper mediaWrapper) throws RemoteException {
        runOnMainThreadTask(() -> insertItemAndPlayInternal(mediaWrapper));
    }

    @Override
    public void onServiceDestroy() throws RemoteException {
        // Only forwards to the service. The stub keeps its reference until destroy is called.
        runOnMainThreadTask(() -> onServiceDestroyInternal());
    }

    @Override
    public void reportPlayState(int code, boolean suspended, String caller) throws RemoteException {
        runOnMainThreadTask(() -> reportPlayStateInternal(code, suspended, caller));
    }

    @Override
    public void setSubtitleTrack(String subTrack) throws RemoteException {
        runOnMainThreadTask(() -> setSubtitleTrackInternal(subTrack));
    }

    @Override
    public void setSpuTrack(String spuTrack) throws RemoteException {
        runOnMainThreadTask(() -> setSpuTrackInternal(spuTrack));
    }

    /**
     * Unlike the posted commands, this call runs on the Binder thread so that it can return
     * the service's result. It returns false when there is no service.
     */
    @Override
    public boolean switchToVideo(boolean switchToVideo) throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.switchToVideo(switchToVideo) : false;
    }

    @Override
    public void registerListener(PlaybackUpdateListener playbackUpdateListener) throws RemoteException {
        runOnMainThreadTask(() -> registerListenerInternal(playbackUpdateListener));
    }

    @Override
    public void seekToFraction(float fraction) throws RemoteException {
        runOnMainThreadTask(() -> seekToFractionInternal(fraction));
    }

    @Override
    public void unregisterObserver(IPlaybackCallback iPlaybackCallback) throws RemoteException {
        runOnMainThreadTask(() -> unregisterCallback(iPlaybackCallback));
    }

    public void destroy() {
        // Posts clearService rather than clearing the field at once. The field is then set to null
        // on the main thread, the thread that runs the posted helpers, so a helper already running
        // there finishes with the service first.
        runOnMainThreadTask(() -> clearService());
    }

    @Override
    public void clearMediaList() throws RemoteException {
        // Same service call as clearQueue below.
        runOnMainThreadTask(() -> clearMediaListInternal());
    }

    @Override
    public void clearQueue() throws RemoteException {
        runOnMainThreadTask(() -> clearQueueInternal());
    }

    @Override
    public void append(List<MediaWrapper> list) throws RemoteException {
        runOnMainThreadTask(() -> appendInternal(list));
    }

    @Override
    public void putMediaListChunk(List<MediaWrapper> list, String method) throws RemoteException {
        // Not posted: the chunk is handed to MediaListTransfer before this call returns. It needs
        // no service, so chunks can be stored even while the field is null.
        MediaListTransfer.putChunk(method, list);
    }

    @Override
    public boolean isLoadingFromCache() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // false when no service is set.
        return abstractPlaybackService != null ? abstractPlaybackService.isLoadingFromCache() : false;
    }

    @Override
    public void reportEvent(String activityName, String state) throws RemoteException {
        runOnMainThreadTask(() -> reportEventInternal(activityName, state));
    }

    @Override
    public void setRepeatType(int repeatType) throws RemoteException {
        runOnMainThreadTask(() -> setRepeatTypeInternal(repeatType));
    }

    @Override
    public String getTitle() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // Strings fall back to "" when no service is set, here and in getPlaylistId,
        // getAudioTrack, getCoverUrl, getLocation, getArtist, getMediaId and getAlbum.
        // getLocationAt and getLocations return null instead.
        return abstractPlaybackService != null ? abstractPlaybackService.getTitle() : "";
    }

    @Override
    public boolean hasNext() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // hasNext and hasPrevious both report false with no service, so navigation reads as
        // unavailable instead of failing.
        return abstractPlaybackService != null ? abstractPlaybackService.hasNext() : false;
    }

    @Override
    public boolean hasPrevious() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.hasPrevious() : false;
    }

    @Override
    public long getDuration() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getDuration();
        }
        // Numeric queries fall back to 0, so a duration of 0 can mean either no service or a value
        // the service reported.
        return 0;
    }

    @Override
    public float getVolume() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getVolume();
        }
        return 0;
    }

    @Override
    public boolean isStopped() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // false with no service, so an absent service does not read as stopped; hasActivePlayer
        // and isPlayerReady are also false in that case.
        return abstractPlaybackService != null ? abstractPlaybackService.isStopped() : false;
    }

    @Override
    public int getSpuTracksCount() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getSpuTracksCount();
        }
        return 0;
    }

    @Override
    public int getAudioTracksCount() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getAudioTracksCount();
        }
        return 0;
    }

    @Override
    public TrackInfo[] getTrackInfos() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getTrackInfos();
        }
        // null with no service, so callers must check before reading the array.
        return null;
    }

    @Override
    public boolean isValidIndex(int index) throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // With no service, this is false for every index, 0 included.
        return abstractPlaybackService != null ? abstractPlaybackService.isValidIndex(index) : false;
    }

    @Override
    public int getMediaListSize() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getMediaListSize();
        }
        // 0 with no service, the same value an empty list gives.
        return 0;
    }

    @Override
    public long getCurrentPosition() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getNextIndex() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getNextIndex();
        }
        // 0 with no service, which is also a real first index. isValidIndex or getMediaListSize
        // tells the two cases apart.
        return 0;
    }

    @Override
    public String getPlaylistId() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getPlaylistId() : "";
    }

    @Override
    public boolean isEmpty() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // false with no service, so an absent service does not look like an empty list.
        // getMediaListSize returns 0 in the same case.
        return abstractPlaybackService != null ? abstractPlaybackService.isEmpty() : false;
    }

    @Override
    public int getRepeatType() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getRepeatType();
        }
        return 0;
    }

    @Override
    public String getAudioTrack() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getAudioTrack() : "";
    }

    @Override
    public void loadLastPlaylist(String listType, boolean isManualLoad) throws RemoteException {
        // Unlike the commands above, this is not posted. The service's loadLastPlaylist runs on
        // the thread that delivered this Binder call.
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            abstractPlaybackService.loadLastPlaylist(listType, isManualLoad);
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.isPlaying() : false;
    }

    @Override
    public String getCoverUrl() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getCoverUrl() : "";
    }

    @Override
    public CurrentPlayListUpdateEvent getPlaylistUpdateEvent() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getPlaylistUpdateEvent();
        }
        // null with no service; callers must check before reading the event.
        return null;
    }

    @Override
    public boolean removeByLocations(List<String> list) throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // false with no service, which a caller cannot tell apart from a false returned by the
        // service.
        return abstractPlaybackService != null ? abstractPlaybackService.removeByLocations(list) : false;
    }

    @Override
    public boolean isVideoMode() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.isVideoMode() : false;
    }

    @Override
    public float getRate() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getRate();
        }
        // The rate falls back to 0 with no service.
        return 0;
    }

    @Override
    public String getLocation() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getLocation() : "";
    }

    @Override
    public int getCurrentIndex() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getCurrentIndex();
        }
        // 0 with no service, the same value as a real first index.
        return 0;
    }

    @Override
    public String getLocationAt(int index) throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getLocationAt(index);
        }
        // null with no service, while getLocation returns "" in that case.
        return null;
    }

    @Override
    public MediaWrapper getNextMedia() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getNextMedia();
        }
        return null;
    }

    @Override
    public boolean hasActivePlayer() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // false with no service.
        return abstractPlaybackService != null ? abstractPlaybackService.hasActivePlayer() : false;
    }

    @Override
    public VideoPlayInfo getVideoInfo() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            // The Binder name getVideoInfo maps to the service's getVideoPlayInfo, and the method
            // returns null with no service.
            return abstractPlaybackService.getVideoPlayInfo();
        }
        return null;
    }

    @Override
    public boolean isForcePlayAsAudio() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.isForcePlayAsAudio() : false;
    }

    @Override
    public MediaWrapper getMediaAt(int index) throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            // The index goes to the service without a range check; the null here covers only the
            // missing-service case.
            return abstractPlaybackService.getMediaAt(index);
        }
        return null;
    }

    @Override
    public int getAudioPlayMode() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getAudioPlayMode();
        }
        return 0;
    }

    @Override
    public String getArtist() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getArtist() : "";
    }

    @Override
    public String getMediaId() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getMediaId() : "";
    }

    @Override
    public boolean isPlayerReady() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        // The Binder name isPlayerReady maps to the service's isPrepared.
        return abstractPlaybackService != null ? abstractPlaybackService.isPrepared() : false;
    }

    @Override
    public MediaWrapper getCurrentMedia() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            // getCurrentMedia returns the service's getPlayingMedia, and getPlayingMedia below
            // returns the service's getCurrentMedia; the names cross between the two layers.
            return abstractPlaybackService.getPlayingMedia();
        }
        return null;
    }

    @Override
    public long getRemainingTime() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getRemainingTime();
        }
        // 0 with no service.
        return 0;
    }

    @Override
    public String getAlbum() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.getAlbum() : "";
    }

    @Override
    public boolean isPlayingOrLoading() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        return abstractPlaybackService != null ? abstractPlaybackService.isPlayingOrLoading() : false;
    }

    @Override
    public void play() throws RemoteException {
        // Posts startPlayback, which calls the service's play.
        runOnMainThreadTask(() -> startPlayback());
    }

    @Override
    public MediaWrapper getPlayingMedia() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            // The counterpart of getCurrentMedia: this Binder method returns the service's
            // getCurrentMedia.
            return abstractPlaybackService.getCurrentMedia();
        }
        return null;
    }

    @Override
    public void startForeground(int id, Notification notification) throws RemoteException {
        // The field is read as a Service so that the framework's startForeground is called
        // directly on the Binder thread, not posted. With no service, the id and notification are
        // ignored.
        Service service = playbackService;
        if (service != null) {
            service.startForeground(id, notification);
        }
    }

    @Override
    public List<String> getLocations() throws RemoteException {
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            return abstractPlaybackService.getLocations();
        }
        // null with no service. getLocationAt also returns null in that case, while getLocation
        // returns "".
        return null;
    }

    /**
     * Op 0 returns the whole play queue in one result with no slicing. Any other op is cut by
     * MediaListTransfer.slice using pageIndex, and the list is supplied lazily from the same service.
     */
    @Override
    public MediaListPageResult getMediaPage(int op, int pageIndex) throws RemoteException {
        // The field is read once into a local, and the supplier uses that same reference.
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            // Example: getMediaPage(0, 5) ignores the 5 and returns a new MediaListPageResult
            // whose medias is the service's original media list. No other field of the result is
            // set here.
            if (op == 0) {
                MediaListPageResult pageResult = new MediaListPageResult();
                pageResult.medias = abstractPlaybackService.getOriginalMediaList();
                return pageResult;
            }
            // Every nonzero op, including negative ones, takes this branch. The key
            // "getPlayQueueSlidingWindowData" and pageIndex go to slice, and the list is read only
            // when slice calls the supplier.
            return MediaListTransfer.slice("getPlayQueueSlidingWindowData", pageIndex, () -> abstractPlaybackService.getOriginalMediaList());
        }
        // null with no service, whatever op is given.
        return null;
    }

    /**
     * Same paging scheme as getMediaPage, but over the media list: op 0 returns the full
     * list, and other ops go through slice with pageIndex.
     */
    @Override
    public MediaListPageResult getPlaylistPage(int op, int pageIndex) throws RemoteException {
        // Read once, so the null check, the op 0 read and the supplier below all use one service,
        // even if destroy clears the field in the meantime.
        AbstractPlaybackService abstractPlaybackService = playbackService;
        if (abstractPlaybackService != null) {
            if (op == 0) {
                MediaListPageResult pageResult = new MediaListPageResult();
                // Example: getPlaylistPage(0, 2) ignores the 2 and returns the service's
                // getMediaList as medias. getMediaPage uses getOriginalMediaList instead.
                pageResult.medias = abstractPlaybackService.getMediaList();
                return pageResult;
            }
            // Nonzero ops use slice with the key "getMediaList". The lambda captures the local
            // rather than the field, so it cannot see a cleared field.
            return MediaListTransfer.slice("getMediaList", pageIndex, () -> abstractPlaybackService.getMediaList());
        }
        return null;
    }
}
