/*
 * Parses an HEVC decoder configuration record into parameter-set data for a decoder. parse walks
 * the NAL unit arrays twice: the first pass only sums the output size, and the second allocates
 * one buffer of exactly that size and copies each NAL unit into it behind a four-byte start code.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasz;

import java.util.Collections;
import java.util.List;

/**
 * Represents an HEVC configuration record.
 */
public final class HevcConfig {

  /** Parses HEVC configuration data. */
  public static HevcConfig parse(ParsableByteArray data) throws zzasz {
    int csdLength = 0;
    int csdStartPosition;
    try {
      data.skipBytes(21);
      // The low two bits give the NAL length-field size minus one; for example, a byte 0xFF yields
      // 3, so nalUnitLengthFieldLength becomes 4.
      int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;

      int numberOfArrays = data.readUnsignedByte();
      // Remembered so the second pass can restart at the first array.
      csdStartPosition = data.getPosition();
      for (int i = 0; i < numberOfArrays; i++) {
        // Each array starts with one header byte, which is skipped, followed by a count of NAL
        // units.
        data.skipBytes(1);
        int numberOfNalUnits = data.readNalUnitLength();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readNalUnitLength();
          // Each unit costs four start-code bytes plus its payload; units of 10 and 20 bytes give
          // csdLength 4+10+4+20 = 38.
          csdLength += 4 + nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }
      // Rewinds to the first array; the second pass must read the same fields in the same order as
      // the first, so its offsets line up with csdLength.
      data.setPosition(csdStartPosition);
      byte[] initializationData = new byte[csdLength];
      int initializationDataPosition = 0;
      for (int i = 0; i < numberOfArrays; i++) {
        data.skipBytes(1);
        int numberOfNalUnits = data.readNalUnitLength();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readNalUnitLength();
          System.arraycopy(
              NalUnitUtil.START_CODE,
              0,
              initializationData,
              initializationDataPosition,
              4);
          initializationDataPosition += 4;
          // Copies the payload straight from the backing array at the current read position;
          // skipBytes then moves past it.
          System.arraycopy(
              data.data,
              data.getPosition(),
              initializationData,
              initializationDataPosition,
              nalUnitLength);
          initializationDataPosition += nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }
      // With no NAL units, csdLength is 0 and nalUnits is null rather than a list holding an empty
      // array.
      List initializationDataList =
          csdLength == 0 ? null : Collections.singletonList(initializationData);

      return new HevcConfig(initializationDataList, lengthSizeMinusOne + 1);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new zzasz("Error parsing HEVC config", e);
    }
  }

  /**
   * Byte length of the length field within each NAL unit, as defined by
   * {@code lengthSizeMinusOne + 1}.
   */
  public final int nalUnitLengthFieldLength;

  /**
   * Initialization data containing the parameter sets, each prefixed by a start code, or null if
   * there are none.
   */
  public final List nalUnits;

  private HevcConfig(List initializationData, int nalUnitLengthFieldLength) {
    this.nalUnits = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
  }
}
