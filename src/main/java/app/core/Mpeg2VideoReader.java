/*
 * Parses an MPEG-2 video elementary stream. consume() writes every byte to the output track, then
 * scans for start codes. It turns the first complete sequence header into a Format and frame
 * duration, passes user data to an optional caption processor, and emits sample metadata when a
 * start code of 0 or 179 closes the previous sample. packetStarted() stores a pending timestamp
 * for the next sample; without one, time advances by the frame duration. createTracks() must run
 * before consume(), which asserts the output exists.
 */
package app.core;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
    /**
     * Indexed by the low nibble of header byte 7 minus one, so codes 1 to 8 select a rate; any
     * other code leaves the frame duration at 0.
     */
    private static final double[] FRAME_RATES = new double[]{23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    /**
     * Marks pendingTimeUs and currentTimeUs as holding no time; no sample metadata is emitted
     * while currentTimeUs has this value.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    private String formatId;
    private TrackOutput2 output;
    /**
     * Bytes passed to the output since the last seek; sample sizes and offsets are measured
     * against it.
     */
    private long totalBytes;
    private boolean seenSequenceHeader;
    private boolean formatWritten;
    private long frameDurationUs;
    /**
     * Value of totalBytes at the start code that began the sample now in progress.
     */
    private long previousPacketEnd;
    private boolean gopStartSeen;
    private boolean previousPictureStart;
    @Nullable
    private final CaptionTrackProcessor captionTrackProcessor;
    private final boolean[] startCodeTracker;
    private final NalUnitReader sequenceHeaderReader;
    @Nullable
    private final UserDataReader userDataReader;
    @Nullable
    private final ParsableByteArray userDataBuffer;
    private long pendingTimeUs;
    private long currentTimeUs;

    /**
     * The user-data reader and buffer exist only when a caption processor is given, so all three
     * are null or non-null together and consume() checks just userDataReader.
     */
    Mpeg2VideoReader(@Nullable CaptionTrackProcessor captionTrackProcessor) {
        this.captionTrackProcessor = captionTrackProcessor;
        this.startCodeTracker = new boolean[4];
        this.sequenceHeaderReader = new NalUnitReader(128);
        if (captionTrackProcessor != null) {
            this.userDataReader = new UserDataReader(178, 128);
            this.userDataBuffer = new ParsableByteArray();
        } else {
            this.userDataReader = null;
            this.userDataBuffer = null;
        }
        this.pendingTimeUs = TIME_UNSET;
        this.currentTimeUs = TIME_UNSET;
    }

    @Override
    public final void seek() {
        // formatWritten, frameDurationUs and previousPictureStart are kept, so the format is not
        // sent again after a seek.
        NalUnitUtil.clearPrefixFlags(this.startCodeTracker);
        this.sequenceHeaderReader.reset();
        UserDataReader userDataReader = this.userDataReader;
        if (userDataReader != null) {
            userDataReader.reset();
        }
        this.totalBytes = 0;
        this.seenSequenceHeader = false;
        this.pendingTimeUs = TIME_UNSET;
        this.currentTimeUs = TIME_UNSET;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        // A new id must be generated before the format and track ids are read; the caption
        // processor then uses the same generator.
        idGenerator.generateNewId();
        this.formatId = idGenerator.getFormatId();
        this.output = extractorOutput.track(idGenerator.getTrackId(), 2);
        if (this.captionTrackProcessor != null) {
            this.captionTrackProcessor.createTracks(extractorOutput, idGenerator);
        }
    }

    @Override
    public final void packetStarted(long pesTimeUs, int flags) {
        this.pendingTimeUs = pesTimeUs;
    }

    @Override
    public final void consume(ParsableByteArray parsableByteArray) {
        Assertions2.checkStateNotNull(this.output);
        int offset = parsableByteArray.getPosition();
        int limit = parsableByteArray.getLimit();
        byte[] buffer = parsableByteArray.getBuffer();
        // All input is counted and written before scanning, so at each start code totalBytes
        // already includes the bytes after it; the sample arithmetic below subtracts them.
        this.totalBytes += (long) parsableByteArray.bytesRemaining();
        this.output.sampleData(parsableByteArray, parsableByteArray.bytesRemaining());
        while (true) {
            int startCodeOffset = NalUnitUtil.findNalUnit(buffer, offset, limit, this.startCodeTracker);
            // No further start code: the rest goes to whichever readers still collect data, and
            // scanning continues in the next call.
            if (startCodeOffset == limit) {
                if (!this.formatWritten) {
                    this.sequenceHeaderReader.append(buffer, offset, limit);
                }
                if (this.userDataReader != null) {
                    this.userDataReader.consume(buffer, offset, limit);
                }
                return;
            }
            int nextOffset = startCodeOffset + 3;
            int startCodeValue = parsableByteArray.getBuffer()[nextOffset] & 255;
            // Negative when the start code begins before offset; that many bytes are then reported
            // to isCompleted and isFilled instead of appending anything.
            int lengthToStartCode = startCodeOffset - offset;
            if (!this.formatWritten) {
                if (lengthToStartCode > 0) {
                    this.sequenceHeaderReader.append(buffer, offset, startCodeOffset);
                }
                if (this.sequenceHeaderReader.isCompleted(startCodeValue, lengthToStartCode < 0 ? -lengthToStartCode : 0)) {
                    NalUnitReader nalUnitReader = this.sequenceHeaderReader;
                    String str = this.formatId;
                    Objects.requireNonNull(str);
                    byte[] copyOf = Arrays.copyOf(nalUnitReader.buffer, nalUnitReader.length);
                    // Example: header bytes 4 to 6 of 0x2D, 0x02, 0x40 give width 0x2D0 = 720 and
                    // height 0x240 = 576.
                    int sizeByte = copyOf[5] & 255;
                    int width = ((copyOf[4] & 255) << 4) | (sizeByte >> 4);
                    int height = ((sizeByte & 15) << 8) | (copyOf[6] & 255);
                    int aspectRatioCode = (copyOf[7] & 240) >> 4;
                    float f;
                    // The high nibble of byte 7 picks the ratio: 2, 3 and 4 scale height/width by
                    // 4/3, 16/9 and 121/100, and anything else gives 1.0; 720 by 576 with code 2
                    // gives 2304/2160, about 1.067.
                    if (aspectRatioCode != 2) {
                        if (aspectRatioCode != 3) {
                            if (aspectRatioCode != 4) {
                                f = 1.0f;
                            } else {
                                f = ((float) (height * 121)) / ((float) (width * 100));
                            }
                        } else {
                            f = ((float) (height * 16)) / ((float) (width * 9));
                        }
                    } else {
                        f = ((float) (height * 4)) / ((float) (width * 3));
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.setLabel(str);
                    formatBuilder.setLanguage("video/mpeg2");
                    // Width goes to setDuration, height to setFrameRate and the ratio to
                    // setVolume; the copied header is the only item.
                    formatBuilder.setDuration(width);
                    formatBuilder.setFrameRate(height);
                    formatBuilder.setVolume(f);
                    formatBuilder.setItems(Collections.singletonList(copyOf));
                    Format build = formatBuilder.build();
                    long durationUs = 0;
                    // Example: a low nibble of 4 selects 29.97, so durationUs is 33366. Bits n =
                    // (b & 96) >> 5 and d = b & 31 scale the rate by (n + 1) / (d + 1) when they
                    // differ, so n = 1 and d = 0 double it.
                    int frameRateIndex = (copyOf[7] & 15) - 1;
                    if (frameRateIndex >= 0 && frameRateIndex < FRAME_RATES.length) {
                        double d = FRAME_RATES[frameRateIndex];
                        byte b = copyOf[nalUnitReader.position + 9];
                        int extensionNumerator = (b & 96) >> 5;
                        int extensionDenominator = 31 & b;
                        if (extensionNumerator != extensionDenominator) {
                            d *= ((double) (extensionNumerator + 1)) / ((double) (extensionDenominator + 1));
                        }
                        durationUs = (long) (1000000.0d / d);
                    }
                    Pair create = Pair.create(build, Long.valueOf(durationUs));
                    this.output.format((Format) create.first);
                    this.frameDurationUs = ((Long) create.second).longValue();
                    this.formatWritten = true;
                }
            }
            // User data gathered up to this start code reaches the caption processor before the
            // timestamp moves on, so it is tagged with the time of the sample being closed.
            if (this.userDataReader != null) {
                int bytesAlreadyPassed;
                if (lengthToStartCode > 0) {
                    this.userDataReader.consume(buffer, offset, startCodeOffset);
                    bytesAlreadyPassed = 0;
                } else {
                    bytesAlreadyPassed = -lengthToStartCode;
                }
                if (this.userDataReader.isFilled(bytesAlreadyPassed)) {
                    UserDataReader userDataReader = this.userDataReader;
                    // The payload is unescaped in place, and the shared buffer is reset to the
                    // shortened length before the caption processor reads it.
                    int unescapedLength = NalUnitUtil.unescapeStream(userDataReader.buffer, userDataReader.length);
                    this.userDataBuffer.reset(this.userDataReader.buffer, unescapedLength);
                    this.captionTrackProcessor.consume(this.currentTimeUs, this.userDataBuffer);
                }
                // user data start code
                if (startCodeValue == 178) {
                    // A new user-data unit is only started when the byte just before the value
                    // byte is 1.
                    if (parsableByteArray.getBuffer()[startCodeOffset + 2] == 1) {
                        this.userDataReader.reset(178);
                    }
                    startCodeValue = 178;
                }
            }
            if (startCodeValue == 0 || startCodeValue == 179) {
                // Bytes from this start code to the end of the chunk; they already count in
                // totalBytes but belong to the next sample.
                int bytesAfterStartCode = limit - startCodeOffset;
                // Closes the sample begun at previousPacketEnd. For example, previousPacketEnd
                // 1000, totalBytes 5000 and 300 bytes after the start code give size 3700 and
                // offset 300. flags is 1 when value 184 appeared inside the sample.
                if (this.previousPictureStart && this.formatWritten && this.currentTimeUs != TIME_UNSET) {
                    int flags = this.gopStartSeen ? 1 : 0;
                    long bytesWritten = this.totalBytes;
                    long packetEnd = this.previousPacketEnd;
                    this.output.sampleMetadata(this.currentTimeUs, flags, ((int) (bytesWritten - packetEnd)) - bytesAfterStartCode, bytesAfterStartCode, null);
                }
                // A new sample begins at the first such start code after a seek or right after a
                // picture start; a 179 following a non-picture start code extends the current
                // sample.
                if (!this.seenSequenceHeader || this.previousPictureStart) {
                    this.previousPacketEnd = this.totalBytes - ((long) bytesAfterStartCode);
                    // Uses the pending packet time if one arrived. Otherwise it adds
                    // frameDurationUs to the previous time, e.g. 100000 + 33366 = 133366. It stays
                    // unset if neither time exists.
                    this.currentTimeUs = this.pendingTimeUs == TIME_UNSET ? this.currentTimeUs != TIME_UNSET ? this.currentTimeUs + this.frameDurationUs : TIME_UNSET : this.pendingTimeUs;
                    this.gopStartSeen = false;
                    this.pendingTimeUs = TIME_UNSET;
                    this.seenSequenceHeader = true;
                }
                this.previousPictureStart = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                this.gopStartSeen = true;
            }
            // Scanning resumes at the value byte, three bytes past where the start code was found.
            offset = nextOffset;
        }
    }

    /**
     * Nothing is done at packet end; a sample is only closed when a later start code arrives.
     */
    @Override
    public final void packetFinished() {
    }
}
