/*
 * Answers seek queries by converting a time with dataSourceInfo and narrowing it to a byte
 * position through SearchState.findPosition, using the positions and data bounds fixed at
 * construction. It reports itself seekable regardless of its inputs. The static accessors let
 * other code in the package read those bounds.
 */
package app.core;

public final class ProgressiveSeekMap implements SeekMap {
    private final DataSourceInfo dataSourceInfo;
    private final long dataEnd;
    private final long dataStart;
    private final long durationUs;
    private final long endPosition;
    private final long startPosition;

    public ProgressiveSeekMap(DataSourceInfo dataSourceInfo, long durationUs, long dataSize, long startPos, long endPos, long startTime, long endTime) {
        this.dataSourceInfo = dataSourceInfo;
        this.durationUs = durationUs;
        this.endPosition = startPos;
        this.startPosition = endPos;
        this.dataStart = startTime;
        this.dataEnd = endTime;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    /**
     * Returns the converted value directly, without the findPosition step that getSeekPoints
     * applies.
     */
    public final long getPosition(long timeUs) {
        return this.dataSourceInfo.convert(timeUs);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final EntryPair getSeekPoints(long timeUs) {
        long findPosition = SearchState.findPosition(this.dataSourceInfo.convert(timeUs), 0, this.endPosition, this.startPosition, this.dataStart, this.dataEnd);
        SeekPoint seekPoint = new SeekPoint(timeUs, findPosition);
        // The same point fills both entries of the pair, so the requested time is paired with
        // exactly one position.
        return new EntryPair(seekPoint, seekPoint);
    }

    static long getDataEnd(ProgressiveSeekMap seekMap) {
        return seekMap.dataEnd;
    }

    static long getDataStart(ProgressiveSeekMap seekMap) {
        return seekMap.dataStart;
    }

    static long getEndPosition(ProgressiveSeekMap seekMap) {
        return seekMap.endPosition;
    }

    static long getStartPosition(ProgressiveSeekMap seekMap) {
        return seekMap.startPosition;
    }
}
