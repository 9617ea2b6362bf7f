/*
 * Maps seek times to byte positions for a stream with a fixed bitrate, snapping targets to whole
 * blocks counted from dataStart. The constructor derives data length and duration from the total
 * size; a size of -1 means unknown, which makes the map unseekable and sends every seek to
 * dataStart. For a seekable stream getSeekPoints returns the block at or before the target. When
 * that block starts earlier than the requested time and the next block begins before dataSize, it
 * returns that next block as well.
 */
package app.core;

public class ConstantBitrateSeekMap implements SeekMap {
    private final long dataSize;
    private final long dataStart;
    private final long dataLength;
    private final long durationUs;
    private final int bitrate;
    private final int blockSize;

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        if (dataLength == -1L) {
            SeekPoint absolute = new SeekPoint(0L, dataStart);
            return new SeekPoints(absolute, absolute);
        } else {
            // Example: 1,000,000 us at 128000 bit/s is 16000 bytes; with 417-byte blocks that is
            // index 38, position 15846.
            long approxBytes = timeUs * bitrate / 8000000L;
            long index = approxBytes / blockSize;
            long position = index * blockSize;
            if (dataLength != -1L) {
                // The last usable block starts one block before the end; if the data is shorter
                // than a block this goes negative and the max below turns it into 0.
                position = Math.min(position, dataLength - blockSize);
            }

            long target = Math.max(position, 0L);
            long absoluteTarget = dataStart + target;
            long targetTimeUs = timeUsAtPosition(absoluteTarget);
            SeekPoint first = new SeekPoint(targetTimeUs, absoluteTarget);
            if (dataLength != -1L && targetTimeUs < timeUs) {
                long secondPosition = absoluteTarget + blockSize;
                if (secondPosition < dataSize) {
                    long secondTimeUs = timeUsAtPosition(secondPosition);
                    SeekPoint second = new SeekPoint(secondTimeUs, secondPosition);
                    return new SeekPoints(first, second);
                }
            }

            return new SeekPoints(first, first);
        }
    }
    @Override
    public final boolean isSeekable() {
        return this.dataLength != -1L;
    }
    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    public ConstantBitrateSeekMap(long dataSize, long dataStart, int bitrate, int blockSize, boolean unused) {
        this.dataSize = dataSize;
        this.dataStart = dataStart;
        // A block size of -1 becomes 1, so positions are then byte-exact rather than
        // block-aligned.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        long durationUs;
        if (dataSize == -1L) {
            this.dataLength = -1L;
            durationUs = -9223372036854775807L;
        } else {
            this.dataLength = dataSize - dataStart;
            durationUs = ConstantBitrateSeekMap.computeDurationUs(dataSize, dataStart, bitrate);
        }

        this.durationUs = durationUs;
    }

    private static long computeDurationUs(long length, long position, int bitrate) {
        // Bytes times 8,000,000 over the bitrate in bit/s: 1,600,000 bytes at 128000 bit/s gives
        // 100,000,000 us. Positions before dataStart count as 0, and a bitrate of 0 throws
        // ArithmeticException.
        return Math.max(0L, length - position) * 8000000L / bitrate;
    }

    public final long timeUsAtPosition(long position) {
        return computeDurationUs(position, this.dataStart, this.bitrate);
    }
}
