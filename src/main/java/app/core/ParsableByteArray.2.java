/*
 * Reads primitive values and strings from a byte array through a cursor: position is where the
 * next read starts and each read moves it past the bytes it consumed. limit marks the end of valid
 * data inside an array that may be larger. The fixed-width readers, in big- and little-endian
 * forms, index the array directly without comparing against limit, so reading past limit is caught
 * only when it runs off the array. reset and setData start a fresh pass at position 0.
 */
package app.core;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ParsableByteArray {
    /**
     * Held by reference: the byte[] constructors and setData keep the caller's array and getData
     * returns it, so writes on either side are visible to the other.
     */
    private byte[] data;
    private int limit;
    private int position;
    public ParsableByteArray() {
        data = AndroidVersion.EMPTY_BYTES;
    }
    public final void readBytes(BitArray bitArray, int bytes) {
        readBytes(bitArray.data, 0, bytes);
        bitArray.reset(0);
    }
    /**
     * No limit check is made. arraycopy throws IndexOutOfBoundsException when the range leaves
     * either array, and position is then left unchanged.
     */
    public final void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(this.data, this.position, buffer, offset, length);
        this.position += length;
    }
    /**
     * Keeps the current array, contents included, when it already holds limit bytes, and otherwise
     * allocates a zeroed one. Example: with capacity 16, reset(8) reuses it with limit 8, while
     * reset(32) allocates 32 bytes.
     */
    public final void reset(int limit) {
        setData(this.data.length < limit ? new byte[limit] : this.data, limit);
    }
    public final void setData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }
    /**
     * The exception comes after the four bytes are consumed, so position has already moved past
     * the rejected value; the two readers below behave the same way.
     */
    public final int readNonNegativeIntLE() {
        int result = readIntLE();
        if (result >= 0) {
            return result;
        }
        throw new IllegalStateException("Top bit not zero: " + result);
    }
    // Four 7-bit groups, most significant first.
    public final int readVarInt28() {
        // The bytes are ORed without masking, so each must be below 128 for the groups not to
        // overlap. Example: 00 00 01 7F gives 1<<7 | 127 = 255.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }
    public final int readNonNegativeIntBE() {
        int result = readIntBE();
        if (result >= 0) {
            return result;
        }
        throw new IllegalStateException("Top bit not zero: " + result);
    }
    public final long readNonNegativeLong() {
        long result = readLongBE();
        if (result >= 0) {
            return result;
        }
        throw new IllegalStateException("Top bit not zero: " + result);
    }
    /**
     * position is not adjusted, so it can end up beyond the new limit.
     */
    public final void setLimit(int limit) {
        Assertions2.checkArgument(limit >= 0 && limit <= this.data.length);
        this.limit = limit;
    }
    public final void setPosition(int position) {
        Assertions2.checkArgument(position >= 0 && position <= this.limit);
        this.position = position;
    }
    /**
     * A negative count moves backwards, and setPosition rejects any result outside 0..limit.
     */
    public final void skipBytes(int bytes) {
        setPosition(this.position + bytes);
    }
    public final long readUtf8Codepoint() {
        long utf8Bytes;
        int length;
        int codepoint = this.data[this.position];
        int bit = 7;
        // The number of leading one bits in the first byte gives the sequence length.
        while (true) {
            if (bit < 0) {
                length = 0;
                break;
            }
            // Example: 0xE2 (1110 0010) has ones at bits 7, 6 and 5 and a zero at bit 4, so length
            // is 3 and the mask keeps 0010. A zero at bit 7 means one byte. A zero at bit 6 (a
            // 10xxxxxx byte) or eight ones give length 0 and the exception below.
            if ((codepoint & (1 << bit)) != 0) {
                bit--;
            } else if (bit < 6) {
                length = 7 - bit;
                codepoint &= (1 << bit) - 1;
                break;
            } else {
                if (bit != 7) {
                    length = 0;
                } else {
                    length = 1;
                }
                break;
            }
        }
        if (length != 0) {
            utf8Bytes = codepoint;
            // Each following byte must match 10xxxxxx and adds its low 6 bits. position moves only
            // after the whole sequence has passed.
            for (int i = 1; i < length; i++) {
                byte currentByte = this.data[this.position + i];
                if ((currentByte & 192) != 128) {
                    throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + utf8Bytes);
                }
                utf8Bytes = (utf8Bytes << 6) | (currentByte & 63);
            }
            this.position += length;
            return utf8Bytes;
        }
        throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + codepoint);
    }
    public final byte[] getData() {
        return this.data;
    }
    public final int bytesLeft() {
        return this.limit - this.position;
    }
    public final int capacity() {
        return this.data.length;
    }
    public final int getPosition() {
        return this.position;
    }
    public final int getLimit() {
        return this.limit;
    }
    public final @Nullable
    String readNullTerminatedString(char ch) {
        // Returns null only when no bytes remain; if the next byte is the zero terminator, the
        // result is an empty string.
        if (this.limit - this.position == 0) {
            return null;
        }
        int i = this.position;
        while (i < this.limit && this.data[i] != 0) {
            i++;
        }
        String str = AndroidVersion.newString(this.data, this.position, i - this.position);
        // The terminator is consumed when found, and if limit comes first everything up to limit
        // is returned. Example: 'a' 'b' 0 'c' read from position 0 gives "ab" and leaves position
        // at 3.
        this.position = i;
        if (i < this.limit) {
            this.position++;
        }
        return str;
    }
    public final String readFixedLengthString(int length) {
        if (length == 0) {
            return "";
        }
        // Only the last of the length bytes is checked, so zeros earlier in the field stay in the
        // string, and nothing is trimmed when the field reaches past limit.
        int lastIndex = (this.position + length) - 1;
        // A trailing zero byte is not part of the string but is still consumed.
        int stringLength = lastIndex < this.limit && this.data[lastIndex] == 0 ? length - 1 : length;
        String str = AndroidVersion.newString(this.data, this.position, stringLength);
        this.position += length;
        return str;
    }
    /**
     * Each multi-byte reader stores the advanced position before reading each byte, so if an index
     * runs off the array, position already counts the bytes before it. Example: 01 02 03 04 gives
     * 0x01020304.
     */
    public final int readIntBE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        this.position = i3 + 1;
        return ((bytes[i3] & 255) | ((b & 255) << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8));
    }
    /**
     * The first byte is placed in the top 8 bits and shifted right arithmetically, which
     * sign-extends it. Example: FF FF FE gives -2.
     */
    public final int readSignedInt24BE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        this.position = i2 + 1;
        return (((b & 255) << 24) >> 8) | (bytes[i2] & 255) | ((b2 & 255) << 8);
    }
    /**
     * Example: 04 03 02 01 gives 0x01020304, and a last byte of 0x80 or more makes the result
     * negative.
     */
    public final int readIntLE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        this.position = i3 + 1;
        return (bytes[i3] & 255) << 24 | (b & 255) | ((b2 & 255) << 8) | ((b3 & 255) << 16);
    }
    /**
     * The result is not sign-extended and lies in 0..65535. Example: FF FF gives 65535.
     */
    public final int readShortLE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        this.position = i1 + 1;
        return (bytes[i1] & 255) << 8 | (b & 255);
    }
    public final int readUnsignedByte() {
        byte[] bytes = this.data;
        int i = this.position;
        this.position = i + 1;
        return bytes[i] & 255;
    }
    // Reads a big-endian unsigned short and skips the two bytes after it.
    public final int readUnsignedShortBEWide() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        // Four bytes are consumed in total. Example: 01 02 xx xx gives 258.
        this.position = i2 + 2;
        return (b2 & 255) | ((b & 255) << 8);
    }
    public final int readUnsignedInt24BE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        this.position = i2 + 1;
        return (bytes[i2] & 255) | ((b & 255) << 16) | ((b2 & 255) << 8);
    }
    public final int readUnsignedShortBE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        this.position = i1 + 1;
        return ((bytes[i1] & 255) | ((b & 255) << 8));
    }
    public final long readLongLE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        int i4 = i3 + 1;
        this.position = i4;
        byte b4 = bytes[i3];
        int i5 = i4 + 1;
        this.position = i5;
        byte b5 = bytes[i4];
        int i6 = i5 + 1;
        this.position = i6;
        byte b6 = bytes[i5];
        int i7 = i6 + 1;
        this.position = i7;
        byte b7 = bytes[i6];
        this.position = i7 + 1;
        return (b2 & 255L) << 8 | (b & 255L) | ((b3 & 255L) << 16) | ((b4 & 255L) << 24) | ((b5 & 255L) << 32) | ((b6 & 255L) << 40) | ((b7 & 255L) << 48) | ((bytes[i7] & 255L) << 56);
    }
    /**
     * Returned as a long, so values from 2^31 up stay positive. Example: FF FF FF FF gives
     * 4294967295.
     */
    public final long readUnsignedIntLE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        this.position = i3 + 1;
        return (b2 & 255L) << 8 | (b & 255L) | ((b3 & 255L) << 16) | ((bytes[i3] & 255L) << 24);
    }
    public final long readLongBE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        int i4 = i3 + 1;
        this.position = i4;
        byte b4 = bytes[i3];
        int i5 = i4 + 1;
        this.position = i5;
        byte b5 = bytes[i4];
        int i6 = i5 + 1;
        this.position = i6;
        byte b6 = bytes[i5];
        int i7 = i6 + 1;
        this.position = i7;
        byte b7 = bytes[i6];
        this.position = i7 + 1;
        return (bytes[i7] & 255L) | ((b & 255L) << 56) | ((b2 & 255L) << 48) | ((b3 & 255L) << 40) | ((b4 & 255L) << 32) | ((b5 & 255L) << 24) | ((b6 & 255L) << 16) | ((b7 & 255L) << 8);
    }
    /**
     * The OR lists the bytes out of order, but each one gets its big-endian shift, so the result
     * is the unsigned 32-bit big-endian value. Example: 80 00 00 01 gives 2147483649.
     */
    public final long readUnsignedIntBEMixed() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        int i2 = i1 + 1;
        this.position = i2;
        byte b2 = bytes[i1];
        int i3 = i2 + 1;
        this.position = i3;
        byte b3 = bytes[i2];
        this.position = i3 + 1;
        return ((bytes[i3] & 255L) | ((b2 & 255L) << 16) | ((b & 255L) << 24) | ((b3 & 255L) << 8));
    }
    public final String readString(int length, Charset charset) {
        String str = new String(this.data, this.position, length, charset);
        this.position += length;
        return str;
    }
    /**
     * The cast sign-extends from 16 bits. Example: FF FE gives -2.
     */
    public final short readShortBE() {
        byte[] bytes = this.data;
        int i = this.position;
        int i1 = i + 1;
        this.position = i1;
        byte b = bytes[i];
        this.position = i1 + 1;
        return (short) ((bytes[i1] & 255) | ((b & 255) << 8));
    }
    /**
     * Only grows: Arrays.copyOf keeps the current contents and zero-fills the rest, and limit and
     * position stay as they were.
     */
    public final void growBuffer(int i) {
        if (i > this.data.length) {
            this.data = Arrays.copyOf(this.data, i);
        }
    }
    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }
    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }
    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }
}
