package app.core;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

/**
 * Frame parsing for FLAC bitstreams.
 */
public final class FlacFrameParser {

  /**
   * Returns the block size in samples for the FLAC frame whose length is stored in the frame's
   * header.
   *
   * @param buffer The buffer the frame is stored in.
   * @param blockSizeKey The key in the frame's header that maps to the correct block size.
   * @return The block size in samples.
   */
  public static int getBlockSize(ByteReader2 buffer, int blockSizeKey) {
    // Key 0 and anything above 15 give -1. Key 3 gives 1152 and key 5 gives 4608; key 8 gives 256
    // and key 15 gives 32768.
    switch (blockSizeKey) {
      case 1:
        return 192;
      case 2:
      case 3:
      case 4:
      case 5:
        return 576 << (blockSizeKey - 2);
      case 6:
        // Stored minus one: a byte of 255 means 256 samples.
        return buffer.readUnsignedByte() + 1;
      case 7:
        return buffer.readUnsignedShortBE() + 1;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
        return 256 << (blockSizeKey - 8);
      default:
        return -1;
    }
  }

  /**
   * Peeks from {@code input} and tries to extract the first (absolute) sample number of the FLAC
   * frame that starts at the input's peek position.
   *
   * @param input The {@link ExtractorInput2} from which data should be peeked.
   * @param streamInfo {@link StreamInfo} that has been read previously in the FLAC stream.
   * @return The sample number of the first sample in the frame.
   * @throws IOException If peeking from the input fails or the sample number couldn't be read.
   */
  public static long getFirstSampleNumber(ExtractorInput2 input, StreamInfo streamInfo)
      throws IOException {
    // Only peeks and resets the peek position at the end, so the input is not consumed. Any input
    // other than DefaultExtractorInput2 fails the cast.
    input.resetPeekPosition();
    DefaultExtractorInput2 peekableInput = (DefaultExtractorInput2) input;
    // Allocate scratch space
    byte[] scratch = new byte[1];
    peekableInput.advancePeekPosition(1, false);
    peekableInput.peekFully(scratch, 0, 1, false);
    // The low bit of the second byte selects variable block size. The number after the four header
    // bytes then takes up to 7 bytes instead of 6.
    boolean variableSized = (scratch[0] & 0x01) == 0x01;
    peekableInput.advancePeekPosition(2, false);
    int bytesToPeek = variableSized ? 7 : 6;
    ByteReader2 frameStartMarker = new ByteReader2(bytesToPeek);

    int frameStartBytesRead = FrameReader.readToBuffer(input, frameStartMarker.getBuffer(),
        /* offset= */ 0, bytesToPeek);
    frameStartMarker.setLimit(frameStartBytesRead);
    input.resetPeekPosition();
    FrameInfo3 frameInfo = new FrameInfo3();
    boolean success = readFrameNumber(frameStartMarker, streamInfo, variableSized, frameInfo);

    if (!success) {
      throw zzbu.zza(/* message= */ null, /* cause= */ null);
    }
    return frameInfo.sampleNumber;
  }

  /**
   * Checks whether the given frame header represents a valid FLAC frame. While checking, the
   * frame's sample number is stored in {@code sampleNumberData}.
   *
   * @param buffer The buffer in which the frame is stored. Needs to have the positions set right
   *     before entering this method: position = offset of the frame, limit = end of the ByteArray.
   * @param streamInfo {@link StreamInfo} that has been read previously.
   * @param frameStartMarker Two bytes containing the expected frame start marker {@code 0xFFF8} for
   *     a fixed block stream or {@code 0xFFF9} for a variable block stream.
   * @param sampleNumberData Receives data about the frame's sample number.
   * @return Whether the frame header represents a valid FLAC frame.
   */
  public static boolean checkFrameHeader(
      ByteReader2 buffer, StreamInfo streamInfo, int frameStartMarker, FrameInfo3 sampleNumberData) {
    int startOffset = buffer.getPosition();
    long frameHeader = buffer.readUnsignedIntBEMixed();

    // All 16 top bits must equal the marker, so fixed and variable streams do not mix.
    if ((frameHeader >>> 16) != frameStartMarker) {
      return false;
    }

    boolean variableBlockSize = ((frameHeader >>> 16) & 0b0001) == 0b0001;
    int blockSizeKey = (int) ((frameHeader >> 12) & 0b00001111);
    int sampleRateKey = (int) ((frameHeader >> 8) & 0b00001111);

    int channelAssignmentKey = (int) ((frameHeader >> 4) & 0b00001111);
    // Keys 0-7 must equal the channel count minus one. Keys 8-10 are valid only for two channels,
    // and keys 11-15 are rejected.
    boolean validChannelAssignmentKey =
        channelAssignmentKey <= 7
            ? channelAssignmentKey == streamInfo.numChannels - 1
            : channelAssignmentKey <= 10 && streamInfo.numChannels == 2;
    if (!validChannelAssignmentKey) {
      return false;
    }

    int bitDepthKey = (int) ((frameHeader >> 1) & 0b0111);
    // 0 means the depth comes from the stream info.
    boolean validBitDepthKey = (bitDepthKey == 0 || bitDepthKey == streamInfo.sampleSizeCode);
    if (!validBitDepthKey) {
      return false;
    }

    // last bit should always be 0, otherwise this is not a valid frame header
    if ((frameHeader & 0b0001) == 1) {
      return false;
    }

    // Read before the block size and sample rate, because their optional extra bytes follow the
    // number.
    if (!readFrameNumber(buffer, streamInfo, variableBlockSize, sampleNumberData)) {
      return false;
    }

    int expectedBlockSize = getBlockSize(buffer, blockSizeKey);
    if (expectedBlockSize == -1 || expectedBlockSize > streamInfo.maxBlockSize) {
      return false;
    }

    int expectedSampleRate = streamInfo.sampleRate;
    if (sampleRateKey != 0) {
      // Keys 1-11 must match the stream code. Key 12 stores kHz (44 means 44000), key 13 Hz, and
      // key 14 tens of Hz (4410 means 44100). Key 15 is invalid.
      if (sampleRateKey <= 11) {
        if (sampleRateKey != streamInfo.sampleRateCode) {
          return false;
        }
      } else if (sampleRateKey == 12) {
        // sample rate is stored in the next byte as kHz
        if (buffer.readUnsignedByte() * 1000 != expectedSampleRate) {
          return false;
        }
      } else {
        if (sampleRateKey > 14) {
          return false;
        }
        int nextShort = buffer.readUnsignedShortBE();
        if (sampleRateKey == 14) {
          nextShort *= 10;
        }
        if (nextShort != expectedSampleRate) {
          return false;
        }
      }
    }

    int crc = buffer.readUnsignedByte();
    int frameEndPosition = buffer.getPosition();
    // The checked range ends at the CRC byte's own index.
    int expectedCrc =
        AndroidVersion.crc8(buffer.getBuffer(), startOffset, frameEndPosition - 1, /* init= */ 0);

    return crc == expectedCrc;
  }

  /**
   * Reads the variable length encoded sample/frame number and writes it into the given
   * sampleNumberData.
   *
   * @return Whether the frame number has been successfully read.
   */
  private static boolean readFrameNumber(
      ByteReader2 buffer,
      StreamInfo streamInfo,
      boolean variableBlockSize,
      FrameInfo3 sampleNumberData) {
    long frameNumber;
    try {
      // A malformed number makes the header invalid rather than throwing.
      frameNumber = buffer.readUtf8Codepoint();
    } catch (NumberFormatException e) {
      return false;
    }
    // Fixed block streams count frames: frame 10 with a maximum block of 4096 starts at sample
    // 40960.
    sampleNumberData.sampleNumber =
        variableBlockSize ? frameNumber : frameNumber * streamInfo.maxBlockSize;
    return true;
  }
}
