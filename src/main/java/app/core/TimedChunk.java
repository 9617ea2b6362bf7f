package app.core;

/**
 * Immutable holder of an index, a time value and a size, read through static accessors that take
 * the instance.
 */
final class TimedChunk {
    private final int index;
    private final long timeUs;
    private final int size;

    /**
     * i is stored as index, j as timeUs and i2 as size.
     */
    public TimedChunk(int i, long j, int i2) {
        this.index = i;
        this.timeUs = j;
        this.size = i2;
    }

    static int getIndex(TimedChunk chunk) {
        return chunk.index;
    }

    static int getSize(TimedChunk chunk) {
        return chunk.size;
    }

    static long getTimeUs(TimedChunk chunk) {
        return chunk.timeUs;
    }
}
