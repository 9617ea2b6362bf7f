/*
 * Holds mutable per-track sample tables and flags. The tables start as empty arrays, and
 * queuePendingSamples must run before hasSampleData can return true.
 */
package app.core;

import androidx.annotation.Nullable;

final class TrackSampleState
{
    public Track track;
    public int trackType;
    @Nullable public DrmData drmInitData;
    public boolean prepared;
    public boolean endOfStream;
    public boolean dirty;

    public long[] sampleTimesUs;
    public int[] sampleSizes;
    public int[] sampleFlags;
    public long[] sampleOffsets;
    public boolean[] sampleIsSync;
    public boolean[] sampleHasData;
    public final ByteReader2 pendingSamples;
    public long startTimeUs;
    public long endTimeUs;
    public long lastSampleTime;

    public int keyframeCount;

    public TrackSampleState()
    {
        sampleTimesUs = new long[0];
        sampleSizes = new int[0];
        sampleFlags = new int[0];
        sampleOffsets = new long[0];
        sampleIsSync = new boolean[0];
        sampleHasData = new boolean[0];
        pendingSamples = new ByteReader2();
    }

    public final void queuePendingSamples(int readPosition)
    {
        // Rewinds the pending reader to readPosition, then marks the state prepared, which
        // hasSampleData checks, and dirty.
        pendingSamples.reset(readPosition);
        prepared = true;
        dirty = true;
    }

    public final boolean hasSampleData(int sampleIndex)
    {
        // Returns false while the state is unprepared, without touching the array. Once prepared,
        // an index outside sampleHasData throws; for example, any index throws while the initial
        // empty array is still in place.
        return prepared && sampleHasData[sampleIndex];
    }
}
