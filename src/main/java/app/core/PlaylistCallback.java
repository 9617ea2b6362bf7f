package app.core;

import com.music.player.media.MediaWrapper;

import java.util.List;

/**
 * What SlidingPlayQueue reads from and reports to its playlist (PlaybackController implements
 * it): the media list, whether shuffle is on (a wrap then builds a new order), and the window of
 * playlist indices it plays next. The queue calls the last two under its own names.
 */
public interface PlaylistCallback {
    void onIndicesChanged(List<Integer> indices);

    boolean isShuffle();

    List<MediaWrapper> getMediaList();

    default void setSlidingQueue(List<Integer> window) {
        onIndicesChanged(window);
    }

    default boolean isShuffleEnabled() {
        return isShuffle();
    }
}
