/*
 * Extracts tracks from an MPEG program stream. sniff checks the first pack header for its start
 * code and marker bits. read first lets PsDurationReader scan the input when its length is known,
 * then sends the seek map once, with a TsTrackExtractor seeker only when a duration was found.
 * After that, each read handles one start code: headers are skipped, stream packets with a known
 * id get a PES reader while track discovery lasts, and the rest are skipped. A return of 0 asks to
 * be called again, and -1 ends extraction.
 */
package app.core;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class PsExtractor implements Extractor2 {

  /**
   * The PS entry from ExtractorFactories.
   */
  public static final ExtractorsFactory7 FACTORY = ExtractorFactories.PS;

  private final TimestampAdjuster timestampAdjuster;
  private final ByteReader2 psPacketBuffer;
  /**
   * PES readers keyed by the one-byte stream id from the packet start code.
   */
  private final SparseArray<PesReader> streamReaders;
  private final PsDurationReader durationReader;

  private boolean seenAudio;
  private boolean seenVideo;
  private boolean outputStarted;
  /**
   * Input position at the most recent packet that opened a new stream; it sets the end of track
   * discovery.
   */
  private long firstPacketPosition;

  private boolean seekMapSent;
  @Nullable private TsTrackExtractor seeker;
  private ExtractorOutput output;

  /** Creates a new extractor. */
  public PsExtractor() {
    timestampAdjuster = new TimestampAdjuster(0);
    // The buffer starts at 4096 bytes and is reset to each packet's length before the packet is
    // peeked.
    psPacketBuffer = new ByteReader2(4 * 1024);
    streamReaders = new SparseArray<>();
    durationReader = new PsDurationReader();
  }

  @Override
  public boolean sniff(ExtractorInput2 input) throws IOException {
    byte[] scratch = new byte[14];
    DefaultExtractorInput ext = ((DefaultExtractorInput) input);
    ext.readFully(scratch, 0, scratch.length, false);
    int startCode =
        ((scratch[0] & 0xFF) << 24)
            | ((scratch[1] & 0xFF) << 16)
            | ((scratch[2] & 0xFF) << 8)
            | (scratch[3] & 0xFF);
    // 442 is 0x000001BA, the code that read treats as a pack header.
    if (startCode != 442) {
      return false;
    }
    // Marker bits of the pack header.
    if ((scratch[4] & 0xC4) != 0x44) {
      return false;
    }
    if ((scratch[6] & 0x04) != 0x04) {
      return false;
    }
    if ((scratch[8] & 0x04) != 0x04) {
      return false;
    }
    if ((scratch[9] & 0x01) != 0x01) {
      return false;
    }
    if ((scratch[12] & 0x03) != 0x03) {
      return false;
    }
    // The low three bits of byte 13 give the stuffing length; e.g. 0xF9 skips 1 byte before the
    // following start code is checked.
    ext.advancePeekFully(scratch[13] & 0x07, false);
    ext.readFully(scratch, 0, 3, false);
    int nextStartCode = ((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF);
    // Only the 0x000001 prefix is checked, not the stream id that follows.
    return nextStartCode == 1;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    // -9223372036854775807L marks an unset time.
    if (timestampAdjuster.getFirstSampleTimestampUs() == -9223372036854775807L
        || (timestampAdjuster.getLastAdjustedTimestampUs() != -9223372036854775807L
            && timestampAdjuster.getLastAdjustedTimestampUs() != 0
            && timestampAdjuster.getLastAdjustedTimestampUs() != timeUs)) {
      timestampAdjuster.setFirstSampleTimestampUs(timeUs);
    }
    if (seeker != null) {
      seeker.startSeek(timeUs);
    }
    // Every stream reader drops its partial packet state, so parsing restarts cleanly at the new
    // position.
    for (int i = 0; i < streamReaders.size(); i++) {
      streamReaders.valueAt(i).seek();
    }
  }

  @Override
  public int read(ExtractorInput2 input, LongHolder seekPosition) throws IOException {
    // init must have supplied the output before any read.
    Assertions2.checkNotNull(output); // Asserts init has been called.

    long inputLength = input.getLength();
    // While the length is known and the duration scan is unfinished, each call goes only to that
    // scan and normal parsing waits.
    boolean canReadDuration = inputLength != -1L && !durationReader.isFinished();
    if (canReadDuration) {
      return durationReader.read(input, seekPosition);
    }

    // The flag makes this branch run once, so the output receives exactly one seek map.
    if (!seekMapSent) {
      seekMapSent = true;
      long durationUs = durationReader.getDurationUs();
      if (durationUs != -9223372036854775807L) {
        seeker = new TsTrackExtractor(durationReader.getFirstScrTimeUs(), durationUs, inputLength);
        output.seekMap(seeker.getSeekMap());
      } else {
        output.seekMap(new ClockMap(durationUs, 0L));
      }
    }

    // While a seek search is in progress, the seeker owns the input and normal parsing is skipped.
    if (seeker != null && seeker.isSearching()) {
      return seeker.read(input, seekPosition);
    }
    input.resetPeekPosition();
    long remainingBytes =
        inputLength != -1L ? inputLength - input.getPosition() : -1L;
    // E.g. length 1000 at position 998 leaves 2 bytes, too few for a start code, so extraction
    // ends.
    if (remainingBytes != -1L && remainingBytes < 4) {
      // Not enough data to read the next start code.
      return -1;
    }
    if (!input.readFully(psPacketBuffer.getBuffer(), 0, 4, true)) {
      return -1;
    }

    psPacketBuffer.setPosition(0);
    int nextStartCode = psPacketBuffer.readIntBE();
    // 441 is 0x000001B9; extraction ends on it.
    if (nextStartCode == 441) {
      return -1;
    } else if (nextStartCode == 442) {
      input.readFully(psPacketBuffer.getBuffer(),0,10, false);
      psPacketBuffer.setPosition(9);
      // Skip pack_stuffing_length and stuffing bytes, size fix to 14.
      int packStuffingLength = 14 + (psPacketBuffer.readUnsignedByte() & 0x07);
      ((DefaultExtractorInput) input).skipFully(packStuffingLength, false);
      return 0;
    } else if (nextStartCode == 443) {
      input.readFully(psPacketBuffer.getBuffer(),0,2, false);
      psPacketBuffer.setPosition(0);
      // E.g. a length field of 12 gives 18 bytes skipped.
      int systemHeaderLength = 6 + psPacketBuffer.readUnsignedShortBE();
      ((DefaultExtractorInput) input).skipFully(systemHeaderLength, false);
      return 0;
    }

    // start with 0x000001xx
    if (nextStartCode >> 8 != 1) {
      // Not a packet start code; skip one byte and keep searching.
      ((DefaultExtractorInput) input).skipFully(1, false);
      return 0;
    }

    int streamId = nextStartCode & 0xFF;
    PesReader pesReader = streamReaders.get(streamId);
    if (!outputStarted) {
      ElementaryStreamReader elementaryStreamReader = null;

      if (pesReader == null) {
        // 189 is 0xBD and goes to AC-3; the masks below take ids 0xC0 to 0xDF as MPEG audio and
        // 0xE0 to 0xEF as MPEG-2 video; any other id gets no reader.
        if (streamId == 189) {
          elementaryStreamReader = new Ac3Reader(null);
          seenAudio = true;
          firstPacketPosition = input.getPosition();
        } else if ((streamId & 0xE0) == 192) {
          elementaryStreamReader = new MpegAudioReader(null);
          seenAudio = true;
          firstPacketPosition = input.getPosition();
        } else if ((streamId & 0xF0) == 224) {
          elementaryStreamReader = new Mpeg2VideoReader(null);
          seenVideo = true;
          firstPacketPosition = input.getPosition();
        }

        if (elementaryStreamReader != null) {
          IdGenerator idGenerator = new IdGenerator(Integer.MIN_VALUE, streamId, 256);
          elementaryStreamReader.createTracks(output, idGenerator);
          pesReader = new PesReader(elementaryStreamReader, timestampAdjuster);
          streamReaders.put(streamId, pesReader);
        }
      }
      // Track discovery ends once the read position passes 8192 bytes (2 << 12) beyond the last
      // new stream if audio and video were both seen, else 1 MiB (1 << 20).
      if (input.getPosition() > (seenAudio && seenVideo ? firstPacketPosition + (2 << 12) : 1 << 20)) {
        // After endTracks no new readers are made, so packets of streams first met later have no
        // reader and are skipped.
        outputStarted = true;
        output.endTracks();
      }
    }

    input.readFully(psPacketBuffer.getBuffer(), 0, 2, false);
    psPacketBuffer.setPosition(0);
    // The 6 adds the start code and length bytes to the payload length; e.g. a field of 2026 gives
    // a packet of 2032 bytes.
    int pesLength = psPacketBuffer.readUnsignedShortBE() + 6;

    if (pesReader == null) {
      ((DefaultExtractorInput) input).skipFully(pesLength, false);
    } else {
      psPacketBuffer.reset(pesLength);
      input.peekFully(psPacketBuffer.getBuffer(), 0, pesLength, false);
      // Position 6 puts the reader past the start code and length field, at the PES header.
      psPacketBuffer.setPosition(6);
      pesReader.consume(psPacketBuffer);
      psPacketBuffer.setLimit(psPacketBuffer.bytesRemaining());
    }
    return 0;
  }
}
