/*
 * Parses a FLAC stream as a state machine driven by repeated read() calls; each call does one step
 * and returns 0 to be called again or -1 at the end. States 0 to 3 consume leading metadata, a
 * 42-byte block, the stream marker and the metadata blocks, then publish the track format. State 4
 * checks the first frame's sync and installs a seek map. State 5 copies frame bytes into the track
 * and ends a sample whenever the next frame header is found.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzaci;
import com.google.android.gms.internal.ads.zzbq;
import com.google.android.gms.internal.ads.zzbu;
import com.google.android.gms.internal.ads.zzfvn;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class FlacExtractor implements Extractor2 {
    public static final ExtractorFactory FACTORY = ExtractorFactory3.INSTANCE;
    private ExtractorOutput extractorOutput;
    private final FrameInfo3 frameInfo = new FrameInfo3();
    /**
     * Sample index of the frame being output; -1 means unknown, and the next state-5 read recovers
     * it from the input.
     */
    private long currentSampleIndex;
    /**
     * Bytes of the current frame already appended to the track; becomes the sample size when the
     * frame ends.
     */
    private int currentFrameOffset;
    /**
     * Set in state 4 only when there is no seek table but the length and sample count are known;
     * while it is seeking, state-5 reads go to it.
     */
    private SeekTableSeeker seeker;
    @Nullable
    private zzbq metadata;
    /**
     * Bytes a frame is assumed to span before the search for the next header begins; the larger of
     * maxBlockSize and 6.
     */
    private int maxFrameSize;
    private StreamInfo streamInfo;
    private TrackOutput2 trackOutput;
    private int state;
    /**
     * Fixed 32768-byte window over the input; position marks unappended frame bytes and limit the
     * end of valid data.
     */
    private final ByteReader2 buffer;
    /**
     * First frame's 16-bit start word from state 4, passed to every header parse and to
     * SeekTableSeeker.
     */
    private int blockSizeCode;
    private final byte[] streamInfoBuffer;

    public FlacExtractor(int flags) {
        this.streamInfoBuffer = new byte[42];
        this.buffer = new ByteReader2(new byte[32768], 0);
        this.state = 0;
    }

    @Override
    public final void init(ExtractorOutput output) {
        // Declares a single track (id 0, type 1) and ends track declaration at once.
        this.extractorOutput = output;
        this.trackOutput = output.track(0, 1);
        output.endTracks();
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position 0 restarts parsing from state 0; otherwise any seeker is told the target time.
        // The sample index is 0 only for time 0 and -1 otherwise. For example, seek(p, 2000000)
        // with p > 0 forces the index to be read from the next frame. Buffered bytes and the
        // partial frame are dropped either way.
        long sampleIndex = 0;
        if (position == 0) {
            this.state = 0;
        } else {
            SeekTableSeeker activeSeeker = this.seeker;
            if (activeSeeker != null) {
                activeSeeker.seekTo(timeUs);
            }
        }
        if (timeUs != 0) {
            sampleIndex = -1;
        }
        this.currentSampleIndex = sampleIndex;
        this.currentFrameOffset = 0;
        this.buffer.reset(0);
    }

    @Override
    public final int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException {
        int result = 0;
        boolean endOfInput = false;
        int currentState = this.state;
        // Reads the leading metadata, then skips forward by as many bytes as that read moved the
        // position.
        if (currentState == 0) {
            input.resetPeekPosition();
            long position = input.getPosition();
            zzbq readMetadata = FlacMetadataReader.readMetadata(input, true);
            long position2 = input.getPosition();
            DefaultExtractorInput source = (DefaultExtractorInput) input;
            source.skipFully((int) (position2 - position), false);
            this.metadata = readMetadata;
            this.state = 1;
            return 0;
        } else if (currentState == 1) {
            DefaultExtractorInput source = (DefaultExtractorInput) input;
            source.readFully(this.streamInfoBuffer, 0, 42, false);
            input.resetPeekPosition();
            this.state = 2;
            return 0;
        } else if (currentState == 2) {
            ByteReader2 marker = new ByteReader2(4);
            byte[] bs = marker.getBuffer();
            DefaultExtractorInput source = (DefaultExtractorInput) input;
            // The marker is only peeked; a mismatch throws.
            source.peekFully(bs, 0, 4, false);
            // "fLaC" stream marker
            if (marker.readUnsignedIntBEMixed() == 1716281667L) {
                this.state = 3;
                return 0;
            }
            throw zzbu.zza("Failed to read FLAC stream marker.", null);
        } else if (currentState == 3) {
            StreamInfo info = this.streamInfo;
            boolean lastBlock;
            // Loops over metadata blocks until one has its last-block flag set. Each 4-byte header
            // holds 1 flag bit, 7 type bits and 24 length bits.
            do {
                input.resetPeekPosition();
                BitArray header = new BitArray(new byte[4], 4);
                byte[] bs = header.data;
                DefaultExtractorInput source = (DefaultExtractorInput) input;
                source.readFully(bs, 0, 4, false);
                lastBlock = header.readBoolean();
                int blockType = header.readBits(7);
                // Adds the 4 header bytes to the length, so a length of 18 gives 22.
                int blockSize = header.readBits(24) + 4;
                if (blockType == 0) {
                    byte[] streamInfoBytes = new byte[38];
                    source.peekFully(streamInfoBytes, 0, 38, false);
                    info = new StreamInfo(streamInfoBytes, 4);
                } else if (info == null) {
                    throw new IllegalArgumentException();
                } else if (blockType == 3) {
                    ByteReader2 seekTableReader = new ByteReader2(blockSize);
                    source.peekFully(seekTableReader.getBuffer(), 0, blockSize, false);
                    info = info.withSeekTable(FlacMetadataReader.readSeekTable(seekTableReader));
                } else if (blockType == 4) {
                    ByteReader2 commentReader = new ByteReader2(blockSize);
                    source.peekFully(commentReader.getBuffer(), 0, blockSize, false);
                    // Comments and pictures are parsed after the first 4 peeked bytes; each kind
                    // replaces info with an extended copy.
                    commentReader.skipBytes(4);
                    info = info.withVorbisComments(Arrays.asList(VorbisCommentParser.parse(commentReader, false, false).comments));
                } else if (blockType == 6) {
                    ByteReader2 pictureReader = new ByteReader2(blockSize);
                    source.peekFully(pictureReader.getBuffer(), 0, blockSize, false);
                    pictureReader.skipBytes(4);
                    info = info.withPictures(zzfvn.zzp(zzaci.¢(pictureReader)));
                } else {
                    source.skipFully(blockSize, false);
                }
                int version = AndroidVersion.VALUE;
                this.streamInfo = info;
            } while (!lastBlock);
            Objects.requireNonNull(info);
            // Example: maxBlockSize 4096 gives 4096, and 0 gives 6.
            this.maxFrameSize = Math.max(info.maxBlockSize, 6);
            // Built only after the last block, so the format reflects every seek table, comment
            // and picture gathered.
            this.trackOutput.format(this.streamInfo.getFormat(this.streamInfoBuffer, this.metadata));
            this.state = 4;
            return 0;
        } else if (currentState == 4) {
            input.resetPeekPosition();
            ByteReader2 syncReader = new ByteReader2(2);
            byte[] bs = syncReader.getBuffer();
            DefaultExtractorInput source = (DefaultExtractorInput) input;
            source.readFully(bs, 0, 2, false);
            int frameStart = syncReader.readUnsignedShortBE();
            // 14-bit frame sync code
            if (frameStart >> 2 == 16382) {
                input.resetPeekPosition();
                this.blockSizeCode = frameStart;
                ExtractorOutput output = this.extractorOutput;
                int version = AndroidVersion.VALUE;
                long length = input.getLength();
                long peekPosition = input.getPeekPosition();
                StreamInfo info = this.streamInfo;
                Objects.requireNonNull(info);
                // A seek table wins. An unknown stream length or sample count gets a
                // duration-only ClockMap. Otherwise a SeekTableSeeker is built from the length and
                // first-frame position.
                if (info.seekTable != null) {
                    output.seekMap(new IndexSeekMap(info, peekPosition));
                } else if (length == -1 || info.totalSamples <= 0) {
                    output.seekMap(new ClockMap(info.getDurationUs(), 0L));
                } else {
                    SeekTableSeeker tableSeeker = new SeekTableSeeker(info, this.blockSizeCode, length, peekPosition);
                    this.seeker = tableSeeker;
                    output.seekMap(tableSeeker.createSeekMap());
                }
                this.state = 5;
                return 0;
            }
            input.resetPeekPosition();
            throw zzbu.zza("First frame does not start with sync code.", null);
        } else {
            Objects.requireNonNull(this.trackOutput);
            StreamInfo info = this.streamInfo;
            Objects.requireNonNull(info);
            SeekTableSeeker activeSeeker = this.seeker;
            if (activeSeeker != null && activeSeeker.isSeeking()) {
                return this.seeker.read(input, seekPosition);
            }
            // After a seek to a nonzero time this call only reads the sample index and returns.
            if (this.currentSampleIndex == -1) {
                this.currentSampleIndex = FlacFrameParser.readFirstSampleIndex(input, info);
                return 0;
            }
            ByteReader2 readBuffer = this.buffer;
            int limit = readBuffer.getLimit();
            // Tops the window up toward 32768 bytes. A read of -1 marks end of input; if nothing
            // is left buffered, the last frame is output and -1 returned.
            if (limit < 32768) {
                int read = input.read(readBuffer.getBuffer(), limit, 32768 - limit);
                if (read == -1) {
                    endOfInput = true;
                }
                if (!endOfInput) {
                    this.buffer.setLimit(limit + read);
                } else if (this.buffer.bytesRemaining() == 0) {
                    outputSample();
                    return -1;
                }
            }
            ByteReader2 frameBuffer = this.buffer;
            int frameStartPosition = frameBuffer.getPosition();
            int frameOffset = this.currentFrameOffset;
            int minSize = this.maxFrameSize;
            // Skipping past the frame's start stops its own header from matching as the next
            // frame. Example: maxFrameSize 6 with 2 bytes appended skips 4 more.
            if (frameOffset < minSize) {
                frameBuffer.skipBytes(Math.min(minSize - frameOffset, frameBuffer.bytesRemaining()));
            }
            long nextSampleIndex = findNextFrame(this.buffer, endOfInput);
            ByteReader2 sampleBuffer = this.buffer;
            // Everything from the frame start to the new position belongs to the current frame and
            // is appended.
            int sampleSize = sampleBuffer.getPosition() - frameStartPosition;
            sampleBuffer.setPosition(frameStartPosition);
            ExtractorUtil.appendSampleData(this.trackOutput, this.buffer, sampleSize);
            this.currentFrameOffset += sampleSize;
            // A found header ends the frame: it is output with its accumulated size, and the
            // counters move to the next frame.
            if (nextSampleIndex != -1) {
                outputSample();
                this.currentFrameOffset = 0;
                this.currentSampleIndex = nextSampleIndex;
            }
            ByteReader2 remainingBuffer = this.buffer;
            // Move the unread tail to the start of the buffer.
            if (remainingBuffer.bytesRemaining() < 16) {
                // Without this the window would stay full and no more input could be read.
                // Example: position 32760 and limit 32768 move 8 bytes to offset 0 and set the
                // limit to 8.
                int bytesRemaining = remainingBuffer.bytesRemaining();
                System.arraycopy(remainingBuffer.getBuffer(), remainingBuffer.getPosition(), remainingBuffer.getBuffer(), 0, bytesRemaining);
                this.buffer.setPosition(0);
                this.buffer.setLimit(bytesRemaining);
            }
            return result;
        }
    }

    private final void outputSample() {
        long sampleIndex = this.currentSampleIndex;
        StreamInfo info = this.streamInfo;
        int version = AndroidVersion.VALUE;
        // Timestamp is sampleIndex * 1000000 / sampleRate, e.g. index 88200 at 44100 Hz gives
        // 2000000 microseconds.
        this.trackOutput.sampleMetadata((sampleIndex * 1000000) / ((long) info.sampleRate), 1, this.currentFrameOffset, 0, null);
    }

    /**
     * Before end of input, only positions with 16 bytes after them are tried, and the scan stops
     * at the first untried one so those bytes join the current frame. At end of input it tries up
     * to limit minus maxFrameSize. If nothing matches, it takes all remaining bytes into the
     * current frame.
     */
    private final long findNextFrame(ByteReader2 scratch, boolean endOfInput) {
        Objects.requireNonNull(this.streamInfo);
        int position = scratch.getPosition();
        while (position <= scratch.getLimit() - 16) {
            scratch.setPosition(position);
            if (FlacFrameParser.parseFrameHeader(scratch, this.streamInfo, this.blockSizeCode, this.frameInfo)) {
                scratch.setPosition(position);
                return this.frameInfo.sampleIndex;
            }
            position++;
        }
        if (!endOfInput) {
            scratch.setPosition(position);
            return -1;
        }
        while (position <= scratch.getLimit() - this.maxFrameSize) {
            scratch.setPosition(position);
            boolean found = false;
            try {
                found = FlacFrameParser.parseFrameHeader(scratch, this.streamInfo, this.blockSizeCode, this.frameInfo);
            } catch (IndexOutOfBoundsException ignored) {
                // A header cut off at the end of the input is not a frame.
            }
            // A parse counts only if it stayed within the valid data.
            if (scratch.getPosition() <= scratch.getLimit() && found) {
                scratch.setPosition(position);
                return this.frameInfo.sampleIndex;
            }
            position++;
        }
        scratch.setPosition(scratch.getLimit());
        return -1;
    }

    @Override
    public final boolean sniff(ExtractorInput2 input) throws IOException {
        FlacMetadataReader.readMetadata(input, false);
        ByteReader2 marker = new ByteReader2(4);
        byte[] bs = marker.getBuffer();
        ((DefaultExtractorInput) input).readFully(bs, 0, 4, false);
        if (marker.readUnsignedIntBEMixed() == 1716281667L) {
            return true;
        }
        return false;
    }
}
