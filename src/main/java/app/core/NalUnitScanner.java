/*
 * Tracks one unit at a time. startNalUnit records the type and start time, consumeData reads the
 * keyframe flag from the unit's second byte, and endNalUnit sends sample metadata to the
 * TrackOutput2 when a type-182 unit ends.
 */
package app.core;

final class NalUnitScanner {
    private final TrackOutput2 trackOutput;
    private int nalType;
    private boolean vopPending;
    private boolean readingVopHeader;
    private boolean keyframe;
    private int offset;
    private long previousTimestamp;
    private long startTimeUs;

    public NalUnitScanner(TrackOutput2 trackOutput) {
        this.trackOutput = trackOutput;
    }

    public final void consumeData(byte[] data, int start, int end) {
        if (this.readingVopHeader) {
            // offset counts the bytes seen in earlier chunks, so the index stays relative to the
            // unit's start. A chunk with start 10 and end 11 gives index 11, misses, and sets
            // offset to 1; a next chunk with start 0 then gives index 0 and reads data[0].
            int headerIndex = (start + 1) - this.offset;
            if (headerIndex < end) {
                // The unit is a keyframe when the top two bits of that byte are both zero.
                this.keyframe = ((data[headerIndex] & 0xC0) >> 6) == 0;
                this.readingVopHeader = false;
                return;
            }
            this.offset += end - start;
        }
    }

    public final void endNalUnit(long position, int bytesAfter, boolean hasFormat) {
        if (this.nalType == 182 && hasFormat && this.vopPending && this.startTimeUs != -9223372036854775807L) {
            // The sample size is position minus the position stored at the last end of a unit
            // whose type was not 179; the flags are 1 for a keyframe and 0 otherwise.
            this.trackOutput.sampleMetadata(this.startTimeUs, this.keyframe ? 1 : 0, (int) (position - this.previousTimestamp), bytesAfter, null);
        }
        if (this.nalType != 179) {
            this.previousTimestamp = position;
        }
    }

    public final void startNalUnit(int type, long timeUs) {
        this.nalType = type;
        this.keyframe = false;
        this.vopPending = type == 182 || type == 179;
        this.readingVopHeader = type == 182;
        this.offset = 0;
        this.startTimeUs = timeUs;
    }

    public final void reset() {
        this.vopPending = false;
        this.readingVopHeader = false;
        this.keyframe = false;
        // nalType -1 stops endNalUnit from emitting anything until the next startNalUnit.
        this.nalType = -1;
    }
}
