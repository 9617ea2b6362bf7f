/*
 * Picks one of three stream readers by peeking at the first page's payload, then hands all reading
 * and seeking to that reader. Detection runs in sniff, or lazily on the first read. init must be
 * called before read, because read asserts that the output is set. The first read also creates the
 * single track, ends track registration and initializes the chosen reader, once.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class BitstreamExtractor implements Extractor2 {
    public static final ExtractorsFactory2 FACTORY = BitstreamExtractorFactory.INSTANCE;
    private AbstractSeeker streamReader;
    private boolean initialized;
    private ExtractorOutput output;

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
    }

    @Override
    public final boolean sniff(ExtractorInput2 extractorInput2) throws IOException {
        try {
            return sniffType(extractorInput2);
        } catch (zzbu unused) {
            return false;
        }
    }

    @EnsuresNonNullIf(expression = {"streamReader"}, result = true)
    private final boolean sniffType(ExtractorInput2 extractorInput2) throws IOException {
        OggPageHeader header = new OggPageHeader();
        // The first page must parse and have bit 2 of its type set; otherwise no reader is chosen.
        if (!header.populate(extractorInput2, true) || (header.type & 2) != 2) {
            return false;
        }
        // At most 8 bytes are peeked, fewer if the page's header size is smaller: a header size of
        // 5 peeks 5 bytes.
        int min = Math.min(header.headerSize, 8);
        ParsableByteArray parsableByteArray = new ParsableByteArray(min);
        ((DefaultExtractorInput) extractorInput2).peekFully(parsableByteArray.getBuffer(), 0, min, false);
        parsableByteArray.setPosition(0);
        // The first candidate needs at least 5 bytes: a first byte of 127 followed by a fixed
        // four-byte value.
        if (parsableByteArray.bytesRemaining() >= 5 && parsableByteArray.readUnsignedByte() == 127 && parsableByteArray.readUnsignedIntBEMixed() == 1179402563L) {
            this.streamReader = new FlacReader();
        } else {
            parsableByteArray.setPosition(0);
            // A failing header check falls through to the next reader
            boolean headerMatches;
            try {
                headerMatches = StreamHeaderChecker.check(1, parsableByteArray, true);
            } catch (zzbu unused) {
                headerMatches = false;
            }
            if (headerMatches) {
                this.streamReader = new OggReader();
            } else {
                // Each check reads from the buffer, so the position is rewound before the next
                // one.
                parsableByteArray.setPosition(0);
                if (!Mp3Reader.check(parsableByteArray)) {
                    return false;
                }
                this.streamReader = new Mp3Reader();
            }
        }
        return true;
    }

    @Override
    public final void seek(long position, long timeUs) {
        AbstractSeeker abstractSeeker = this.streamReader;
        if (abstractSeeker != null) {
            abstractSeeker.startSeek(position, timeUs);
        }
    }

    @Override
    public final int read(ExtractorInput2 extractorInput2, PositionHolder positionHolder) throws IOException {
        Assertions2.checkNotNull(this.output);
        if (this.streamReader == null) {
            if (!sniffType(extractorInput2)) {
                throw zzbu.zza("Failed to determine bitstream type", null);
            }
            // Sniffing only peeked, so the peek position is reset before the reader consumes the
            // same bytes.
            extractorInput2.resetPeekPosition();
        }
        if (!this.initialized) {
            TrackOutput2 track = this.output.track(0, 1);
            this.output.endTracks();
            this.streamReader.init(this.output, track);
            this.initialized = true;
        }
        return this.streamReader.read(extractorInput2, positionHolder);
    }
}
