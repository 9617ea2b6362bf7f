package app.core;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ByteArrayReader {
  private byte[] data;
  private int limit;
  private int position;

  public ByteArrayReader() {
    this.data = ByteUtils.EMPTY_BYTE_ARRAY;
  }

  public void ensureCapacity(int requiredCapacity) {
    if (requiredCapacity > this.capacity()) {
      this.data = Arrays.copyOf(this.data, requiredCapacity);
    }
  }

  public void readBytesTo(ByteSink dst, int length) {
    this.readBytes(dst.data, 0, length);
    dst.setPosition(0);
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(this.data, this.position, buffer, offset, length);
    this.position += length;
  }

  @Nullable
  public String readDelimitedString(char delimiter) {
    if (this.bytesLeft() == 0) {
      return null;
    } else {
      int i = this.position;
      while (i < this.limit && this.data[i] != delimiter) {
        ++i;
      }

      int stringLength = i - this.position;
      String string = ByteUtils.fromUtf8Bytes(this.data, this.position, stringLength);
      this.position = i;
      if (this.position < this.limit) {
        ++this.position;
      }

      return string;
    }
  }

  @Nullable
  public String readLine() {
    if (this.bytesLeft() == 0) {
      return null;
    } else {
      int i;
      for(i = this.position; i < this.limit && !ByteUtils.isLinebreak(this.data[i]); ++i) {
        ;
      }

      if (i - this.position >= 3 && this.data[this.position] == -17 && this.data[this.position + 1] == -69 && this.data[this.position + 2] == -65) {
        this.position += 3;
      }

      String string = ByteUtils.fromUtf8Bytes(this.data, this.position, i - this.position);
      this.position = i;

      if (this.position == this.limit) {
        return string;
      } else {
        if (this.data[this.position] == '\r') {
          ++this.position;
          if (this.position == this.limit) {
            return string;
          }
        }

        if (this.data[this.position] == '\n') {
          ++this.position;
        }

        return string;
      }
    }
  }

  public int readLittleEndianNonNegativeInt() {
    int result = this.readLittleEndianInt();
    if (result >= 0) {
      return result;
    } else {
      throw new IllegalStateException("Top bit not zero: " + result);
    }
  }

  public String readNullPaddedString(int length) {
    if (length == 0) {
      return "";
    } else {
      int stringEnd = this.position + length - 1;
      int stringLength = stringEnd < this.limit && this.data[stringEnd] == 0 ? length - 1 : length;
      String string = ByteUtils.fromUtf8Bytes(this.data, this.position, stringLength);
      this.position += length;
      return string;
    }
  }

  public String readString(int length, Charset charset) {
    String value = new String(this.data, this.position, length, charset);
    this.position += length;
    return value;
  }

  public int readSynchSafeInt() {
    int b1 = this.readNextUnsignedByte();
    int b2 = this.readNextUnsignedByte();
    int b3 = this.readNextUnsignedByte();
    int b4 = this.readNextUnsignedByte();
    return b1 << 21 | b2 << 14 | b3 << 7 | b4;
  }

  // Reads the integer part of an unsigned 16.16 fixed-point value and skips the fractional part.
  public int readUnsignedFixedPoint1616() {
    int value = (this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255;
    this.position += 2;
    return value;
  }

  public int readNonNegativeInt() {
    int result = this.readInt();
    if (result >= 0) {
      return result;
    } else {
      throw new IllegalStateException("Top bit not zero: " + result);
    }
  }

  public long readNonNegativeLong() {
    long value = this.readLong();
    if (value >= 0L) {
      return value;
    } else {
      throw new IllegalStateException("Top bit not zero: " + value);
    }
  }

  public long readUtf8Long() {
    long value = this.data[this.position];
    int length = 0;
    // The position of the highest zero bit in the first byte gives the sequence length.
    for(int w = 7; w >= 0; --w) {
      int mask = 1 << w;
      if ((value & (long)mask) == 0L) {
        if (w < 6) {
          value &= (long)(mask - 1);
          length = 7 - w;
        } else if (w == 7) {
          length = 1;
        }
        break;
      }
    }

    if (length == 0) {
      throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
    } else {
      for(int i = 1; i < length; ++i) {
        byte b = this.data[this.position + i];
        if ((b & 192) != 128) {
          throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
        }

        value = value << 6 | (long)(b & 63);
      }

      this.position += length;
      return value;
    }
  }

  public void reset(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    this.position = 0;
  }

  public void setLimit(int limit) {
    Assertions2.checkArgument(limit >= 0 && limit <= this.data.length);
    this.limit = limit;
  }

  public void setPosition(int position) {
    Assertions2.checkArgument(position >= 0 && position <= this.limit);
    this.position = position;
  }

  public void skipBytes(int bytes) {
    this.setPosition(this.position + bytes);
  }

  public ByteArrayReader(int initialCapacity) {
    this.data = new byte[initialCapacity];
    this.limit = initialCapacity;
  }

  public ByteArrayReader(byte[] data) {
    this.data = data;
    this.limit = data.length;
  }

  public ByteArrayReader(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public int bytesLeft() {
    return this.limit - this.position;
  }

  public int capacity() {
    return this.data.length;
  }

  public byte[] getData() {
    return this.data;
  }

  public int getPosition() {
    return this.position;
  }

  public int getLimit() {
    return this.limit;
  }

  public char peekChar() {
    return (char)((this.data[this.position] & 255) << 8 | this.data[this.position + 1] & 255);
  }

  public int peekUnsignedByte() {
    return this.data[this.position] & 255;
  }

  public double readDouble() {
    return Double.longBitsToDouble(this.readLong());
  }

  public float readFloat() {
    return Float.intBitsToFloat(this.readInt());
  }

  public int readInt() {
    int value = (this.data[this.position++] & 255) << 24 | (this.data[this.position++] & 255) << 16 | (this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255;
    return value;
  }

  public int readInt24() {
    int value = (this.data[this.position++] & 255) << 24 >> 8 | (this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255;
    return value;
  }

  public int readLittleEndianInt() {
    int value = this.data[this.position++] & 255 | (this.data[this.position++] & 255) << 8 | (this.data[this.position++] & 255) << 16 | (this.data[this.position++] & 255) << 24;
    return value;
  }

  public long readLittleEndianLong() {
    long value = (long)this.data[this.position++] & 255L | ((long)this.data[this.position++] & 255L) << 8 | ((long)this.data[this.position++] & 255L) << 16 | ((long)this.data[this.position++] & 255L) << 24 | ((long)this.data[this.position++] & 255L) << 32 | ((long)this.data[this.position++] & 255L) << 40 | ((long)this.data[this.position++] & 255L) << 48 | ((long)this.data[this.position++] & 255L) << 56;
    return value;
  }

  public short readLittleEndianShort() {
    short value = (short)((this.data[this.position++] & 255) | (this.data[this.position++] & 255) << 8);
    return value;
  }

  public long readLittleEndianUnsignedInt() {
    long value = (long)this.data[this.position++] & 255L | ((long)this.data[this.position++] & 255L) << 8 | ((long)this.data[this.position++] & 255L) << 16 | ((long)this.data[this.position++] & 255L) << 24;
    return value;
  }

  public int readLittleEndianUnsignedShort() {
    return this.data[this.position++] & 255 | (this.data[this.position++] & 255) << 8;
  }

  public long readLong() {
    long value = ((long)this.data[this.position++] & 255L) << 56 | ((long)this.data[this.position++] & 255L) << 48 | ((long)this.data[this.position++] & 255L) << 40 | ((long)this.data[this.position++] & 255L) << 32 | ((long)this.data[this.position++] & 255L) << 24 | ((long)this.data[this.position++] & 255L) << 16 | ((long)this.data[this.position++] & 255L) << 8 | (long)this.data[this.position++] & 255L;
    return value;
  }

  @Nullable
  public String readNullTerminatedString() {
    return this.readDelimitedString('\u0000');
  }

  public short readShort() {
    short value = (short)((this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255);
    return value;
  }

  public String readString(int length) {
    return this.readString(length, com.google.common.base.ua4.¤);
  }

  public int readNextUnsignedByte() {
    return this.data[this.position++] & 255;
  }

  public long readUnsignedInt() {
    long value = ((long)this.data[this.position++] & 255L) << 24 | ((long)this.data[this.position++] & 255L) << 16 | ((long)this.data[this.position++] & 255L) << 8 | (long)this.data[this.position++] & 255L;
    return value;
  }

  public int readUnsignedInt24() {
    int value = (this.data[this.position++] & 255) << 16 | (this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255;
    return value;
  }

  public int readUnsignedShortAsInt() {
    int value = (this.data[this.position++] & 255) << 8 | this.data[this.position++] & 255;
    return value;
  }

  public void reserve(int required) {
    if (this.capacity() < required) {
      this.data = new byte[required];
    }

    this.reset(this.data, required);
  }

  public void resetTo(byte[] data) {
    this.reset(data, data.length);
  }
}
