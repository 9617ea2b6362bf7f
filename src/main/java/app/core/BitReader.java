/*
 * Reads bit fields from a byte array, least significant bit of each byte first. The position is
 * byteOffset plus bitOffset (0 to 7). The read methods use that position and then advance it
 * through skipBits, whose check keeps it inside the data or exactly at its end.
 */
package app.core;

public final class BitReader {

  private final byte[] data;
  private final int length;

  private int byteOffset;
  private int bitOffset;

  public BitReader(byte[] data) {
    this.data = data;
    length = data.length;
  }

  public  int getBitPosition() {
    return byteOffset * 8 + bitOffset;
  }

  public  void skipBits(int n) {
    byteOffset += n / 8;
    bitOffset += n % 8;
    if (bitOffset > 7) {
      byteOffset++;
      bitOffset -= 8;
    }
    Assertions2.checkState(byteOffset >= 0 && (byteOffset < length
        || (byteOffset == length && bitOffset == 0)));
  }

  /**
   * For example, with byte 0xB4, bitOffset 2 and n = 3: (0xB4 >> 2) & 0x07 = 5, the mask 0x7 keeps
   * 5, and bitOffset becomes 5. Bits from later bytes are shifted up by bitsRead.
   */
  public  int readBits(int n) {
    int returnValue = 0;
    int nextBit = byteOffset;
    int bitsLeft = n;
    int bitsRead = Math.min(bitsLeft, 8 - bitOffset);
    returnValue |=
        ((data[nextBit++] & 0xFF) >> bitOffset) & (0xFF >> (8 - bitsRead));
    while (bitsRead < bitsLeft) {
      returnValue |= (data[nextBit++] & 0xFF) << bitsRead;
      bitsRead += 8;
    }

    int mask = (int) (0xFFFFFFFFL >>> (32 - n));

    skipBits(n);
    return returnValue & mask;
  }

  public  boolean readBoolean() {
    int readBit = ((data[byteOffset] & 0xFF) >> bitOffset) & 0x1;
    skipBits(1);
    return readBit == 1;
  }
}
