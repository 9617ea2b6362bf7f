/*
 * Declares read access to a player's flags, counts and millisecond durations and positions, along
 * with its Timeline and FilteredItemList. setTrackPosition is its only setter and takes a track
 * index and a position in milliseconds.
 */
package app.core;

import com.google.android.exoplayer2.Timeline;

public interface PlayerState {
    boolean isAvailable();

    int getStatus();

    boolean isPaused();

    boolean isLoading();

    boolean isEnabled();

    int getCount();

    int getOffset();

    int getIndex();

    int getSize();

    int getCapacity();

    int getLimit();

    long getDurationMs();

    long getPositionMs();

    long getBufferedMs();

    Timeline getTrackGroups();

    FilteredItemList getTrackSelector();

    void setTrackPosition(int track, long positionMs);

    boolean isReadyToPlay();

    boolean isDone();
}
