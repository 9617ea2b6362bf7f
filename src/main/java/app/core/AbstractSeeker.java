/*
 * Turns a packetized audio stream into samples through a state machine driven by repeated read
 * calls. State 0 feeds packets to readPageHeader until the subclass reports the headers done, then
 * publishes the track format and picks a seeker. State 1 skips the known header bytes, and state 2
 * lets the seeker reposition the input, publishes the seek map once and emits each payload as one
 * sample. init must run before the first read. read returns 0 to continue, 1 when position holds a
 * byte offset to seek to, and -1 at end of input.
 */
package app.core;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

abstract class AbstractSeeker {

    private ExtractorOutput extractorOutput;
    /**
     * 0 parses headers, 1 skips headers, 2 reads samples, 3 has ended; 3 and any other value make
     * read return -1.
     */
    private int state;
    /**
     * Byte offset just past the last header packet consumed; state 1 skips exactly this many
     * bytes.
     */
    private long inputPosition;
    /**
     * Running sum of readGranule results since the last reset, used as the timestamp base of the
     * next sample.
     */
    private long outputPosition;
    /**
     * Holds a granule count, not microseconds, because startSeek stores timeUsToGranule's result
     * here; -1 means every packet is emitted.
     */
    private long targetTimeUs;
    private final OggPacket packetReader = new OggPacket();
    private SampleHolder pageHeader = new SampleHolder();
    /**
     * Sample rate from the header format, in granules per second; granuleToTimeUs divides by it,
     * so headers must be parsed first.
     */
    private int timescale;
    private TrackOutput2 output;
    private SampleOutput seeker;
    /**
     * Positive only while the packet that ended header parsing is still held in packetReader,
     * waiting to be emitted.
     */
    private long sampleOffset;
    private boolean hasTrackFormat;
    private boolean hasOutput;

    public AbstractSeeker() {
    }

    final int read(ExtractorInput2 extractorInput, LongHolder position) throws IOException {
        Assertions2.checkNotNull(output);
        int i = AndroidVersion.SDK_INT;

        switch (state) {
            case 0:
                while (packetReader.populate(extractorInput)) {
                    // Bytes taken by this packet since the last header; if it turns out not to be
                    // a header, it stays positive.
                    sampleOffset = extractorInput.getPosition() - inputPosition;
                    if (readPageHeader(packetReader.getPayload(), inputPosition, pageHeader)) {
                        inputPosition = extractorInput.getPosition();
                    } else {
                        Format format = pageHeader.format;
                        timescale = format.sampleRate;
                        if (!hasTrackFormat) {
                            output.format(format);
                            hasTrackFormat = true;
                        }
                        SampleOutput sampleOutput = pageHeader.seeker;
                        if (sampleOutput != null) {
                            seeker = sampleOutput;
                        } else if (extractorInput.getLength() == -1) {
                            seeker = new UnseekableSeeker(null);
                        } else {
                            OggPageHeader header = packetReader.getPageHeader();
                            boolean lastPage = (header.type & 4) != 0;
                            seeker = new OggPageSeeker(this, inputPosition, extractorInput.getLength(), header.headerSize + header.bodySize, header.granulePosition, lastPage);
                        }
                        state = 2;
                        // Keeps the current packet so that state 2 emits it before reading any
                        // further.
                        packetReader.trimPayload();
                        return 0;
                    }
                }
                state = 3;
                return -1;
            case 1:
                ((DefaultExtractorInput) extractorInput).skipFully((int) inputPosition, false);
                state = 2;
                return 0;
            case 2:
                // A value of 0 or more is a byte offset to seek to, and a value below -1 encodes a
                // granule position.
                long seekPosition = seeker.read(extractorInput);
                if (seekPosition >= 0) {
                    position.value = seekPosition;
                    return 1;
                }
                if (seekPosition < -1) {
                    // Decodes the granule as -(v + 2), so -5 gives 3.
                    setOutputPosition(-(seekPosition + 2));
                }
                if (!hasOutput) {
                    SeekMap seekMap = seeker.createSeekMap();
                    Assertions2.checkNotNull(seekMap);
                    extractorOutput.seekMap(seekMap);
                    hasOutput = true;
                }
                // The held packet from header parsing is used instead of reading a new one;
                // zeroing sampleOffset makes later calls read normally.
                if (sampleOffset <= 0 && !packetReader.populate(extractorInput)) {
                    state = 3;
                    return -1;
                }
                sampleOffset = 0;
                ParsableByteArray parsableByteArray = packetReader.getPayload();
                long readGranule = readGranule(parsableByteArray);
                if (readGranule >= 0) {
                    long currentGranule = outputPosition;
                    // With a target of -1 every packet passes. After a seek, packets are dropped
                    // until the running total reaches the target: at target 48000 and
                    // outputPosition 47000, a 1024-granule packet is emitted, then the target is
                    // cleared.
                    if (currentGranule + readGranule >= targetTimeUs) {
                        // The timestamp uses the position before this packet is added, so 47000 at
                        // 48000 Hz gives 979166 µs.
                        long granuleToTimeUs = granuleToTimeUs(currentGranule);
                        ExtractorUtil.sampleData(output, parsableByteArray, parsableByteArray.getLimit());
                        output.sampleMetadata(granuleToTimeUs, 1, parsableByteArray.getLimit(), 0, null);
                        targetTimeUs = -1L;
                    }
                }
                outputPosition += readGranule;
                return 0;
            default:
                return -1;
        }
    }

    final void startSeek(long position, long timeUs) {
        // Drops any partly read page so the next read starts cleanly at the new position.
        packetReader.reset();
        // If no seek map has gone out yet, header parsing starts again; otherwise state 1 skips
        // straight past the known headers.
        if (position == 0) {
            reset(!hasOutput);
            return;
        }
        int i = this.state;
        // In state 0 there is no seeker or timescale yet, so a seek to a non-zero position is
        // ignored.
        if (i != 0) {
            this.targetTimeUs = this.timeUsToGranule(timeUs);
            SampleOutput sampleOutput = this.seeker;
            int sdkInt = AndroidVersion.SDK_INT;
            sampleOutput.seek(this.targetTimeUs);
            this.state = 2;
        }
    }

    /**
     * Returns how many granules the packet covers; a negative value suppresses emission.
     */
    protected abstract long readGranule(ParsableByteArray packet);

    /**
     * headerData true restarts header parsing from byte 0; false keeps inputPosition so state 1
     * can skip the headers.
     */
    protected void reset(boolean headerData) {
        if (headerData) {
            pageHeader = new SampleHolder();
            inputPosition = 0;
            state = 0;
        } else {
            state = 1;
        }
        targetTimeUs = -1;
        outputPosition = 0;
    }

    /**
     * Returns true after consuming another header packet; a false result guarantees that
     * pageHeader.format is set.
     */
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected abstract boolean readPageHeader(ParsableByteArray packet, long position, SampleHolder pageHeader)
            throws IOException;

    protected final long granuleToTimeUs(long granule) {
        // 96000 granules at 48000 Hz gives 2,000,000 µs.
        return (granule * 1000000L) / timescale;
    }

    protected final long timeUsToGranule(long timeUs) {
        // 2,000,000 µs at 44100 Hz gives 88200 granules.
        return (timescale * timeUs) / 1000000L;
    }

    final void init(ExtractorOutput extractorOutput, TrackOutput2 trackOutput) {
        this.extractorOutput = extractorOutput;
        output = trackOutput;
        reset(true);
    }

    protected void setOutputPosition(long outputPosition) {
        this.outputPosition = outputPosition;
    }
}
