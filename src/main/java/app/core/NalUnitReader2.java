/*
 * Tracks the NAL units of a video stream and emits sample metadata to a track output when an
 * access unit delimiter closes the previous sample. startNal records the type, position and time
 * of each unit. checkFrameEnd then decides whether a sample ends and updates whether the current
 * sample holds a keyframe. SPS and PPS records are stored by id in sparse arrays.
 */
package app.core;

import android.util.SparseArray;

final class NalUnitReader2 {
    public NalUnitReader2(
            TrackOutput2 output, boolean fci, boolean H265) {
        this.output = output;
        sps = new SparseArray<>();
        pps = new SparseArray<>();
        currentSlice = new SliceHeader(null);
        previousSlice = new SliceHeader(null);
        nalBuffer = new byte[128];
        bitReader = new NalBitReader(nalBuffer, 0, 0);
        hasAccessUnit = false;
    }

    public final void putPps(SizeHolder pps){
            // SparseArray.append replaces an existing entry that has the same id.
            this.pps.append(pps.id, pps);
    }

    public final void putSps(SizeSpec sps){
        this.sps.append(sps.id, sps);
    }

    public final void reset() {
        // Clears only the access-unit flag, so the next delimiter starts a new sample without
        // emitting one.
        hasAccessUnit = false;
    }
    public final void startNal(long position, int nalUnitType, long pesTimeUs) {
        nalType = nalUnitType;
        sampleTimeUs = pesTimeUs;
        this.position = position;
    }
    public final boolean checkFrameEnd(long position, int offset, boolean realField, boolean head) {
        int nalType = this.nalType;

        // An access unit delimiter (type 9) completes the pending sample.
        if (nalType == 9) {
            // A sample is emitted only for a real field that follows an earlier delimiter, and
            // only once a previous sample time is set.
            if (realField && hasAccessUnit) {
                // Counts the bytes from this unit's start to the given position; the sum with
                // offset becomes the metadata's offset argument.
                int nalUnitLength = (int) (position - this.position);
                if (prevSampleTimeUs != -9223372036854775807L) {
                    int flags = sampleIsIdr ? 1 : 0;
                    long pesTimeUs = prevSampleTimeUs;
                    // The sample size runs from the previous delimiter to this one; a previous
                    // delimiter at 1000 and a current one at 1600 give 600.
                    int size = (int) (this.position - prevSamplePosition);
                    output.sampleMetadata(pesTimeUs, flags, size, offset + nalUnitLength, null);
                }
            }
            // This delimiter starts the next sample, which counts as non-key until a slice marks
            // it.
            prevSamplePosition = this.position;
            prevSampleTimeUs = sampleTimeUs;
            sampleIsIdr = false;
            hasAccessUnit = true;
        }

        // Type 5 always counts as a key slice, and type 1 counts only when head is true. The flag
        // stays set until the next delimiter.
        boolean isSlice = nalType == 5 || (head && nalType == 1);
        sampleIsIdr |= isSlice;
        return sampleIsIdr;
    }

    private final TrackOutput2 output;
    private final SparseArray sps;
    private final SparseArray pps;
    private final SliceHeader currentSlice;
    private final SliceHeader previousSlice;
    private final byte[] nalBuffer;
    private final NalBitReader bitReader;

    private boolean hasAccessUnit;
    private int nalType;
    private long sampleTimeUs;
    /** The offset of the current NAL unit in bytes. */
    private long position;
    private long prevSampleTimeUs;
    private long prevSamplePosition;
    private boolean sampleIsIdr;
}
