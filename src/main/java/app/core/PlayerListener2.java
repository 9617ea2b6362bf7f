package app.core;

import androidx.annotation.NonNull;

import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * What PlaybackFacade reports to the playback manager (PlaybackManager implements it and passes
 * each event on to its host and handlers): queue moves, media and play-state changes, visualizer
 * data, and the service callback to stop through. The same callback set stands, under other
 * names, in AdConfig.2.java (left out: its name clashes with the built AdConfig). As the queue's
 * SelectionCallback, a selection change is an external queue change.
 */
public interface PlayerListener2 extends SelectionCallback {
    void onCompletion();

    void onMediaAppended(MediaWrapper media);

    void onPlaybackProgress(int sourceType, long position);

    void onCurrentItemRemoved(boolean canPlay, int index);

    boolean onAssist(boolean enabled);

    void onReplay();

    void onMessage(String message);

    void onQueueUpdated();

    void onNoNetworkPlay();

    void onPrevious();

    void onSkipInvalidMedia();

    void onPause();

    ServiceCallback getCallback();

    void onPlaybackReset();

    void onMediaChanged(MediaWrapper media);

    void onPlayStarted(MediaWrapper media, VideoPlayInfo info);

    void onPlayInfoReady(MediaWrapper media, VideoPlayInfo info);

    void onVisualizerData(int sampleRate, int channelCount, @NonNull float[] data);

    void onExternalQueueChanged(@NonNull List<Integer> indices);

    /** A new item starts loading with playback requested. */
    void onLoading();

    /** The queue was edited (after onQueueUpdated): the new queue is kept. */
    void onQueueChanged();

    /** The facade stops playback for the given reason, before it releases the engine. */
    void notifyStop(String source);

    @Override
    default void onSelectionChanged(List<Integer> selectedIndices) {
        onExternalQueueChanged(selectedIndices);
    }
}
