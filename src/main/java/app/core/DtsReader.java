/*
 * Splits a DTS elementary stream into frames for one track output, using a three-state machine
 * driven by consume. It scans byte by byte for a sync word and collects an 18-byte header. The
 * format is parsed once, from the first header, while frame size and duration are taken from every
 * header. It then copies the rest of the frame and emits its metadata. createTracks must run
 * before consume, which asserts that the output exists.
 */
package app.core;

import androidx.annotation.Nullable;

public final class DtsReader implements ElementaryStreamReader {
    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    private final ParsableByteArray headerBuffer;
    @Nullable
    private final String language;
    /**
     * Time of the next frame, or the sentinel -9223372036854775807 when no time is known; frames
     * finished while it holds the sentinel are written without metadata.
     */
    private long timeUs;
    private String formatId;
    /**
     * Counts the current frame's bytes including its header; it keeps counting from 18 through the
     * sample state, so frameSize covers the header too.
     */
    private int bufferedBytes;
    private int state;
    /**
     * Holds the last four bytes seen, shifted in one at a time and compared against the sync
     * words.
     */
    private int syncWindow;
    private TrackOutput2 output;
    private Format format;
    private long frameDurationUs;
    private int frameSize;

    public DtsReader(@Nullable String language) {
        // 18 bytes hold the four sync-word bytes plus the header fields read below.
        this.headerBuffer = new ParsableByteArray(new byte[18]);
        timeUs = -9223372036854775807L;
        this.language = language;
    }

    @Override
    public final void consume(ParsableByteArray data) {
        Assertions2.checkStateNotNull(output);

        while (data.bytesRemaining() > 0) {
            switch (state) {
                case STATE_FINDING_HEADER:
                    while (true) {
                        if (data.bytesRemaining() <= 0) {
                            break;
                        }
                        // Shifting by 8 drops the oldest byte, so the int holds the latest four
                        // bytes; because the field persists, a sync word split across consume
                        // calls is still found.
                        syncWindow <<= 8;
                        syncWindow |= data.readUnsignedByte();
                        // DTS sync words in their big-endian, little-endian and 14-bit forms
                        if (syncWindow == 0x7FFE8001 ||
                                syncWindow == 0xFE7F0180 ||
                                syncWindow == 0x1FFFE800 ||
                                syncWindow == 0xFF1F00E8) {
                            // The matched sync word becomes the first four header bytes, so
                            // bufferedBytes starts at 4 and only 14 more bytes are read.
                            byte[] headerBytes = headerBuffer.getBuffer();
                            headerBytes[0] = (byte) (syncWindow >> 24 & 0xFF);
                            headerBytes[1] = (byte) (syncWindow >> 16 & 0xFF);
                            headerBytes[2] = (byte) (syncWindow >> 8 & 0xFF);
                            headerBytes[3] = (byte) (syncWindow & 0xFF);
                            bufferedBytes = 4;
                            // Clearing the window stops the same bytes from matching again at the
                            // next header search.
                            syncWindow = 0;
                            state = STATE_READING_HEADER;
                            break;
                        }
                    }
                    break;

                case STATE_READING_HEADER:
                    byte[] headerBytes = headerBuffer.getBuffer();
                    // Header bytes may arrive across several calls; each call reads only enough to
                    // reach 18.
                    int bytesToRead = Math.min(data.bytesRemaining(), 18 - bufferedBytes);
                    data.readBytes(headerBytes, bufferedBytes, bytesToRead);
                    bufferedBytes += bytesToRead;

                    if (bufferedBytes == 18) {
                        // The format is parsed only from the first header and is reused for every
                        // later frame, including its sample rate.
                        if (format == null) {
                            this.format = CodecUtil.parseHeader(headerBytes, this.formatId, this.language, null);
                            output.format(this.format);
                        }

                        // The first byte selects the header layout: -2 and -1 are little-endian, 0x1F and -1 are 14-bit
                        int firstByte = headerBytes[0];
                        boolean is14bit = false;
                        int sampleRateLimit = 0;

                        // Reads the frame-size field from bit positions that depend on the layout
                        // chosen by the first byte; the 14-bit layouts are scaled by 16/14 below.
                        if (firstByte != -2) {
                            if (firstByte != -1) {
                                if (firstByte == 0x1f) {
                                    sampleRateLimit = (headerBytes[6] & 0x3) << 12 | (headerBytes[7] & 0xff) << 4;
                                    sampleRateLimit |= (headerBytes[8] & 0x3c) >> 2;
                                    is14bit = true;
                                } else {
                                    sampleRateLimit = (headerBytes[5] & 3) << 12 | (headerBytes[6] & 0xff) << 4;
                                    sampleRateLimit |= (headerBytes[7] & 0xf0) >> 4;
                                }
                            } else {
                                sampleRateLimit = (headerBytes[7] & 3) << 12 | (headerBytes[6] & 0xff) << 4;
                                sampleRateLimit |= (headerBytes[9] & 0x3c) >> 2;
                                is14bit = true;
                            }
                        } else {
                            sampleRateLimit = (headerBytes[4] & 3) << 12 | (headerBytes[7] & 0xff) << 4;
                            sampleRateLimit |= (headerBytes[6] & 0xf0) >> 4;
                        }

                        // The field holds the size minus one. Example for a 14-bit layout: field
                        // 1023 gives 1024, then 1024 * 16 / 14 = 1170 with integer division.
                        sampleRateLimit++;
                        if (is14bit)  {
                            sampleRateLimit = sampleRateLimit * 16 / 14;
                        }
                        frameSize = sampleRateLimit;

                        firstByte = headerBytes[0];
                        int samplesPerFrame;
                        // The block-count field also sits at layout-specific bits and is stored
                        // minus one.
                        if (firstByte == -2) {
                            samplesPerFrame = (headerBytes[5] & 0x1) << 6 | (headerBytes[4] & 0xfc) >> 2;
                        } else if (firstByte == -1) {
                            samplesPerFrame = (headerBytes[4] & 0x7) << 4 | (headerBytes[7] & 0x3c) >> 2;
                        } else if (firstByte == 0x1f) {
                            samplesPerFrame = (headerBytes[5] & 0x7) << 4 | (headerBytes[6] & 0x3c) >> 2;
                        } else {
                            samplesPerFrame = (headerBytes[4] & 0x1) << 6 | (headerBytes[5] & 0xfc) >> 2;
                        }

                        samplesPerFrame++;
                        // Each block is 32 samples. Example: field 15 gives 16 blocks, or 512
                        // samples; at 48000 Hz, 512 * 1000000 / 48000 = 10666 microseconds after
                        // truncation.
                        frameDurationUs = (int) (samplesPerFrame * 32 * 1000000L / this.format.sampleRate);
                        // The buffered header goes to the output first, so the written sample
                        // starts with its own header.
                        headerBuffer.setPosition(0);
                        output.sampleData(headerBuffer, 18);
                        state = STATE_READING_SAMPLE;
                    }
                    break;

                case STATE_READING_SAMPLE:
                    // frameSize - bufferedBytes is what remains of the frame after the 18 header
                    // bytes already written.
                    int bytesAvailableInSample = Math.min(data.bytesRemaining(), frameSize - bufferedBytes);
                    output.sampleData(data, bytesAvailableInSample);
                    bufferedBytes += bytesAvailableInSample;
                    if (bufferedBytes == frameSize) {
                        // Flag 1 marks the frame as a key frame, and offset 0 means the sample
                        // ends at the last byte written.
                        if (timeUs != -9223372036854775807L) {
                            output.sampleMetadata(timeUs, 1, frameSize, 0, null);
                            timeUs += frameDurationUs;
                        }
                        // bufferedBytes is not cleared here; the next sync match sets it back to
                        // 4.
                        state = STATE_FINDING_HEADER;
                    }
                    break;
            }
        }
    }

    @Override
    public final void packetStarted(long timeUs, int flags) {
        // A packet without a time leaves the running time alone, so frames keep advancing from the
        // last known time.
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }

    /**
     * Seeking needs no work here, because state is cleared through reset.
     */
    @Override
    public final void seek() {
    }

    @Override
    public final void reset() {
        // Keeps the parsed format and the output, so after reset the next header does not emit a
        // new format.
        state = STATE_FINDING_HEADER;
        bufferedBytes = 0;
        syncWindow = 0;
        timeUs = -9223372036854775807L;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        // A fresh id is generated first; its string becomes the format id passed to header
        // parsing.
        idGenerator.generateNewId();
        this.formatId = idGenerator.getIdString();
        this.output = extractorOutput.track(idGenerator.getTrackId(), 1);
    }
}
