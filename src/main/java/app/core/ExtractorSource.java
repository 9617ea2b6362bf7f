/*
 * Wraps a data reader as an extractor input and picks one extractor to parse the stream. init must
 * run first: it creates the input and, on the first call, chooses the extractor by sniffing the
 * candidates. read, seek and getPosition then work on that shared state, and reset clears it so
 * the next init chooses again.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzui;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class ExtractorSource implements MediaSourceLoader {
    private final ExtractorFactory extractorFactory;

    @Nullable
    private Extractor2 extractor;

    @Nullable
    private ExtractorInput input;

    @Override
    public final void release() {
        // Only extractors that implement ReleasableExtractor are released; the field stays set
        // either way.
        Extractor2 extractor = this.extractor;
        if (extractor instanceof ReleasableExtractor) {
            ((ReleasableExtractor) extractor).release();
        }
    }

    @Override
    public final int read(PositionHolder positionHolder) throws IOException {
        Extractor2 extractor = this.extractor;
        // Calling read before init throws NullPointerException, because extractor and input are
        // both null then.
        Objects.requireNonNull(extractor);
        ExtractorInput input = this.input;
        Objects.requireNonNull(input);
        return extractor.read(input, positionHolder);
    }

    @Override
    public final void init(DataReader dataReader, Uri uri, Map map, long position, long length, ExtractorOutput output) throws IOException {
        // Each init replaces the input, even when the extractor from an earlier init is kept.
        ExtractorInput input = new BufferedInput(dataReader, position, length);
        this.input = input;
        // A kept extractor is reused without sniffing, and its init(output) is not called again.
        if (this.extractor != null) {
            return;
        }
        Extractor2[] extractors = this.extractorFactory.createExtractors(uri, map);
        // A single candidate is taken without sniffing, so a stream it cannot parse fails later,
        // in read.
        if (extractors.length == 1) {
            this.extractor = extractors[0];
        } else {
            for (Extractor2 extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.extractor = extractor;
                        break;
                    }
                } catch (EOFException e) {
                    // The input ended while sniffing; try the next extractor.
                } finally {
                    // A sniff that rejects the stream must leave the read position at the start;
                    // resetting the peek position lets the next candidate peek from the same
                    // place.
                    Assertions.checkState(this.extractor != null || input.getPosition() == position);
                    input.resetPeekPosition();
                }
            }
            if (this.extractor == null) {
                // Thrown when no candidate accepted the stream; sniffs that hit EOFException count
                // as rejections.
                throw new zzui("None of the available extractors (" + MathUtil.describe(extractors) + ") could read the stream.", uri);
            }
        }
        this.extractor.init(output);
    }

    @Override
    public final void seek(long position, long timeUs) {
        Extractor2 extractor = this.extractor;
        Objects.requireNonNull(extractor);
        extractor.seek(position, timeUs);
    }

    public ExtractorSource(ExtractorFactory extractorFactory) {
        this.extractorFactory = extractorFactory;
    }

    @Override
    public final long getPosition() {
        ExtractorInput extractorInput = this.input;
        if (extractorInput != null) {
            return extractorInput.getPosition();
        }
        // -1 marks that no input exists, before init or after reset.
        return -1L;
    }

    @Override
    public final void reset() {
        if (this.extractor != null) {
            this.extractor = null;
        }
        this.input = null;
    }
}
