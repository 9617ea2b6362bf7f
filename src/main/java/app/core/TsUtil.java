package app.core;

/**
 * Utility methods for MPEG2-TS.
 */
public final class TsUtil {

  /**
   * Format marker for the first byte of packets in an MPEG-2 TS stream.
   */
  public static final int TS_SYNC_BYTE = 0x47;
  /**
   * TS stream packet size.
   */
  public static final int TS_PACKET_SIZE = 188;

  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Finds the first byte position containing {@link #TS_SYNC_BYTE} starting from {@code offset} in
   * {@code data}. Returns {@code limit} if not found.
   *
   * @param data Buffer to parse.
   * @param offset Offset to start searching the stream from.
   * @param limit Limit index for the search.
   * @return The first index of TS_SYNC_BYTE.
   */
  public static int findSyncByte(byte[] data, int offset, int limit) {
    // Returns limit when no sync byte is found, and offset unchanged when offset >= limit.
    int syncBytePosition = offset;
    while (syncBytePosition < limit && data[syncBytePosition] != TS_SYNC_BYTE) {
      syncBytePosition++;
    }
    return syncBytePosition;
  }

  /**
   * Checks whether five consecutive {@link #TS_SYNC_BYTE}s spaced {@link #TS_PACKET_SIZE} bytes
   * apart are found within four packets before or after {@code startPos}.
   *
   * @param data Buffer to parse.
   * @param offset Offset to start searching the stream from.
   * @param limit Limit index for the search.
   * @param startPos Index within which to start search.
   */
  public static boolean checkSyncBytes(byte[] data, int offset, int limit, int startPos) {
    int requiredSyncBytes = 5;
    int syncCount = 0;
    // Tests nine packet starts, from startPos - 752 to startPos + 752. For startPos 1000 that is
    // 248 to 1752. A position outside [offset, limit) or without a sync byte resets the run, so
    // five must be consecutive.
    for (int position = startPos - TS_PACKET_SIZE * 4; position <= startPos + TS_PACKET_SIZE * 4;
        position += TS_PACKET_SIZE) {
      if (position >= offset && position < limit && data[position] == TS_SYNC_BYTE) {
        if (++syncCount == requiredSyncBytes) {
          return true;
        }
      } else {
        syncCount = 0;
      }
    }
    return false;
  }

  /**
   * Finds the position of video PCR (Program Clock Reference) in the packet and returns it.
   *
   * @param dataBuffer The packet data in a byte array.
   * @param currentPos Index within which PCR analysis should take place.
   * @param pcrPid The PID of the PCR.
   * @return The PCR base value, or {@link #TIME_UNSET} if none was found.
   */
  public static long readPcrFromPacket(ByteArrayReader dataBuffer, int currentPos,
      int pcrPid) {
    dataBuffer.setPosition(currentPos);
    // Needs the four header bytes plus the adaptation length byte.
    if (dataBuffer.bytesRemaining() < 5) {
      return TIME_UNSET;
    }
    int pcrHeader = dataBuffer.readInt();
    if ((pcrHeader & 0x800000) != 0) {
      // transport error indicator = 1.
      return TIME_UNSET;
    }
    // The 13-bit PID spans the second and third header bytes.
    if (((pcrHeader & 0x1FFF00) >> 8) != pcrPid) {
      // PID mismatch.
      return TIME_UNSET;
    }
    boolean adaptationPresent = ((pcrHeader & 0x20) != 0);
    if (!adaptationPresent) {
      // Adaptation field absent.
      return TIME_UNSET;
    }
    int length = dataBuffer.readNextUnsignedByte();
    // A length of 7 covers the flags byte plus six PCR bytes.
    if (length >= 7 && dataBuffer.bytesRemaining() >= 7
        && ((dataBuffer.readNextUnsignedByte() & 0x10) == 0x10 /* has_pcr */)) {
      byte[] pcr = new byte[6];
      dataBuffer.readBytes(pcr, 0, pcr.length);
      return readPcrBase(pcr);
    }
    return TIME_UNSET;
  }

  /**
   * Returns the 33-bit PCR base stored at the start of {@code pcrBits}.
   */
  private static long readPcrBase(byte[] pcrBits) {
    // The first four bytes give the high 32 bits and the top bit of the fifth byte gives the
    // lowest. The extension bits are dropped.
    return ((pcrBits[0]) & 0xFFL) << 25
        | ((pcrBits[1]) & 0xFFL) << 17
        | ((pcrBits[2]) & 0xFFL) << 9
        | ((pcrBits[3]) & 0xFFL) << 1
        | ((pcrBits[4]) & 0xFFL) >> 7;
  }
}
