package app.core;

import androidx.annotation.NonNull;

import com.music.player.media.MediaWrapper;

/**
 * What PlayerEngine reports to and reads from the queue side (PlaybackFacade implements it):
 * visualizer data, progress and the item it starts, and the current item and its location.
 * The engine calls the last three under their own names.
 */
public interface PlaylistManager {
    void onVisualizerData(int sampleRate, int channelCount, @NonNull float[] data);

    String getCurrentLocation();

    void onMediaChanged(MediaWrapper media);

    void onPlaybackProgress(int source, long position);

    MediaWrapper getCurrentMedia();

    default String getCurrentUrl() {
        return getCurrentLocation();
    }

    default void ensureInQueue(MediaWrapper media) {
        onMediaChanged(media);
    }

    default void updatePosition(int source, long position) {
        onPlaybackProgress(source, position);
    }
}
