/*
 * Inert implementation of the PlaybackService2 interface with no fields and no shared state.
 * Commands do nothing, and queries return fixed values: 0, false, null, true for
 * removeByLocations, a new empty page from getPlaylistPage, or an empty array from getTrackInfos.
 * Because nothing is stored, no setter, loader or queue operation ever changes what a later getter
 * returns.
 */
package app.core;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

public class PlayerStub extends PlaybackService2.Stub {
    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public boolean removeByLocations(List<String> list) throws RemoteException {
        // Always reports true although nothing is kept, so the result cannot show whether anything
        // was removed.
        return true;
    }

    /**
     * The media is dropped, so getCurrentMedia and getPlayingMedia still return null afterwards.
     */
    @Override
    public void insertItemAndPlay(MediaWrapper mediaWrapper) throws RemoteException {

    }

    /**
     * The list is ignored even when play is true, and getMediaListSize still reports 0.
     */
    @Override
    public void addToQueue(List<MediaWrapper> mediaList, boolean play) throws RemoteException {

    }

    @Override
    public void removeMedia(MediaWrapper media) throws RemoteException {

    }




    /**
     * The items are discarded in the same way as in addToQueue.
     */
    @Override
    public void append(List<MediaWrapper> items) throws RemoteException {

    }

    /**
     * The bundle is dropped whether the event is sticky or not, so no receiver sees it.
     */
    @Override
    public void postEvent(Bundle bundle, boolean sticky) throws RemoteException {

    }

    @Override
    public void clearQueue() throws RemoteException {

    }

    /**
     * Chunks are not accumulated, whatever method string accompanies them.
     */
    @Override
    public void putMediaListChunk(List<MediaWrapper> items, String method) throws RemoteException {

    }

    /**
     * 0 regardless of any value passed to setRepeatType, which stores nothing.
     */
    @Override
    public int getRepeatType() throws RemoteException {
        return 0;
    }

    /**
     * 0 regardless of any value passed to setAudioPlayMode.
     */
    @Override
    public int getAudioPlayMode() throws RemoteException {
        return 0;
    }

    @Override
    public long getRemainingTime() throws RemoteException {
        return 0L;
    }

    /**
     * Null, which matches hasNext returning false.
     */
    @Override
    public MediaWrapper getNextMedia() throws RemoteException {
        return null;
    }

    @Override
    public long getCurrentPosition() throws RemoteException {
        // Position, duration and remaining time are all 0, so a progress ratio of position over
        // duration becomes 0/0.
        return 0L;
    }


    /**
     * The metadata getters, including this one, return null rather than an empty string, so
     * callers must null-check the text before using it.
     */
    @Override
    public String getCoverUrl() throws RemoteException {
        return null;
    }

    @Override
    public String getPlaylistId() throws RemoteException {
        return null;
    }

    @Override
    public String getAlbum() throws RemoteException {
        return null;
    }

    @Override
    public String getLocation() throws RemoteException {
        return null;
    }

    @Override
    public String getArtist() throws RemoteException {
        return null;
    }

    @Override
    public String getMediaId() throws RemoteException {
        return null;
    }


    @Override
    public MediaWrapper getCurrentMedia() throws RemoteException {
        return null;
    }

    @Override
    public String getAudioTrack() throws RemoteException {
        return null;
    }

    @Override
    public int getMediaListSize() throws RemoteException {
        return 0;
    }

    @Override
    public CurrentPlayListUpdateEvent getPlaylistUpdateEvent() throws RemoteException {
        return null;
    }

    /**
     * Null rather than an empty list, unlike getTrackInfos, which returns an empty array.
     */
    @Override
    public List<String> getLocations() throws RemoteException {
        return null;
    }

    @Override
    public MediaWrapper getPlayingMedia() throws RemoteException {
        return null;
    }

    @Override
    public VideoPlayInfo getVideoInfo() throws RemoteException {
        return null;
    }
    
    @Override
    public MediaListPageResult getPlaylistPage(int op, int pageIndex) throws RemoteException {
        // Unlike getMediaPage, this returns a new empty page instead of null, for any op and page
        // index.
        return new MediaListPageResult();
    }


    /**
     * Returns null for every op and page index.
     */
    @Override
    public MediaListPageResult getMediaPage(int op, int pageIndex) throws RemoteException {
        return null;
    }

    /**
     * A rate of 0 whatever setRate was given.
     */
    @Override
    public float getRate() throws RemoteException {
        return 0;
    }

    @Override
    public String getTitle() throws RemoteException {
        return null;
    }

    @Override
    public void resume() throws RemoteException {

    }


    /**
     * With both hasNext and hasPrevious false, navigation built on them sees no neighbouring
     * items.
     */
    @Override
    public boolean hasNext() throws RemoteException {
        return false;
    }

    @Override
    public boolean hasPrevious() throws RemoteException {
        return false;
    }


    /**
     * Nothing is released here, since the stub holds nothing.
     */
    @Override
    public void onServiceDestroy() throws RemoteException {

    }

    @Override
    public void handleIntent(Intent intent) throws RemoteException {}


    @Override
    public void loadMedia(MediaWrapper mediaWrapper, boolean forcePlayAsAudio) throws RemoteException {

    }

    @Override
    public void removeMedias(List<MediaWrapper> items) throws RemoteException {

    }

    /**
     * The only method here declared without RemoteException.
     */
    @Override
    public boolean hasActivePlayer() {
        return false;
    }


    @Override
    public boolean isPlayingOrLoading() throws RemoteException {
        return false;
    }

    @Override
    public boolean isLoadingFromCache() throws RemoteException {
        return false;
    }

    @Override
    public boolean isEmpty() throws RemoteException {
        return false;
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return false;
    }

    @Override
    public boolean isVideoMode() throws RemoteException {
        return false;
    }

    @Override
    public boolean isPlayerReady() throws RemoteException {
        return false;
    }

    /**
     * False for every index, including 0, which matches an empty media list.
     */
    @Override
    public boolean isValidIndex(int index) throws RemoteException {
        return false;
    }

    @Override
    public boolean isForcePlayAsAudio() throws RemoteException {
        return false;
    }

    @Override
    public void showVideoPlayPopup() throws RemoteException {

    }

    @Override
    public void loadLastPlaylist(String listType, boolean isManualLoad) throws RemoteException {

    }

    /**
     * The indices are not checked, because there is no queue to reorder.
     */
    @Override
    public void moveQueueItem(int from, int to, boolean isByUser) throws RemoteException {

    }

    @Override
    public void next(String from, boolean isPlayAllowed) throws RemoteException {

    }

    @Override
    public void previous(String from, boolean isClickedByUser) throws RemoteException {

    }

    @Override
    public void updateFavorite() throws RemoteException {

    }

    @Override
    public void loadLocations(List<String> paths, int index, boolean startPlaying, boolean forcePlayAsAudio, String from) throws RemoteException {

    }

    @Override
    public void play() throws RemoteException {

    }

    @Override
    public void playMedia(MediaWrapper mw, boolean fromSlide) throws RemoteException {

    }

    @Override
    public void updateMedia(MediaWrapper mw) throws RemoteException {

    }

    @Override
    public void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle bundle, String source) throws RemoteException {

    }

    @Override
    public int getCurrentIndex() throws RemoteException {
        // Always 0, since play, pause, stop and seekTo change nothing.
        return 0;
    }

    /**
     * The listener is not stored, so it never receives updates and unregisterListener has nothing
     * to remove.
     */
    @Override
    public void registerListener(PlaybackUpdateListener playbackUpdateListener) throws RemoteException {

    }

    /**
     * The callback is not kept either, so registering and unregistering observers has no effect.
     */
    @Override
    public void registerObserver(IPlaybackCallback callback) throws RemoteException {

    }
    @Override
    public void setAudioPlayMode(int mode) throws RemoteException {

    }

    /**
     * False for either request, and isVideoMode stays false.
     */
    @Override
    public boolean switchToVideo(boolean switchToVideo) throws RemoteException {return false;}

    @Override
    public void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia) throws RemoteException {

    }


    @Override
    public void showNotification() throws RemoteException {

    }

    /**
     * The position is not stored, so a seek leaves getCurrentPosition at 0.
     */
    @Override
    public void seekTo(long pos) throws RemoteException {

    }

    /**
     * No progress updates are ever emitted, so stopProgressUpdates has nothing to stop.
     */
    @Override
    public void startProgressUpdates() throws RemoteException {

    }

    @Override
    public void stopProgressUpdates() throws RemoteException {

    }

    @Override
    public void playIndex(int position) throws RemoteException {

    }

    @Override
    public void addOrMoveToNext(MediaWrapper mediaWrapper, boolean isSamePlaylist) throws RemoteException {

    }

    @Override
    public void pauseByUser(boolean isClickedByUser) throws RemoteException {

    }

    /**
     * The track is not stored, so getAudioTrack still returns null.
     */
    @Override
    public void setAudioTrack(String audioTrack) throws RemoteException {

    }

    @Override
    public void removeLocation(String location) throws RemoteException {

    }

    @Override
    public void stopPlayVideo(boolean force, boolean needAnim) throws RemoteException {

    }

    @Override
    public void insertMedias(List<MediaWrapper> mwList) throws RemoteException {

    }


    /**
     * startPosition and startPlaying are ignored and no media list is built.
     */
    @Override
    public void load(List<MediaWrapper> mwList, int startPosition, boolean startPlaying, boolean forcePlayAsAudio) throws RemoteException {

    }

    @Override
    public void reportEvent(String activityName, String state) throws RemoteException {

    }

    @Override
    public void setRate(float rate) throws RemoteException {

    }
    /**
     * 0 regardless of setVolume.
     */
    @Override
    public float getVolume() throws RemoteException {
        return 0;
    }

    @Override
    public void setSpuTrack(String spuTrack) throws RemoteException {

    }

    @Override
    public void unregisterListener(PlaybackUpdateListener callback) throws RemoteException {

    }

    @Override
    public void unregisterObserver(IPlaybackCallback callback) throws RemoteException {
    }


    @Override
    public long getDuration() throws RemoteException {
        return 0;
    }

    /**
     * Null for any index, in line with getMediaListSize returning 0.
     */
    @Override
    public MediaWrapper getMediaAt(int index) throws RemoteException {
        return null;
    }

    @Override
    public int getNextIndex() throws RemoteException {
        return 0;
    }

    /**
     * No subtitle tracks are reported, and getAudioTracksCount is 0 as well.
     */
    @Override
    public int getSpuTracksCount() throws RemoteException {
        return 0;
    }


    @Override
    public boolean isStopped() throws RemoteException {
        return false;
    }


    @Override
    public void setRepeatType(int repeatType) throws RemoteException {

    }

    /**
     * The flag is not stored, so isForcePlayAsAudio keeps returning false.
     */
    @Override
    public void setForcePlayAsAudio(boolean forcePlayAsAudio) throws RemoteException {

    }

    @Override
    public void addMediaListOrMoveToNext(List<MediaWrapper> list) throws RemoteException {

    }

    @Override
    public void removePosition(int position) throws RemoteException {

    }

    @Override
    public void reportPlayState(int code, boolean suspended, String caller) throws RemoteException {

    }



    @Override
    public void setVideoTrackEnabled(boolean enabled) throws RemoteException {

    }

    @Override
    public void setSubtitleTrack(String subTrack) throws RemoteException {

    }


    @Override
    public void playWithSavePosition(int index) throws RemoteException {

    }


    @Override
    public int getAudioTracksCount() throws RemoteException {
        return 0;
    }

    /**
     * A new zero-length array, so callers can loop over it without a null check.
     */
    @Override
    public TrackInfo[] getTrackInfos() throws RemoteException {
        return new TrackInfo[0];
    }

    @Override
    public String getLocationAt(int index) throws RemoteException {
        // Null for any index, matching a media list size of 0.
        return null;
    }

    @Override
    public void clearMediaList() throws RemoteException {

    }

    @Override
    public void stopPlayback() throws RemoteException {

    }

    @Override
    public void setVolume(float volume) throws RemoteException {

    }

    /**
     * The fraction is ignored and no seek happens.
     */
    @Override
    public void seekToFraction(float fraction) throws RemoteException {

    }

    @Override
    public void setIsVideoPlaying(boolean isVideoPlaying) throws RemoteException {

    }

    /**
     * The notification is not posted by this method.
     */
    @Override
    public void startForeground(int id, Notification notification) throws RemoteException {

    }
}
