package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utilities for handling AC-4 audio streams.
 */
public final class Ac4Util {

  /**
   * Indexed by frameRateIndex in parseSyncFrame. At 44100 Hz only index 13 is accepted.
   */
  private static final int[] FRAME_SIZES = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960,
      800, 800, 480, 400, 400, 2048};

  /**
   * Writes a synchronization frame header with the given {@code frameSize} in bytes into
   * {@code to}.
   */
  public static void writeSyncFrameHeader(int frameSize, ByteArrayReader to) {
    // The size is written big-endian into bytes 4 to 6, so only its low 24 bits are kept. Example:
    // 1000 becomes 00 03 E8.
    to.reserve(7);
    byte[] data = to.getData();
    data[0] = (byte) 0xAC;
    data[1] = 0x40;
    data[2] = (byte) 0xFF;
    data[3] = (byte) 0xFF;
    data[4] = (byte) ((frameSize >> 16) & 0xFF);
    data[5] = (byte) ((frameSize >> 8) & 0xFF);
    data[6] = (byte) (frameSize & 0xFF);
  }

  /**
   * Reads the audio format from {@code from}, taking the sample rate from the second byte.
   */
  public static Format parseFormat(ByteArrayReader from, String trackId, String language,
      @Nullable DrmInitData drmInitData) {
    from.skipBytes(1); // skip bitstream_version
    // Bit 5 of the second byte selects the rate: set gives 48000, clear gives 44100.
    int sampleRateIndex = (from.readUnsignedByte() & 0x20) >> 5;
    int sampleRate = sampleRateIndex == 1 ? 48000 : 44100;
    return new Format.Builder()
        .æ(trackId)
        .ò("audio/ac4")
        .Û(2)
        .ó(sampleRate)
        .setDrmInitData(drmInitData)
        .é(language)
        .build();
  }

  /**
   * Returns the sample count of the given AC-4 audio sample.
   *
   * @param bytes A {@link ByteBuffer} containing the audio sample to be counted. The position of
   *              the buffer is not modified.
   * @return The sample count.
   */
  public static int readSampleCount(ByteBuffer bytes) {

    // Needs at least 16 remaining bytes, otherwise get throws BufferUnderflowException. The
    // original position is restored afterwards.
    byte[] header = new byte[16];
    int position = bytes.position();
    bytes.get(header);
    // Called through Buffer so the call does not depend on the covariant ByteBuffer override.
    ((Buffer) bytes).position(position);
    return parseSyncFrame(new ByteSink(header)).sampleCount;
  }

  public static SyncFrame parseSyncFrame(ByteSink data) {
    int sampleRate;
    int sampleCount = 0;
    int syncword = data.readBits(16);
    int hdrSize = 4;
    int frameSize = data.readBits(16);
    // 65535 escapes to a 24-bit size and grows the header to 7 bytes. Example: a 16-bit value of
    // 500 gives a frameSize of 504.
    if (frameSize == 65535) {
      frameSize = data.readBits(24);
      hdrSize += 3;
    }
    frameSize += hdrSize;
    if (syncword == 44097) {
      frameSize += 2;
    }
    int bitstreamVersion = data.readBits(2);
    if (bitstreamVersion == 3) {
      bitstreamVersion += readVariableBits(data, 2);
    }
    int sequenceCounter = data.readBits(10);
    if (data.readBit() && data.readBits(3) > 0) {
      data.skipBits(2);
    }
    if (data.readBit()) {
      sampleRate = 48000;
    } else {
      sampleRate = 44100;
    }
    int frameRateIndex = data.readBits(4);
    if (sampleRate == 44100 && frameRateIndex == 13) {
      sampleCount = FRAME_SIZES[frameRateIndex];
    } else if (sampleRate == 48000 && frameRateIndex < FRAME_SIZES.length) {
      sampleCount = FRAME_SIZES[frameRateIndex];
      // Some indexes gain one sample depending on sequenceCounter mod 5. Example: index 3 with
      // counter 6 gives 1601 + 1 = 1602.
      int frameRateFraction = sequenceCounter % 5;
      switch (frameRateFraction) {
        case 1:
          if (frameRateIndex == 3 || frameRateIndex == 8) {
            sampleCount += 1;
          }
          break;
        case 2:
          if (frameRateIndex == 8 || frameRateIndex == 11) {
            sampleCount += 1;
          }
          break;
        case 3:
          if (frameRateIndex == 3 || frameRateIndex == 8) {
            sampleCount += 1;
          }
          break;
        case 4:
          if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
            sampleCount += 1;
          }
          break;
      }
    }
    return new SyncFrame(bitstreamVersion, 2, sampleRate, frameSize, sampleCount);
  }

  public static int getAc4SampleSize(byte[] header, int syncword) {
    // Applies the same size rules as parseSyncFrame, read from header bytes 2 to 6. Returns -1 if
    // the header has fewer than 7 bytes.
    if (header.length < 7) {
      // Not enough data to read the sample size.
      return -1;
    }
    int frameSize = 4;
    int sizeOfSize = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
    if (sizeOfSize == 65535) {
      sizeOfSize = ((header[4] & 0xFF) << 16) | ((header[5] & 0xFF) << 8) | (header[6] & 0xFF);
      frameSize += 3;
    }
    frameSize += sizeOfSize;
    if (syncword == 44097) {
      frameSize += 2;
    }
    return frameSize;
  }

  private static int readVariableBits(ByteSink from, int nBits) {
    // Each set continuation bit adds 1 and then shifts left. Example with nBits 2: read 1, bit set
    // gives 8; then read 2, bit clear gives 10.
    int l = 0;
    while (true) {
      l += from.readBits(nBits);
      if (from.readBit()) {
        l += 1;
        l <<= nBits;
      } else {
        return l;
      }
    }
  }

  /**
   * Holds a sync frame header.
   */
  public static final class SyncFrame {

    public final int version;
    public final int channelCount;
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    private SyncFrame(int version, int channelCount, int sampleRate, int frameSize,
        int sampleCount) {
      this.version = version;
      // The channel count is always 2 from parseSyncFrame.
      this.channelCount = channelCount;
      this.sampleRate = sampleRate;
      this.frameSize = frameSize;
      this.sampleCount = sampleCount;
    }
  }
}
