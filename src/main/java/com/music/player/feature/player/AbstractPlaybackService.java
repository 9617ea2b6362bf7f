/*
 * Abstract service that presents one playback API to the rest of the app and forwards almost every
 * call to the PlaybackCallbacks object returned by getPlaybackCore(). This class keeps no state of
 * its own. Subclasses decide which core to return and whether they run in multi-process mode.
 * Methods marked @MainThread must be called on the main thread. A few methods add small logic of
 * their own: a null-safe playlist id, a stopped flag derived from isPlayingOrLoading, an empty
 * check from the list size, and reason strings passed to stop calls.
 */
package com.music.player.feature.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.music.player.base.componnent.DyService;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

import app.core.IPlaybackCallback;
import app.core.PlaybackCallbacks;
import app.core.PlaybackController2;
import app.core.PlaybackUpdateListener;
import app.core.ServiceCallback;
import app.core.Supplier4;

/**
 * Every method calls getPlaybackCore() afresh, so each call reaches whatever core the subclass
 * returns at that moment.
 */
public abstract class AbstractPlaybackService extends DyService implements Supplier4 {
  @MainThread
  public void addOrMoveToNext(MediaWrapper mediaWrapper, boolean isSamePlaylist) {
    getPlaybackCore().addOrMoveToNext(mediaWrapper, isSamePlaylist);
  }

  public void append(List<MediaWrapper> list) {
    getPlaybackCore().append(list);
  }

  public void reportPlayState(int code, boolean suspended, String caller) {
    // Play state goes through the core's ServiceCallback, from getPlayerListener, not through the
    // core itself.
    getPlayerListener().reportPlayState(code, suspended, caller);
  }

  public void addToQueue(List<MediaWrapper> list, boolean play) {
    getPlaybackCore().addToQueue(list, play);
  }

  @MainThread
  public void insertMedias(List<MediaWrapper> list) {
    getPlaybackCore().insertMedias(list);
  }

  @MainThread
  public void stopProgressUpdates() {
    getPlaybackCore().stopProgressUpdates();
  }

  public void onServiceDestroy() {
    getPlaybackCore().onServiceDestroy();
  }

  public void showNotification() {
    getPlaybackCore().showNotification();
  }

  public int handleStartCommand(Intent intent, int flags, int startId) {
    // The core's return value becomes the service's start mode.
    return getPlaybackCore().onServiceStartCommand(intent, flags, startId);
  }

  public void showVideoPlayPopup() {
    getPlaybackCore().showVideoPlayPopup();
  }

  @MainThread
  public String getMediaId() {
    return getPlaybackCore().getMediaId();
  }

  @MainThread
  public String getPlaylistId() {
    CurrentPlayListUpdateEvent event = getPlaybackCore().getPlaylistUpdateEvent();
    // If the core has no playlist update event yet, the playlist id is null.
    return event == null ? null : event.playlistId;
  }

  public int getSpuTracksCount() {
    return getPlaybackCore().getSpuTracksCount();
  }

  public int getAudioTracksCount() {
    return getPlaybackCore().getAudioTracksCount();
  }

  @MainThread
  public String getLocation() {
    return getPlaybackCore().getCurrentMediaLocation();
  }

  @MainThread
  public TrackInfo[] getTrackInfos() {
    return getPlaybackCore().getAudioTracks();
  }

  @MainThread
  public int getCurrentIndex() {
    return getPlaybackCore().getCurrentIndex();
  }

  @MainThread
  public int getAudioPlayMode() {
    return getPlaybackCore().getAudioPlayMode();
  }

  @MainThread
  public String getAudioTrack() {
    return getPlaybackCore().getAudioTrack();
  }

  @MainThread
  @Nullable
  public MediaWrapper getCurrentMedia() {
    return getPlaybackCore().getCurrentMedia();
  }

  public int getMediaListSize() {
    return getPlaybackCore().getMediaListSize();
  }

  @MainThread
  public long getDuration() {
    return getPlaybackCore().getDuration();
  }

  @Nullable
  public String getLocationAt(int index) {
    return getPlaybackCore().getLocationAt(index);
  }

  @Nullable
  public MediaWrapper getMediaAt(int index) {
    return getPlaybackCore().getMediaAt(index);
  }

  public int getNextIndex() {
    return getPlaybackCore().getNextIndex();
  }

  @MainThread
  public List<String> getLocations() {
    return getPlaybackCore().getLocations();
  }

  @MainThread
  public List<MediaWrapper> getMediaList() {
    return getPlaybackCore().getMediaList();
  }

  @MainThread
  @Nullable
  public MediaWrapper getNextMedia() {
    return getPlaybackCore().getNextMedia();
  }

  public VideoPlayInfo getVideoPlayInfo() {
    return getPlaybackCore().getPlayInfo();
  }

  public PlaybackController2 getPlaybackStatus() {
    // Player status is reached through three calls: playback manager, then playback facade, then
    // media player. Each step must return a non-null object.
    return getPlaybackCore().getPlaybackManager().getPlaybackFacade().getMediaPlayer();
  }

  public List<MediaWrapper> getOriginalMediaList() {
    return getPlaybackCore().getOriginalMediaList();
  }

  /**
   * This is package-private, so only subclasses in this package can supply the core.
   */
  abstract PlaybackCallbacks getPlaybackCore();

  public ServiceCallback getPlayerListener() {
    return getPlaybackCore().getCallback();
  }

  public CurrentPlayListUpdateEvent getPlaylistUpdateEvent() {
    return getPlaybackCore().getPlaylistUpdateEvent();
  }

  @MainThread
  @Nullable
  public MediaWrapper getPlayingMedia() {
    return getPlaybackCore().getPlayingMedia();
  }

  @MainThread
  public float getRate() {
    return getPlaybackCore().getRate();
  }

  public long getRemainingTime() {
    return getPlaybackCore().getRemainingTime();
  }

  @MainThread
  public int getRepeatType() {
    return getPlaybackCore().getRepeatType();
  }

  @MainThread
  public long getCurrentPosition() {
    return getPlaybackCore().getCurrentPosition();
  }

  @MainThread
  public String getTitle() {
    return getPlaybackCore().getTitle();
  }

  @MainThread
  public float getVolume() {
    return getPlaybackCore().getVolume();
  }

  @MainThread
  public String getArtist() {
    return getPlaybackCore().getArtist();
  }

  @MainThread
  public String getAlbum() {
    return getPlaybackCore().getAlbum();
  }

  @MainThread
  public String getCoverUrl() {
    return getPlaybackCore().getArtworkUrl();
  }

  @MainThread
  public boolean isPlaying() {
    return getPlaybackCore().isPlaying();
  }

  @MainThread
  public boolean hasNext() {
    return getPlaybackCore().hasNext();
  }

  @MainThread
  public boolean hasPrevious() {
    return getPlaybackCore().hasPrevious();
  }

  @MainThread
  public void updateMedia(MediaWrapper mediaWrapper) {
    getPlaybackCore().updateMedia(mediaWrapper);
  }

  @MainThread
  public void addOrMoveToNextList(List<MediaWrapper> mediaWrapperList) {
    getPlaybackCore().addOrMoveToNextList(mediaWrapperList);
  }

  public boolean isForcePlayAsAudio() {
    return getPlaybackCore().isForcePlayAsAudio();
  }

  public boolean isLoadingFromCache() {
    return getPlaybackCore().isLoadingFromCache();
  }

  /**
   * Each subclass declares its mode here. MultiProcessModePlaybackService returns true.
   */
  public abstract boolean isMultiProcess();

  @MainThread
  public boolean isPlayingOrLoading() {
    return getPlaybackCore().isPlayingOrLoading();
  }

  public boolean hasActivePlayer() {
    return getPlaybackCore().hasActivePlayer();
  }

  public boolean isPrepared() {
    return getPlaybackCore().isPrepared();
  }

  @MainThread
  public boolean isStopped() {
    // This is the inverse of isPlayingOrLoading, so a paused player also counts as stopped. For
    // example, while a track is loading, isStopped is false.
    return !getPlaybackCore().isPlayingOrLoading();
  }

  @MainThread
  public boolean isEmpty() {
    // Only the list size is checked. The list counts as empty when size is 0, whatever the player
    // state.
    return getPlaybackCore().getMediaListSize() == 0;
  }

  @MainThread
  public boolean isVideoMode() {
    return getPlaybackCore().isVideoMode();
  }

  @MainThread
  public void loadMedia(MediaWrapper mediaWrapper, boolean forcePlayAsAudio) {
    getPlaybackCore().loadMedia(mediaWrapper, forcePlayAsAudio);
  }

  @MainThread
  public void load(List<MediaWrapper> list, int position, boolean startPlaying, boolean forcePlayAsAudio) {
    getPlaybackCore().load(list, position, startPlaying, forcePlayAsAudio);
  }

  public void loadLastPlaylist(String listType, boolean isManualLoad) {
    getPlaybackCore().loadLastPlaylist(listType, isManualLoad);
  }

  @MainThread
  public void loadLocations(List<String> locations, int position, boolean startPlaying, boolean forcePlayAsAudio, String from) {
    getPlaybackCore().loadLocations(locations, position, startPlaying, forcePlayAsAudio, from);
  }

  @MainThread
  public void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle extra, String source) {
    getPlaybackCore().loadUri(uri, location, startPlaying, forcePlayAsAudio, extra, source);
  }

  @MainThread
  public void moveItem(int from, int to, boolean isByUser) {
    getPlaybackCore().moveItem(from, to, isByUser);
  }

  @MainThread
  public void previous(String from, boolean isClickedByUser) {
    getPlaybackCore().previous(from, isClickedByUser);
  }

  public void reportEvent(String activityName, String state) {
    // Events go through the core's ServiceCallback, as reportPlayState does.
    getPlayerListener().reportEvent(activityName, state);
  }

  @MainThread
  public void setVideoTrackEnabled(boolean enabled) {
    getPlaybackCore().setVideoTrackEnabled(enabled);
  }

  @MainThread
  public void play() {
    getPlaybackCore().play();
  }

  @MainThread
  public void playWithSavePosition(int index) {
    getPlaybackCore().playWithSavePosition(index);
  }

  @MainThread
  public void playMedia(MediaWrapper mediaWrapper, boolean fromSlide) {
    getPlaybackCore().playMedia(mediaWrapper, fromSlide);
  }

  @MainThread
  public void setRepeatType(int repeatType) {
    getPlaybackCore().setRepeatType(repeatType);
  }

  @MainThread
  public void next(String from, boolean isPlayAllowed) {
    getPlaybackCore().next(from, isPlayAllowed);
  }

  @MainThread
  public void addPlayerCallback(IPlaybackCallback callback) {
    // Playback callbacks and state listeners are registered separately. Each must be removed
    // through its own method, removePlayerCallback or removeListener.
    getPlaybackCore().addPlaybackCallback(callback);
  }

  @MainThread
  public void addListener(PlaybackUpdateListener listener) {
    getPlaybackCore().addStateListener(listener);
  }

  @MainThread
  public void releaseOnUnbind() {
    // This reason string sets unbind releases apart from ordinary stops, which use "stop_playback"
    // in stopPlayback.
    getPlaybackCore().releasePlayback("stop_on_binder_release_playback");
  }

  @MainThread
  public void setAudioPlayMode(int mode) {
    // The mode reaches the core's setAudioPlayMode unchanged, with no range check here.
    getPlaybackCore().setAudioPlayMode(mode);
  }

  @MainThread
  public void removeMedia(MediaWrapper mediaWrapper) {
    getPlaybackCore().removeMedia(mediaWrapper);
  }

  @MainThread
  public boolean removeByLocations(List<String> locations) {
    return getPlaybackCore().removeByLocations(locations);
  }

  @MainThread
  public void removeLocation(String location) {
    getPlaybackCore().removeLocation(location);
  }

  @MainThread
  public void removeMedias(List<MediaWrapper> list) {
    getPlaybackCore().removeMedias(list);
  }

  @MainThread
  public void clearPlayer() {
    // Only the video play popup is removed, passing true. The media list is left unchanged.
    getPlaybackCore().removeVideoPlayPopupIfNeed(true);
  }

  @MainThread
  public void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia) {
    getPlaybackCore().replaceItemAndPlay(oldMedia, newMedia);
  }

  public void handleIntent(Intent intent) {
    // This path passes zero for both flags and startId and drops the core's return value, unlike
    // handleStartCommand.
    getPlaybackCore().onServiceStartCommand(intent, 0, 0);
  }

  public void playIndex(int position) {
    getPlaybackCore().playIndex(position);
  }

  @MainThread
  public void setAudioTrack(String audioTrack) {
    getPlaybackCore().setAudioTrack(audioTrack);
  }

  public boolean isValidIndex(int index) {
    return getPlaybackCore().isValidIndex(index);
  }

  public void setIsVideoPlaying(boolean isVideoPlaying) {
    getPlaybackCore().setIsVideoPlaying(isVideoPlaying);
  }

  @MainThread
  public void pauseByUser(boolean isClickedByUser) {
    getPlaybackCore().pauseByUser(isClickedByUser);
  }

  @MainThread
  public void setRate(float rate) {
    getPlaybackCore().setRate(rate);
  }

  @MainThread
  public void setVolume(float volume) {
    getPlaybackCore().setVolume(volume);
  }

  @MainThread
  public void remove(int position) {
    getPlaybackCore().remove(position);
  }

  @MainThread
  public void setSpuTrack(String spuTrack) {
    getPlaybackCore().setSpuTrack(spuTrack);
  }

  @MainThread
  public void setSubtitleTrack(String subTrack) {
    getPlaybackCore().setSubtitleTrack(subTrack);
  }

  @MainThread
  public void seekTo(long position) {
    getPlaybackCore().seekTo(position);
  }

  public void setForcePlayAsAudio(boolean forcePlayAsAudio) {
    getPlaybackCore().setForcePlayAsAudio(forcePlayAsAudio);
  }

  @MainThread
  public void seekToFraction(float fraction) {
    getPlaybackCore().seekToFraction(fraction);
  }

  public void resume() {
    // Resuming is the same core call as play(). Unlike play(), it carries no @MainThread mark.
    getPlaybackCore().play();
  }

  @MainThread
  public void updateFavorite() {
    getPlaybackCore().updateFavorite();
  }

  public void onServiceCreate() {
    getPlaybackCore().onServiceCreate();
  }

  public void startProgressUpdates() {
    getPlaybackCore().startProgressUpdates();
  }

  public void stopPlayVideo(boolean force, boolean needAnim) {
    getPlaybackCore().stopPlayVideo(force, needAnim);
  }

  @MainThread
  public void stopPlayback() {
    getPlaybackCore().stopPlayback("stop_playback");
  }

  @MainThread
  public boolean switchToVideo(boolean switchToVideo) {
    // The core decides whether the switch happens, and its boolean is returned unchanged.
    return getPlaybackCore().switchToVideo(switchToVideo);
  }

  @MainThread
  public void removePlayerCallback(IPlaybackCallback observer) {
    getPlaybackCore().removePlaybackCallback(observer);
  }

  @MainThread
  public void removeListener(PlaybackUpdateListener observer) {
    getPlaybackCore().removeStateListener(observer);
  }

  @MainThread
  public void clearMediaList() {
    getPlaybackCore().clearMediaList();
  }

  @MainThread
  public void insertItemAndPlay(MediaWrapper mediaWrapper) {
    getPlaybackCore().insertItemAndPlay(mediaWrapper);
  }

}
