/*
 * Seek map over parallel arrays of byte offsets and times in microseconds. It answers a target
 * time with the chosen table entry and, unless that entry is exact or last, the entry after it.
 */
package app.core;

public final class SeekTable2 implements SeekMap {

    private final long[] positions;
    private final long durationUs;
    private final long[] timesUs;
    private final boolean isSeekable;


    public SeekTable2(long[] offsets, long[] times, long durationUs) {
        int offsetLen = offsets.length;
        int timeLen = times.length;
        // The two arrays must be the same length, because each index pairs one time with one
        // offset.
        Assertions2.checkArgument(offsetLen == timeLen);

        // An empty table is unseekable, and getSeekPoints then returns START as both points.
        this.isSeekable = timeLen > 0;

        // When the first time is after zero, an entry of time 0 and offset 0 is prepended using
        // the zero-filled new arrays. For example, times {500,1000} become {0,500,1000}.
        if (isSeekable && times[0] > 0) {
            this.timesUs = new long[timeLen + 1];
            this.positions = new long[offsetLen + 1];
            System.arraycopy(times, 0, this.timesUs, 1, timeLen);
            System.arraycopy(offsets, 0, this.positions, 1, offsetLen);
        } else {
            // The caller's arrays are kept without copying, so later changes to them show up here.
            this.positions = offsets;
            this.timesUs = times;
        }
        this.durationUs = durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long targetTimeUs) {
        if (!this.isSeekable) {
            SeekPoint seekPoint = SeekPoint.START;
            return new SeekPoints(seekPoint, seekPoint);
        }
        long[] times = this.timesUs;
        int indexToQuery = MathUtil.binarySearchFloor(times, targetTimeUs, true, true);
        long timeUs = times[indexToQuery];
        long[] offsets = this.positions;
        SeekPoint seekPoint = new SeekPoint(timeUs, offsets[indexToQuery]);
        // An exact hit or the last entry returns one point twice. Otherwise the next entry is the
        // upper bound. For example, with times {0,500,1000} and target 700, index 1 gives (500,
        // offsets[1]) and (1000, offsets[2]).
        if (timeUs == targetTimeUs || indexToQuery == times.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int nextIndex = indexToQuery + 1;
        return new SeekPoints(seekPoint, new SeekPoint(times[nextIndex], offsets[nextIndex]));
    }

    @Override
    public final boolean isSeekable() {
        return this.isSeekable;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
