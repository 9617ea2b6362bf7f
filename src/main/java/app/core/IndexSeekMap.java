/*
 * Maps a time to byte positions through the stream's seek table of tick times and matching
 * offsets. The table entry found by binary search and the one after it become the two returned
 * seek points. Each is converted to microseconds and shifted by the data offset.
 */
package app.core;

public final class IndexSeekMap implements SeekMap {
    private final StreamInfo streamInfo;
    private final long dataOffset;

    @Override
    public final EntryPair getSeekPoints(long timeUs) {
        Assertions2.checkNotNull(this.streamInfo.seekTable);
        StreamInfo info = this.streamInfo;
        LongArrayPair seekTable = info.seekTable;
        long[] times = seekTable.times;
        long[] offsets = seekTable.offsets;
        long ticks = info.toTicks(timeUs);
        int index = AndroidVersion.binarySearchFloor(times, ticks, true, false);

        // An index of -1 stands for the start: time 0 at offset 0, which gives position
        // dataOffset.
        long ceilingTimeUs = index == -1 ? 0L : times[index];
        long ceilingOffset = index == -1 ? 0L : offsets[index];
        SeekPoint ceilingSeekPoint = createSeekPoint(ceilingTimeUs, ceilingOffset);

        // One point is enough for an exact hit or for the last table entry, which has no
        // successor.
        if (ceilingSeekPoint.timeUs == timeUs || index == times.length - 1) {
            return new EntryPair(ceilingSeekPoint, ceilingSeekPoint);
        } else {
            SeekPoint floorSeekPoint = createSeekPoint(times[index + 1], offsets[index + 1]);
            return new EntryPair(ceilingSeekPoint, floorSeekPoint);
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    public IndexSeekMap(StreamInfo streamInfo, long dataOffset) {
        this.streamInfo = streamInfo;
        this.dataOffset = dataOffset;
    }

    private final SeekPoint createSeekPoint(long ticks, long offset) {

        // With timescale 44100, 88200 ticks give 2,000,000 µs.
        long timeUs = ticks * 1000000L / this.streamInfo.timescale;
        long position = this.dataOffset + offset;
        return new SeekPoint(timeUs, position);
    }

    @Override
    public final long getDurationUs() {
        return this.streamInfo.getDurationUs();
    }
}
