/*
 * Gathers the whole surface of the playback service's core into one interface: the queue and its
 * navigation, transport and seek, tracks, speed and volume, play modes, notification and headset
 * hooks, the service lifecycle calls, the message handler and listener registration. Several
 * groups come in add/remove or start/stop pairs. Other classes read it for state; PersonalFmUtils,
 * for one, checks getPlaylistUpdateEvent and hasNext before offering a dislike.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.PlaybackService;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * What the playback service (PlaybackDelegate) offers the handlers it creates: its context and
 * play queue, and the play / pause / skip / seek controls.
 */
public interface PlaybackCallbacks {
    Context getContext();

    PlaybackService getService();

    boolean isAudioOnly();

    boolean isPlaying();

    List<MediaWrapper> getMediaList();

    MediaWrapper getMediaAt(int index);

    int getCurrentIndex();

    long getDuration();

    String getTitle();

    /**
     * PersonalFmUtils compares this event's source with "personal_fm"; a null event, or a null
     * player, counts as not playing the personal radio.
     */
    CurrentPlayListUpdateEvent getPlaylistUpdateEvent();

    void play();

    void pause();

    void next(String from, boolean isPlayAllowed);

    void previousWithToast(String from, boolean isClickedByUser);

    void seekTo(long position);

    void playMedia(MediaWrapper mediaWrapper, boolean fromSlide);

    void playAndInterceptIfNeed(String from, String insId);

    void releasePlayback(String from);

    void changeAudioFocus(boolean gain);

    void startHeadSetIfShowingNotification();

    /**
     * Short form; the six-argument loadLastPlaylist further down also takes an insId, a
     * pause-on-load flag, extras and the triggering action.
     */
    void loadLastPlaylist(String listType, boolean isManualLoad);

    // What the service (AbstractPlaybackService) forwards to its core.
    void addStateListener(PlaybackUpdateListener listener);
    /**
     * Takes a queue position, while removeMedia, removeMedias, removeLocation and
     * removeByLocations below select items by media or by location.
     */
    void remove(int position);
    void setVolume(float volume);
    void showVideoPlayPopup();
    /** The video side (VideoPlayHandler): the float window's expand switches it to the video screen, mode 2. */
    VideoPlayHandler getModeSwitcher();
    /**
     * Together with a personal-radio queue, this decides PersonalFmUtils.isDislikeEnabled, since a
     * dislike skips to the next song.
     */
    boolean hasNext();
    boolean hasPrevious();
    void setAudioTrack(String audioTrack);
    void seekToFraction(float fraction);
    /**
     * PlayQueue numbers repeat types as 0 pause after the item, 1 repeat it, 2 repeat the list.
     * The audio play mode set further down folds shuffle in: in PlayQueue, mode 2 becomes repeat
     * type 1, modes 0 and 1 become 2, and only mode 0 turns shuffle on.
     */
    void setRepeatType(int repeatType);
    void updateFavorite();
    boolean removeByLocations(List<String> locations);
    void moveItem(int oldPosition, int newPosition, boolean isByUser);
    void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle extra, String source);
    void addToQueue(List<MediaWrapper> list, boolean play);
    boolean isLoadingFromCache();
    void insertItemAndPlay(MediaWrapper mediaWrapper);
    /**
     * playIndexFrom below takes the same index plus the caller, whether the user clicked, whether
     * to start and whether to skip invalid media.
     */
    void playIndex(int position);
    void clearMediaList();
    void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia);
    void setSubtitleTrack(String subTrack);
    void stopPlayVideo(boolean force, boolean needAnim);
    void setVideoTrackEnabled(boolean enabled);
    void setIsVideoPlaying(boolean isVideoPlaying);
    void previous(String from, boolean isClickedByUser);
    void playWithSavePosition(int index);
    void loadLocations(List<String> mediaPathList, int position, boolean startPlaying, boolean forcePlayAsAudio, String from);
    void setAudioPlayMode(int mode);
    void showNotification();
    void setSpuTrack(String spuTrack);
    void pauseByUser(boolean isClickedByUser);
    void removeLocation(String location);
    boolean switchToVideo(boolean switchToVideo);
    void setRate(float rate);
    /**
     * onServiceCreate, onServiceStartCommand and onServiceDestroy match the Service callbacks of
     * the same names in their arguments and result type.
     */
    void onServiceCreate();
    int onServiceStartCommand(Intent intent, int flags, int startId);
    void addOrMoveToNextList(List<MediaWrapper> mediaWrapperList);
    void onServiceDestroy();
    void loadLastPlaylist(String listType, boolean isManualLoad, String insId, boolean shouldPauseOnLoad, Bundle extras, String fromAction);
    void savePlaylistInfo();
    void determinePrevAndNextIndices();
    void removeMedias(List<MediaWrapper> wrapperList);
    void setFromStartPlayVideo(boolean fromStartPlayVideo);
    void addOrMoveToNext(MediaWrapper mediaWrapper, boolean isSamePlaylist);
    void append(List<MediaWrapper> mediaWrapperList);
    void playIndexFrom(int index, String from, boolean isClickedByUser, boolean startPlaying, boolean skipInvalidMedia);
    void setHeadSetStart(boolean isHeadsetStart);
    void removeVideoPlayPopupIfNeed(boolean playingVideo);
    void loadShuffleFromCache(boolean fromCache);
    void insertMedias(List<MediaWrapper> mediaWrapperList);
    void hideNotification(boolean shouldUpdate);
    void stopPlayback(String from);
    void pauseWithNotification(boolean isClickedByUser, boolean isFullPause);
    void load(List<MediaWrapper> mediaWrapperList, int position, boolean startPlaying, boolean forcePlayAsAudio);
    void loadRepeatTypeFromCache(boolean fromCache);
    void loadMedia(MediaWrapper mediaWrapper, boolean forcePlayAsAudio);
    void removeMedia(MediaWrapper media);
    float getVolume();
    int getRepeatType();
    int getAudioTracksCount();
    TrackInfo[] getAudioTracks();
    boolean isValidIndex(int index);
    int getMediaListSize();
    long getCurrentPosition();
    int getAudioPlayMode();
    String getCurrentMediaLocation();
    boolean hasActivePlayer();
    int getSpuTracksCount();
    String getAudioTrack();
    boolean isPlayingOrLoading();
    String getSpuTrack();
    void updateMedia(MediaWrapper mediaWrapper);
    void reloadPlayer();
    boolean isVideoMode();
    float getRate();
    String getArtist();
    /**
     * Balanced by stopProgressUpdates further down.
     */
    void startProgressUpdates();
    /**
     * Removed with removePlaybackCallback; PlaybackUpdateListener, MediaEventListener and
     * PlaybackListener3 each have their own add and remove pair.
     */
    void addPlaybackCallback(IPlaybackCallback callback);
    String getLocationAt(int index);
    MediaWrapper getCurrentMedia();
    ServiceCallback getCallback();
    boolean isLastItem();
    VideoPlayInfo getPlayInfo();
    boolean isForcePlayAsAudio();
    int getNextIndex();
    String getAlbum();
    String getArtworkUrl();
    boolean isHeadsetConnected2();
    void removeStateListener(PlaybackUpdateListener listener);
    void stopProgressUpdates();
    MediaWrapper getNextMedia();
    void setForcePlayAsAudio(boolean forcePlayAsAudio);
    long getRemainingTime();
    String getMediaId();
    boolean isPrepared();
    void removePlaybackCallback(IPlaybackCallback callback);
    /**
     * hasMessages, sendEmptyMessage and sendEmptyMessageDelayed reach the service's message
     * handler by message code; code 1 is documented at onCompletion below as the remote-control
     * handler's screen-lock check.
     */
    boolean hasMessages(int what);
    void setAssistEnabled(boolean enabled);
    void sendEmptyMessageDelayed(int what, long delayMillis);
    boolean isHeadsetPlugged();
    boolean isVideoEnabled();
    List<MediaWrapper> getOriginalMediaList();
    PlayerController getPlayer();
    void showToast(String message);
    void addMediaEventListener(MediaEventListener listener);
    ObserverHub getObserverHub();
    boolean isVideoReady();
    boolean isHeadsetStart();
    void sendEmptyMessage(int what);
    void removeMediaEventListener(MediaEventListener listener);
    void updateRemoteControlState();
    /** Message 1 of the message handler (sendEmptyMessage(1)): the remote-control handler's screen-lock check. */
    void onCompletion();
    List<String> getLocations();
    MediaWrapper getPlayingMedia();
    void setHeadsetEnabled(boolean enabled);
    /** false keeps the next onPlaying from switching a video item to video (played from the notification). */
    void setAutoResume(boolean autoResume);
    /** The user paused since the audio focus handler last cleared it: a focus gain does not resume. */
    boolean isPaused();
    void setFocusSuspended(boolean suspended);
    /** In-process listeners (the video popup) of the player's events and seeks. */
    void addPlaybackListener(PlaybackListener3 listener);
    void removePlaybackListener(PlaybackListener3 listener);
    /**
     * PauseController names PlaybackManager as what puts up the playback notification for
     * HeadsetHandler; this returns that object.
     */
    PlaybackManager getPlaybackManager();
}
