/*
 * Wraps a SampleStream3 and shifts its timeline by offsetUs. Positions passed to skipData lose the
 * offset, and sample times read through readData gain it; isReady and maybeThrowError pass
 * straight through.
 */
package app.core;

import java.io.IOException;

final class OffsetSampleStream implements SampleStream3 {
    private final SampleStream3 sampleStream;
    private final long offsetUs;

    public OffsetSampleStream(SampleStream3 sampleStream, long offsetUs) {
        this.sampleStream = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final int skipData(long positionUs) {
        return this.sampleStream.skipData(positionUs - this.offsetUs);
    }

    @Override
    public final boolean isReady() {
        return sampleStream.isReady();
    }

    public final SampleStream3 getWrappedStream() {
        return this.sampleStream;
    }

    @Override
    public final void maybeThrowError() throws IOException {
        sampleStream.maybeThrowError();
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer2 buffer, int readFlags) {
        int result = this.sampleStream.readData(formatHolder, buffer, readFlags);
        if (result != -4) {
            return result;
        }
        // Only a -4 result adjusts the buffer. Times are clamped at zero, so with offsetUs -500 a
        // sample at 200 reads as 0.
        buffer.timeUs = Math.max(0, buffer.timeUs + this.offsetUs);
        return -4;
    }
}
