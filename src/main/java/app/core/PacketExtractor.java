/*
 * Turns a stream of pages read by an OggPacketReader into a single track, using a state machine
 * driven by read. First the subclass parses setup packets through readSetupPacket until it reports
 * completion. The format is then emitted and a GranuleSeeker is chosen. After that, each packet is
 * written as a key-frame sample, timed from a running granule total that peekGranule advances.
 * seek and reset move the machine back to reading headers, skipping headers or reading packets.
 * init must run before read.
 */
package app.core;

import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;

abstract class PacketExtractor {

    /**
     * States for read: parsing setup packets, skipping setup bytes that were already parsed,
     * reading sample packets, and finished.
     */
    private static final int STATE_READ_HEADERS = 0;
    private static final int STATE_SKIP_HEADERS = 1;
    private static final int STATE_READ_PACKETS = 2;
    private static final int STATE_END_OF_INPUT = 3;

    /**
     * read returns RESULT_OK to continue and RESULT_END_OF_INPUT when done. readSamples also
     * returns 1 after storing a seek target in positionHolder.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_END_OF_INPUT = -1;

    /**
     * Filled by readSetupPacket: the track format, plus a seeker when the stream's setup supplies
     * one.
     */
    static class SetupData {
        com.google.android.exoplayer2.Format format;
        GranuleSeeker seeker;
    }

    private final OggPacketReader pageReader;

    private ExtractorOutputSink extractorOutput;
    private TrackOutput trackOutput;
    private GranuleSeeker seeker;

    private SetupData setupData;
    private int state;
    private int sampleRate;
    /**
     * Input offset just after the last setup page consumed; STATE_SKIP_HEADERS skips exactly this
     * many bytes.
     */
    private long lastPagePosition;
    /**
     * Size of the page read last during setup. A nonzero value means that page's payload is still
     * pending, so readSamples uses it before pulling another page.
     */
    private long pageLength;

    /**
     * Target granule after a seek, or -1 when there is none; packets are dropped until one reaches
     * it.
     */
    private long seekPosition;
    /**
     * Running granule total of the packets read so far; sample timestamps come from it.
     */
    private long granulePosition;

    /**
     * Keeps the format from being emitted again when setup is re-read after a reset.
     */
    private boolean formatOutputted;
    /**
     * Set once the seek map has been given to extractorOutput. While it is set, a seek to 0 keeps
     * the parsed setup.
     */
    private boolean formatSent;

    public PacketExtractor() {
        pageReader = new OggPacketReader();
        setupData = new SetupData();
    }

    @EnsuresNonNull({"trackOutput", "extractorOutput"})
    private void ensureInitialized() {
        Assertions3.checkNotNull(trackOutput);
        ByteUtils.checkNotNull(extractorOutput);
    }

    @EnsuresNonNullIf(expression = "setupData.format", result = true)
    private boolean readSetupPages(ExtractorInput3 input) throws IOException {
        // Each page's payload goes to readSetupPacket. True keeps reading; false means setup is
        // done, and that page is kept for sample reading. Running out of pages first ends the
        // stream.
        while (pageReader.populate(input)) {
            pageLength = input.getPosition() - lastPagePosition;
            if (readSetupPacket(pageReader.getPayload(), lastPagePosition, setupData)) {
                lastPagePosition = input.getPosition();
            } else {
                return true;
            }
        }

        state = STATE_END_OF_INPUT;
        return false;
    }

    @RequiresNonNull("trackOutput")
    private int setupTrack(ExtractorInput3 input) throws IOException {
        if (!readSetupPages(input)) {
            return RESULT_END_OF_INPUT;
        }

        com.google.android.exoplayer2.Format format = setupData.format;
        sampleRate = format.sampleRate;
        if (!formatOutputted) {
            trackOutput.format(format);
            formatOutputted = true;
        }

        // A seeker from the setup data wins. When getBufferedPosition reports -1, an unseekable
        // seeker is used. Otherwise an OggSeeker spans from the end of setup to that position,
        // seeded with the current page's sizes and last-page flag.
        if (setupData.seeker != null) {
            seeker = setupData.seeker;
        } else if (input.getBufferedPosition() == -1) {
            seeker = new UnknownLengthSeeker();
        } else {
            OggPageHeader2 header = pageReader.getHeader();
            boolean lastPage = (header.flags & 0x04 /* last page */) != 0;
            seeker = new OggSeeker(this, lastPagePosition, input.getBufferedPosition(),
                    header.headerSize + header.payloadSize, header.bodySize, lastPage);
        }

        state = STATE_READ_PACKETS;
        pageReader.trimPayload();
        return RESULT_OK;
    }

    @RequiresNonNull({"trackOutput", "oggSeeker", "extractorOutput"})
    private int readSamples(ExtractorInput3 input, CounterHolder positionHolder) throws IOException {
        // readGranule results: a value of 0 or more is a byte position for the caller to seek to.
        // -1 means keep reading. Anything below -1 encodes a granule as -(g + 2); for example, -7
        // restores granule 5.
        long position = seeker.readGranule(input);
        if (position >= 0) {
            positionHolder.position = position;
            return 1;
        } else if (position < -1) {
            setGranulePosition(-(position + 2));
        }

        // The seek map is sent once, on the first sample-reading pass, after the seeker has had a
        // chance to run.
        if (!formatSent) {
            com.google.android.exoplayer2.extractor.SeekMap seekMap = Assertions3.checkNotNull(seeker.getSeekMap());
            extractorOutput.seekMap(seekMap);
            formatSent = true;
        }

        if (pageLength > 0 || pageReader.populate(input)) {
            pageLength = 0;
            ByteArrayReader packet = pageReader.getPayload();
            // Only a non-negative granule produces a sample.
            long granule = peekGranule(packet);

            if (granule >= 0) {
                // After a seek, a packet is written only when its end reaches seekPosition, and
                // the first packet written clears the target. With seekPosition at -1, every
                // packet passes.
                if (granulePosition + granule >= seekPosition) {
                    // The timestamp uses the granule at the start of the packet, before this
                    // packet's count is added.
                    long timeUs = granuleToUs(granulePosition);
                    trackOutput.sampleData(packet, packet.getLimit());
                    trackOutput.sampleMetadata(timeUs, 1 /* key frame */, packet.getLimit(),
                            0 /* offset */, null /* encryptionData */);
                    seekPosition = -1;
                }
            }
            granulePosition += granule;

            return 0;
        } else {
            state = STATE_END_OF_INPUT;
            return -1;
        }
    }

    /**
     * With a sample rate of 48000, granule 96000 gives (96000 * 1000000) / 48000 = 2000000 us.
     * sampleRate is set in setupTrack; while it is 0, the long division throws
     * ArithmeticException.
     */
    protected long granuleToUs(long granule) {
        return (granule * 1000000) / sampleRate;
    }

    /**
     * Rounds down: 2000000 us at 48000 gives 96000, and 10 us gives 0.
     */
    protected long usToGranule(long timeUs) {
        return (sampleRate * timeUs) / 1000000;
    }

    protected void setGranulePosition(long granulePosition) {
        this.granulePosition = granulePosition;
    }

    /**
     * Returns the granule count for a packet; a sample is only written for non-negative values.
     *
     * @param packet The packet to determine the granule for.
     */
    protected abstract long peekGranule(ByteArrayReader packet);

    /**
     * Reads a setup packet into {@code setupData}; returns false once the setup is complete.
     */
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected abstract boolean readSetupPacket(ByteArrayReader packet, long position,
            SetupData setupData) throws IOException;

    /**
     * Must run before read; does a full reset, so setup is parsed from the start of the stream.
     */
    void init(ExtractorOutputSink extractorOutput, TrackOutput trackOutput) {
        this.extractorOutput = extractorOutput;
        this.trackOutput = trackOutput;

        reset(true);
    }

    /**
     * headerData true discards the parsed setup and restarts from offset 0. False keeps it and
     * makes read skip past the setup bytes instead. Both cases clear the seek target and the
     * granule total.
     */
    protected void reset(boolean headerData) {
        if (headerData) {
            setupData = new SetupData();
            lastPagePosition = 0;
            state = STATE_READ_HEADERS;
        } else {
            state = STATE_SKIP_HEADERS;
        }
        seekPosition = -1;
        granulePosition = 0;
    }

    final int read(ExtractorInput3 input, CounterHolder positionHolder) throws IOException {
        ensureInitialized();

        switch (state) {
            case STATE_READ_HEADERS:
                return setupTrack(input);
            case STATE_SKIP_HEADERS:
                // The setup already parsed is reused, so these bytes are skipped rather than
                // parsed again.
                input.skipFully((int) lastPagePosition);
                state = STATE_READ_PACKETS;
                return RESULT_OK;
            case STATE_END_OF_INPUT:
                return -1;
            case STATE_READ_PACKETS:
                ByteUtils.checkNotNull(seeker);
                return readSamples(input, positionHolder);
            default:
                throw new IllegalStateException();
        }
    }

    final void seek(long position, long timeUs) {
        // Any partly read page is dropped, since the input is about to move.
        pageReader.reset();
        // A seek to byte 0 restarts from the headers and keeps the parsed setup only if the seek
        // map was already sent. Any other seek, once setup is done, points the seeker at the
        // target granule. During header reading, a nonzero seek only resets the page reader.
        if (position == 0) {
            reset(!formatSent);
        } else if (state != STATE_READ_HEADERS) {
            seekPosition = usToGranule(timeUs);
            ByteUtils.checkNotNull(seeker).startSeek(seekPosition);
            state = STATE_READ_PACKETS;
        }
    }

    /**
     * {@link GranuleSeeker} for streams of unknown length; seeking is not supported.
     */
    private static final class UnknownLengthSeeker implements GranuleSeeker {

        @Override
        public com.google.android.exoplayer2.extractor.SeekMap getSeekMap() {
            return new com.google.android.exoplayer2.extractor.SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public long readGranule(ExtractorInput3 input) {
            // Returning -1 tells readSamples to keep reading without seeking.
            return -1;
        }

        @Override
        public void startSeek(long granule) {
            // Do nothing.
        }
    }
}
