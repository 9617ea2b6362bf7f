/*
 * Parses an FLV stream into audio, video and script tags with a state machine driven by read. read
 * loops through states: the file header, a skip to the next tag header, the tag header, then the
 * tag body. Tag bodies go to the audio or video reader or to scriptTagReader; other tags are
 * skipped. The extractor reports at most one seek map, either a SeekTable2 built from script
 * metadata or a ClockMap when media arrives first. Timestamps are shifted so the first sample
 * starts at zero when no duration is known. init must be called before read.
 */
package app.core;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Extracts data from the FLV container format.
 */
public final class FlvExtractor implements Extractor2 {

  /** Factory for {@link FlvExtractor} instances. */
  public static final ExtractorsFactory7 FACTORY = FlvExtractorFactory.INSTANCE;

  /**
   * The header state runs once at start or after a seek to position 0; the other three states
   * repeat for every tag.
   */
  private static final int STATE_READING_FLV_HEADER = 1;
  private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
  private static final int STATE_READING_TAG_HEADER = 3;
  private static final int STATE_READING_TAG_DATA = 4;

  /**
   * Values read returns: continue after a tag is handed to a reader, or end of input.
   */
  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_END_OF_INPUT = -1;

  /**
   * Marks that scriptTagReader has not yet found a duration.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * The file header is 9 bytes and each tag header 11. Every tag header is preceded by a 4-byte
   * previous-tag-size field.
   */
  private static final int FLV_HEADER_SIZE = 9;
  private static final int TAG_HEADER_SIZE = 11;
  private static final int PREV_TAG_SIZE_FIELD_SIZE = 4;
  /**
   * Compared with the first three bytes of the stream, read as a big-endian 24-bit value in sniff.
   */
  private static final int VALID_FLV_TAG = 4607062;
  /**
   * Bits of the header's flags byte; they decide which tag readers get created.
   */
  private static final int FLAG_HAS_AUDIO = 4;
  private static final int FLAG_HAS_VIDEO = 1;
  /**
   * Tag type codes from the first byte of each tag header; the audio and video codes also serve as
   * their track ids.
   */
  private static final int TAG_TYPE_AUDIO = 8;
  private static final int TAG_TYPE_VIDEO = 9;
  private static final int TAG_TYPE_SCRIPT = 18;

  /**
   * Four bytes is enough for every peek sniff makes.
   */
  private final ParsableByteArray scratch;
  private final ParsableByteArray headerBuffer;
  private final ParsableByteArray tagHeaderBuffer;
  /**
   * Reused for every tag body and grown by readTagData when a tag does not fit.
   */
  private final ParsableByteArray tagData;
  private final ScriptTagReader scriptTagReader;

  private ExtractorOutput output;

  private VideoTagReader videoReader;
  /**
   * Set once a seek map has been output; seek never clears it, so the seek map is output at most
   * once.
   */
  private boolean haveOutputSeekMap;
 private int state;
  /**
   * After the first consumed tag, every timestamp is tagTimestampUs plus timestampOffsetUs.
   */
  private boolean timestampOffsetSet;
 /**
  * Bytes to skip before the next tag header is read; set to 4 after every tag.
  */
 private int bytesToNextTagHeader;
  private int tagType;
  private int tagDataSize;
  private long tagTimestampUs;
  private long timestampOffsetUs;
  private AudioTagReader audioReader;

  /** Creates an instance. */
  public FlvExtractor() {
    scratch = new ParsableByteArray(4);
    headerBuffer = new ParsableByteArray(FLV_HEADER_SIZE);
    tagHeaderBuffer = new ParsableByteArray(TAG_HEADER_SIZE);
    tagData = new ParsableByteArray();
    scriptTagReader = new ScriptTagReader();
    state = STATE_READING_FLV_HEADER;
  }

  /**
   * Each peekFully continues from the previous peek, so the three peeks cover bytes 0-2, 3-4 and
   * 5-8. A stream passes only if the signature matches, the reserved flag bits are zero, and the
   * first previous-tag-size field is zero.
   */
  @Override
  public boolean sniff(ExtractorInput2 input) throws IOException {
    ((DefaultExtractorInput) input).peekFully(scratch.getBuffer(), 0, 3, false);
    scratch.setPosition(0);
    if (scratch.readUnsignedInt24BE() != VALID_FLV_TAG) {
      // Not an FLV header.
      return false;
    }
    // Check version and flags.
    ((DefaultExtractorInput) input).peekFully(scratch.getBuffer(), 0, 2, false);
    scratch.setPosition(0);
    // The short holds the version byte then the flags byte. The mask tests only the flags byte and
    // leaves out the audio (4) and video (1) bits.
    if ((scratch.readUnsignedShortBE() & 0xFA) != 0) {
      // Reserved flag bits are required to be 0.
      return false;
    }
    // Peek the rest of the header.
    ((DefaultExtractorInput) input).peekFully(scratch.getBuffer(), 0, 4, false);
    scratch.setPosition(0);
    int headerSize = scratch.readIntBE();
    // Resets the peek position so the header size is counted from the start of the stream, landing
    // on the first previous-tag-size field.
    input.resetPeekPosition();
    ((DefaultExtractorInput) input).advancePeekPosition(headerSize, false);
    // The first previous-tag-size field must be zero.
    ((DefaultExtractorInput) input).peekFully(scratch.getBuffer(), 0, 4, false);
    scratch.setPosition(0);
    return scratch.readIntBE() == 0;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    if (position == 0) {
      state = STATE_READING_FLV_HEADER;
      timestampOffsetSet = false;
    } else {
      state = STATE_READING_TAG_HEADER;
    }
    bytesToNextTagHeader = 0;
  }

  @Override
  public int read(ExtractorInput2 input, LongHolder seekPosition) throws IOException {
    // Fails if init has not supplied an output.
    Assertions2.checkNotNull(output);
    while (true) {
      switch (state) {
        case STATE_READING_FLV_HEADER:
          // With end of input allowed, a clean end before the header returns false instead of
          // throwing.
          if (!input.readFully(headerBuffer.getBuffer(), 0, FLV_HEADER_SIZE, true)) {
            return RESULT_END_OF_INPUT;
          }

          headerBuffer.setPosition(0);
          headerBuffer.skipBytes(4); // Skip signature and version.
          int flags = headerBuffer.readUnsignedByte();
          boolean hasAudio = (flags & FLAG_HAS_AUDIO) != 0;
          boolean hasVideo = (flags & FLAG_HAS_VIDEO) != 0;
          // Readers are created only once, so re-reading the header after a seek to 0 reuses the
          // existing tracks.
          if (hasAudio && audioReader == null) {
            audioReader = new AudioTagReader(output.track(TAG_TYPE_AUDIO, 1));
          }
          if (hasVideo && videoReader == null) {
            videoReader = new VideoTagReader(output.track(TAG_TYPE_VIDEO, 2));
          }
          output.endTracks();
          // The header's data offset is relative to the stream start. For the usual offset of 9,
          // this gives 9 - 9 + 4 = 4, so only the first previous-tag-size field is skipped.
          bytesToNextTagHeader = headerBuffer.readIntBE() - FLV_HEADER_SIZE
              + PREV_TAG_SIZE_FIELD_SIZE;
          state = STATE_SKIPPING_TO_TAG_HEADER;
          break;
        case STATE_SKIPPING_TO_TAG_HEADER:
          ((DefaultExtractorInput) input).skipFully(bytesToNextTagHeader, false);
          bytesToNextTagHeader = 0;
          state = STATE_READING_TAG_HEADER;
          break;
        case STATE_READING_TAG_HEADER:
          if (!input.readFully(tagHeaderBuffer.getBuffer(), 0, TAG_HEADER_SIZE, true)) {
            return RESULT_END_OF_INPUT;
          }
          tagHeaderBuffer.setPosition(0);
          tagType = tagHeaderBuffer.readUnsignedByte();
          // The 24-bit low part of the timestamp is combined with an extension byte as the top 8
          // bits, then converted from milliseconds to microseconds. For example, 256 with
          // extension 0 gives 256000 µs.
          tagDataSize = tagHeaderBuffer.readUnsignedInt24BE();
          tagTimestampUs = tagHeaderBuffer.readUnsignedInt24BE();
          tagTimestampUs = ((tagHeaderBuffer.readUnsignedByte() << 24) | tagTimestampUs) * 1000L;
          tagHeaderBuffer.skipBytes(3); // stream id
          state = STATE_READING_TAG_DATA;
          break;
        case STATE_READING_TAG_DATA:
          long timestampUs;
          // Once an offset exists it is applied. Before that, timestamps are 0 when no duration is
          // known, or else are used as read.
          if (timestampOffsetSet) {
            timestampUs = timestampOffsetUs + tagTimestampUs;
          } else if (scriptTagReader.getDurationUs() == TIME_UNSET) {
            timestampUs = 0;
          } else {
            timestampUs = tagTimestampUs;
          }
          boolean wasConsumed = false;
          boolean wasSampleOutput = true;
          int tagType = this.tagType;
          if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            maybeOutputSeekMap();
            wasConsumed = audioReader.consume(readTagData(input), timestampUs);
          } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            maybeOutputSeekMap();
            wasConsumed = videoReader.consume(readTagData(input), timestampUs);
          } else if (tagType == TAG_TYPE_SCRIPT && !haveOutputSeekMap) {
            wasConsumed = scriptTagReader.consume(readTagData(input), timestampUs);
            long durationUs = scriptTagReader.getDurationUs();
            if (durationUs != TIME_UNSET) {
              // A known duration means keyframe times and file positions are available to build a
              // seekable table.
              output.seekMap(new SeekTable2(
                  scriptTagReader.getKeyFrameTimesUs(),
                  scriptTagReader.getKeyFrameFilePositions(),
                  durationUs));
              haveOutputSeekMap = true;
            }
          } else {
            ((DefaultExtractorInput) input).skipFully(tagDataSize, false);
            wasSampleOutput = false;
          }
          // The offset is fixed by the first tag a reader consumes. With no duration, a first tag
          // at 5000 ms gives an offset of -5000000 µs, so a later tag at 5040 ms maps to 40000 µs.
          if (!timestampOffsetSet && wasConsumed) {
            timestampOffsetSet = true;
            timestampOffsetUs =
                scriptTagReader.getDurationUs() == TIME_UNSET ? -tagTimestampUs : 0;
          }
          bytesToNextTagHeader = PREV_TAG_SIZE_FIELD_SIZE;
          state = STATE_SKIPPING_TO_TAG_HEADER;
          // Skipped tags loop straight on to the next tag; every tag passed to a reader returns so
          // the caller can check for interruption.
          if (wasSampleOutput) {
            return RESULT_CONTINUE;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Returns tagData holding exactly the current tag body, with position 0 and limit tagDataSize.
   */
  private ParsableByteArray readTagData(ExtractorInput2 input) throws IOException {
    if (tagDataSize > tagData.getCapacity()) {
      // Growth at least doubles the buffer, so capacity 100 and a 150-byte tag give 200 bytes, and
      // fewer reallocations follow.
      tagData.reset(
          new byte[Math.max(tagData.getCapacity() * 2, tagDataSize)], 0);
    } else {
      tagData.setPosition(0);
    }
    // The limit stops readers from seeing stale bytes left by an earlier, longer tag.
    tagData.setLimit(tagDataSize);
    ((DefaultExtractorInput) input).readFully(
        tagData.getBuffer(), 0, tagDataSize, false);
    return tagData;
  }

  /**
   * Called before the first audio or video tag is consumed. If no script metadata produced a seek
   * map by then, a ClockMap with an unset duration is output instead.
   */
  @RequiresNonNull("extractorOutput")
  private void maybeOutputSeekMap() {
    if (!haveOutputSeekMap) {
      output.seekMap(new ClockMap(TIME_UNSET, 0L));
      haveOutputSeekMap = true;
    }
  }
}
