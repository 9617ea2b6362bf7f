package app.core;

import android.content.Context;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.PlaybackService;
import com.music.player.media.MediaWrapper;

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

    long getCurrentPosition();

    String getTitle();

    CurrentPlayListUpdateEvent getPlaylistUpdateEvent();

    void play();

    void pause();

    void next(String from, boolean isPlayAllowed);

    void previousWithToast(String from, boolean isClickedByUser);

    void seekTo(long deltaMs);

    void playMedia(MediaWrapper mediaWrapper, boolean fromSlide);

    void playAndInterceptIfNeed(String from, String insId);

    void releasePlayback(String from);

    void changeAudioFocus(boolean gain);

    void startHeadSetIfShowingNotification();

    void loadLastPlaylist(String listType, boolean isManualLoad);
}
