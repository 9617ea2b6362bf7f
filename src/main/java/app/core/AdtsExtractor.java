/*
 * Detects and reads a raw ADTS audio stream. sniff looks past any leading ID3 tags and accepts the
 * input only when it finds a run of ADTS frames whose lengths chain from one sync word to the
 * next. init wires the AdtsReader to the output. read then feeds chunks of up to 2048 bytes to the
 * reader. seek resets the reader so the next read starts a new packet at the given time.
 */
package app.core;

import java.io.IOException;

public final class AdtsExtractor implements Extractor2 {
    public static final ExtractorsFactory7 FACTORY = AdtsExtractorFactory.INSTANCE;
    private final AdtsReader reader;
    private final ByteReader2 packetBuffer;
    private final BitArray scratchBits;
    private final ByteReader2 scratch;
    private boolean started;
    private ExtractorOutput extractorOutput;
    private long firstSampleTimestampUs;
    private long firstSamplePosition;
    private boolean outputFormatSent;

    public AdtsExtractor(int flags) {
        this.reader = new AdtsReader(true, (String)null);
        this.packetBuffer = new ByteReader2(2048);
        this.firstSamplePosition = -1L;
        this.scratch = new ByteReader2(10);
        this.scratchBits = new BitArray(this.scratch.getBuffer(), this.scratch.getBuffer().length);
    }

    @Override
    public final boolean sniff(ExtractorInput2 input) throws IOException {
        int startPosition = 0;
        while (true) {
            byte[] buffer = this.scratch.getBuffer();
            DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
            // Ten bytes cover an ID3v2 header: the three-byte identifier, two version bytes, one
            // flag byte and a four-byte synch-safe size.
            peekInput.peekFully(buffer, 0, 10, false);
            this.scratch.setPosition(0);
            // 4801587 is 0x494433, the "ID3" tag header
            if (this.scratch.readUnsignedInt24() != 4801587) {
                input.resetPeekPosition();
                DefaultExtractorInput framePeekInput = (DefaultExtractorInput) input;
                framePeekInput.advancePeekPosition(startPosition, false);
                if (this.firstSamplePosition == -1L) {
                    this.firstSamplePosition = startPosition;
                }
                int headerPosition = startPosition;
                int validFramesCount = 0;
                int totalValidFramesSize = 0;
                do {
                    framePeekInput.peekFully(this.scratch.getBuffer(), 0, 2, false);
                    this.scratch.setPosition(0);
                    if (!AdtsReader.isAdtsSyncWord(this.scratch.readUnsignedShort())) {
                        headerPosition++;
                        input.resetPeekPosition();
                        framePeekInput.advancePeekPosition(headerPosition, false);
                    } else {
                        // The fourth consecutive sync word ends the search with success only if
                        // the three frames before it total more than 188 bytes. For example, three
                        // 100-byte frames total 300 and return true.
                        if (++validFramesCount >= 4 && totalValidFramesSize > 188) {
                            return true;
                        }
                        framePeekInput.peekFully(this.scratch.getBuffer(), 0, 4, false);
                        // The four bytes just peeked are header bytes 2 to 5, so the 13-bit frame
                        // length starts at bit 14 of them.
                        this.scratchBits.setPosition(14);
                        int frameSize = this.scratchBits.readBits(13);
                        if (frameSize > 6) {
                            // Six header bytes were already peeked, so skipping frameSize - 6
                            // lands where the next sync word should be. A length of 6 or less is
                            // treated as a false sync.
                            framePeekInput.advancePeekPosition(frameSize - 6, false);
                            totalValidFramesSize += frameSize;
                            continue;
                        }
                        headerPosition++;
                        input.resetPeekPosition();
                        framePeekInput.advancePeekPosition(headerPosition, false);
                    }
                    validFramesCount = 0;
                    totalValidFramesSize = 0;
                } while (headerPosition - startPosition < 8192);
                return false;
            }
            // Skip the ID3 tag
            this.scratch.skipBytes(3);
            int tagLength = this.scratch.readSynchSafeInt();
            // tagLength excludes the ten header bytes, so they are added here. The peek only
            // advances by tagLength because the header was already peeked. The loop then checks
            // for a further tag.
            startPosition += tagLength + 10;
            peekInput.advancePeekPosition(tagLength, false);
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.extractorOutput = output;
        this.reader.init(output, new IdGenerator(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
    }

    @Override
    public final int read(ExtractorInput2 input, LongHolder seekPosition) throws IOException {
        Assertions2.checkNotNull(this.extractorOutput);
        int bytesRead = input.read(this.packetBuffer.getBuffer(), 0, 2048);
        if (!this.outputFormatSent) {
            // The seek map is sent on the first call, even when that call hits end of input.
            this.extractorOutput.seekMap(new ClockMap(-9223372036854775807L, 0L));
            this.outputFormatSent = true;
        }
        if (bytesRead == -1) {
            return -1;
        }
        this.packetBuffer.setPosition(0);
        this.packetBuffer.setLimit(bytesRead);
        if (!this.started) {
            this.reader.startPacket(firstSampleTimestampUs, 4);
            this.started = true;
        }
        this.reader.consume(this.packetBuffer);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.started = false;
        this.reader.resetState();
        this.firstSampleTimestampUs = timeUs;
    }
}
