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
import app.core.PlaybackStatus;
import app.core.PlaybackUpdateListener;
import app.core.ServiceCallback;
import app.core.Supplier4;

public abstract class AbstractPlaybackService extends DyService implements Supplier4 {
  @MainThread
  public void appendMedia(MediaWrapper media, boolean playNow) {
    getPlaybackCore().appendMedia(media, playNow);
  }

  public void appendMediaList(List<MediaWrapper> list) {
    getPlaybackCore().appendMediaList(list);
  }

  /**
   * Goes to the core's player listener rather than to the core itself, like reportEvent.
   */
  public void reportPlayState(int state, boolean flag, String source) {
    getPlayerListener().reportPlayState(state, flag, source);
  }

  public void addMediaList(List<MediaWrapper> list, boolean playNow) {
    getPlaybackCore().addMediaList(list, playNow);
  }

  @MainThread
  public void addToQueue(List<MediaWrapper> list) {
    getPlaybackCore().addToQueue(list);
  }

  @MainThread
  public void previous() {
    getPlaybackCore().previous();
  }

  public void reset() {
    getPlaybackCore().reset();
  }

  public void release() {
    getPlaybackCore().release();
  }

  /**
   * The core's result is returned unchanged as the start mode the system acts on.
   */
  public int handleStartCommand(Intent intent, int flags, int startId) {
    return getPlaybackCore().handleStartCommand(intent, flags, startId);
  }

  public void prepare() {
    getPlaybackCore().prepare();
  }

  @MainThread
  public String getMediaId() {
    return getPlaybackCore().getMediaId();
  }

  @MainThread
  public String getPlaylistId() {
    return getPlaybackCore().getPlaylistId();
  }

  public int getPlayMode() {
    return getPlaybackCore().getPlayMode();
  }

  public int getAudioSessionId() {
    return getPlaybackCore().getAudioSessionId();
  }

  @MainThread
  public String getLocation() {
    return getPlaybackCore().getLocation();
  }

  @MainThread
  public TrackInfo[] getTrackInfos() {
    return getPlaybackCore().getTrackInfos();
  }

  @MainThread
  public int getVideoWidth() {
    return getPlaybackCore().getVideoWidth();
  }

  @MainThread
  public int getCurrentIndex() {
    return getPlaybackCore().getCurrentIndex();
  }

  @MainThread
  public String getSubtitle() {
    return getPlaybackCore().getSubtitle();
  }

  @MainThread
  @Nullable
  public MediaWrapper getCurrentMedia() {
    return getPlaybackCore().getCurrentMedia();
  }

  public int getRepeatMode() {
    return getPlaybackCore().getRepeatMode();
  }

  @MainThread
  public long getTime() {
    return getPlaybackCore().getTime();
  }

  @Nullable
  public String getMediaIdAt(int index) {
    return getPlaybackCore().getMediaIdAt(index);
  }

  @Nullable
  public MediaWrapper getMediaAt(int index) {
    return getPlaybackCore().getMediaAt(index);
  }

  public int getMediaListSize() {
    return getPlaybackCore().getMediaListSize();
  }

  @MainThread
  public List<String> getMediaIds() {
    return getPlaybackCore().getMediaIds();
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
    return getPlaybackCore().getVideoPlayInfo();
  }

  public PlaybackStatus getPlaybackStatus() {
    return getPlaybackCore().getPlaybackStatus();
  }

  public List<MediaWrapper> getOriginalMediaList() {
    return getPlaybackCore().getOriginalMediaList();
  }

  /**
   * Package-private and abstract, so only classes in this package can supply the core. It is
   * called anew by every forwarding method, and this class keeps no reference to its result.
   */
  abstract PlaybackCallbacks getPlaybackCore();

  public ServiceCallback getPlayerListener() {
    return getPlaybackCore().getPlayerListener();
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
  public float getVolume() {
    return getPlaybackCore().getVolume();
  }

  public long getSeekPosition() {
    return getPlaybackCore().getSeekPosition();
  }

  @MainThread
  public int getVideoHeight() {
    return getPlaybackCore().getVideoHeight();
  }

  @MainThread
  public long getBufferPosition() {
    return getPlaybackCore().getBufferPosition();
  }

  /**
   * Forwards to the core's getTitle.
   */
  @MainThread
  public String getTitle2() {
    return getPlaybackCore().getTitle();
  }

  @MainThread
  public float getSpeed() {
    return getPlaybackCore().getSpeed();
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
    return getPlaybackCore().getCoverUrl();
  }

  @MainThread
  public boolean isPlaying() {
    return getPlaybackCore().isPlaying();
  }

  @MainThread
  public boolean hasNext3() {
    return getPlaybackCore().hasNext();
  }

  @MainThread
  public boolean hasPrevious3() {
    return getPlaybackCore().hasPrevious();
  }

  @MainThread
  public void playNext(MediaWrapper head) {
    getPlaybackCore().playNext(head);
  }

  @MainThread
  public void replaceMediaList(List<MediaWrapper> head) {
    getPlaybackCore().replaceMediaList(head);
  }

  public boolean isShuffle() {
    return getPlaybackCore().isShuffle();
  }

  public boolean isRepeat() {
    return getPlaybackCore().isRepeat();
  }

  /**
   * Each concrete service declares whether it is the multi-process variant;
   * MultiProcessModePlaybackService returns true.
   */
  public abstract boolean isMultiProcess();

  @MainThread
  public boolean isPrepared() {
    return getPlaybackCore().isPrepared();
  }

  public boolean isBuffering() {
    return getPlaybackCore().isBuffering();
  }

  public boolean isLoading() {
    return getPlaybackCore().isLoading();
  }

  @MainThread
  public boolean isStopped() {
    return getPlaybackCore().isStopped();
  }

  @MainThread
  public boolean isEmpty() {
    return getPlaybackCore().isEmpty();
  }

  @MainThread
  public boolean isVideo() {
    return getPlaybackCore().isVideo();
  }

  @MainThread
  public void setMediaFavorite(MediaWrapper mediaWrapper, boolean isFavorite) {
    getPlaybackCore().setMediaFavorite(mediaWrapper, isFavorite);
  }

  @MainThread
  public void playMediaList(List<MediaWrapper> list, int position, boolean keepShuffle, boolean fromUser) {
    getPlaybackCore().playMediaList(list, position, keepShuffle, fromUser);
  }

  public void playPlaylist(String playlistId, boolean fromUser) {
    getPlaybackCore().playPlaylist(playlistId, fromUser);
  }

  @MainThread
  public void playMediaIds(List<String> ids, int startIndex, boolean fromPlaylist, boolean fromUser, String entrance) {
    getPlaybackCore().playMediaIds(ids, startIndex, fromPlaylist, fromUser, entrance);
  }

  @MainThread
  public void playUri(Uri contentUri, String webUrl, boolean search, boolean b, Bundle bundle, String desc) {
    getPlaybackCore().playUri(contentUri, webUrl, search, b, bundle, desc);
  }

  @MainThread
  public void moveItem(int from, int to, boolean isUpdatePlayPos) {
    getPlaybackCore().moveItem(from, to, isUpdatePlayPos);
  }

  @MainThread
  public void setPlaylist(String id, boolean isLocalList) {
    getPlaybackCore().setPlaylist(id, isLocalList);
  }

  public void reportEvent(String play, String recommend) {
    getPlayerListener().reportEvent(play, recommend);
  }

  @MainThread
  public void setShuffle(boolean isShuffle) {
    getPlaybackCore().setShuffle(isShuffle);
  }

  @MainThread
  public void play3() {
    getPlaybackCore().play();
  }

  @MainThread
  public void seekTo(int i) {
    getPlaybackCore().seekTo(i);
  }

  @MainThread
  public void updateMedia(MediaWrapper mediaWrapper, boolean isSubscribe) {
    getPlaybackCore().updateMedia(mediaWrapper, isSubscribe);
  }

  @MainThread
  public void setPlayMode(int playMode) {
    getPlaybackCore().setPlayMode(playMode);
  }

  @MainThread
  public void setPlaylistId(String playlistId, boolean fromUser) {
    getPlaybackCore().setPlaylistId(playlistId, fromUser);
  }

  @MainThread
  public void addPlayerCallback(IPlaybackCallback callback) {
    getPlaybackCore().addPlayerCallback(callback);
  }

  @MainThread
  public void addListener(PlaybackUpdateListener listener) {
    getPlaybackCore().addListener(listener);
  }

  /**
   * Stops with its own fixed reason string, distinct from "stop_playback" used by stopPlayback.
   */
  @MainThread
  public void releaseOnUnbind() {
    getPlaybackCore().stopWithReason("stop_on_binder_release_playback");
  }

  @MainThread
  public void removeAt(int index) {
    // The index reaches the core's remove unchanged, with no bounds check here.
    getPlaybackCore().remove(index);
  }

  @MainThread
  public void removeMedia(MediaWrapper mediaWrapper) {
    getPlaybackCore().removeMedia(mediaWrapper);
  }

  @MainThread
  public boolean removeMediaIds(List<String> ids) {
    return getPlaybackCore().removeMediaIds(ids);
  }

  @MainThread
  public void setUrl(String url) {
    getPlaybackCore().setUrl(url);
  }

  @MainThread
  public void setMediaList(List<MediaWrapper> list) {
    getPlaybackCore().setMediaList(list);
  }

  @MainThread
  public void clearPlayer() {
    // Always passes true; this class offers no call with false.
    getPlaybackCore().clearPlayer(true);
  }

  @MainThread
  public void swapMedia(MediaWrapper fromMedia, MediaWrapper toTabName) {
    getPlaybackCore().swapMedia(fromMedia, toTabName);
  }

  /**
   * Runs an intent as if it had come through onStartCommand, with flags and startId of 0, and
   * drops the start mode the core returns.
   */
  public void handleIntent(Intent intent) {
    getPlaybackCore().handleStartCommand(intent, 0, 0);
  }

  public void setTrackIndex(int index) {
    getPlaybackCore().setTrackIndex(index);
  }

  @MainThread
  public void setPlayerTag(String sceneTag) {
    getPlaybackCore().setPlayerTag(sceneTag);
  }

  public boolean hasMediaAt(int index) {
    return getPlaybackCore().hasMediaAt(index);
  }

  public void setLoop(boolean loop) {
    getPlaybackCore().setLoop(loop);
  }

  @MainThread
  public void setMute(boolean mute) {
    getPlaybackCore().setMute(mute);
  }

  @MainThread
  public void setVolume(float volume) {
    getPlaybackCore().setVolume(volume);
  }

  @MainThread
  public void setSpeed(float speed) {
    getPlaybackCore().setSpeed(speed);
  }

  @MainThread
  public void setAudioSession(int audioSessionId) {
    getPlaybackCore().setAudioSession(audioSessionId);
  }

  @MainThread
  public void setEqualizerPreset(String equalizerPreset) {
    getPlaybackCore().setEqualizerPreset(equalizerPreset);
  }

  @MainThread
  public void setCoverPath(String coverPath) {
    getPlaybackCore().setCoverPath(coverPath);
  }

  @MainThread
  public void seekToTime(long seekToTime) {
    getPlaybackCore().seekToTime(seekToTime);
  }

  public void setVideoEnabled(boolean enable) {
    getPlaybackCore().setVideoEnabled(enable);
  }

  @MainThread
  public void setPitch(float pitch) {
    getPlaybackCore().setPitch(pitch);
  }

  public void resume() {
    getPlaybackCore().resume();
  }

  @MainThread
  public void pause() {
    getPlaybackCore().pause();
  }

  public void stop() {
    getPlaybackCore().stop();
  }

  public void next() {
    getPlaybackCore().next();
  }

  public void setOptions(boolean save, boolean play) {
    getPlaybackCore().setOptions(save, play);
  }

  @MainThread
  public void stopPlayback() {
    // The reason string separates this stop from releaseOnUnbind's.
    getPlaybackCore().stopPlayback("stop_playback");
  }

  @MainThread
  public boolean canPlay(boolean deleteAll) {
    return getPlaybackCore().canPlay(deleteAll);
  }

  @MainThread
  public void removePlayerCallback(IPlaybackCallback observer) {
    getPlaybackCore().removePlayerCallback(observer);
  }

  @MainThread
  public void removeListener(PlaybackUpdateListener observer) {
    getPlaybackCore().removeListener(observer);
  }

  @MainThread
  public void clearQueue() {
    getPlaybackCore().clearQueue();
  }

  @MainThread
  public void addMedia(MediaWrapper media) {
    getPlaybackCore().addMedia(media);
  }

}
