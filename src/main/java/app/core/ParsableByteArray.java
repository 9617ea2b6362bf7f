/*
 * Cursor over a byte array, with a read position and a limit, for decoding fixed-width integers,
 * strings and raw bytes. Each read moves the position forward by the number of bytes it consumes.
 * Reads do not check the limit, so callers keep within bytesLeft(); a read beyond the array throws
 * ArrayIndexOutOfBoundsException. Only setPosition, setLimit and skipBytes check their ranges, and
 * the reset overloads rebind or reuse the array and rewind to zero.
 */
package app.core;

public final class ParsableByteArray
{
    /**
     * Public and replaceable by reset(byte[], int), so a reference taken before a reset may no
     * longer be the live array.
     */
    public byte[] data;
    private int limit;
    private int position;

    public ParsableByteArray(final int n) {
        this.data = new byte[n];
        this.limit = n;
    }

    public ParsableByteArray(final byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /**
     * Leaves data null, so capacity() reports 0 until a reset supplies an array.
     */
    public ParsableByteArray() {
    }

    public final int bytesLeft() {
        return this.limit - this.position;
    }

    public final int capacity() {
        final byte[] data = this.data;
        int length;
        if (data == null) {
            length = 0;
        }
        else {
            length = data.length;
        }
        return length;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Big-endian: bytes 0x01 0x02 0x03 0x04 give 0x01020304, and the position moves forward by 4.
     */
    public final int readInt() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = (data[position] & 0xFF) << 24;
        final int n2 = position2 + 1;
        this.position = n2;
        final byte b = this.data[position2];
        this.position = n2 + 2;
        return n | (b & 0xFF) << 16 | (this.data[n2] & 0xFF) << 8 | ((int)this.data[n2 + 1] & 0xFF);
    }

    /**
     * Big-endian and signed: bytes 0xFF 0xFE give -2.
     */
    public final short readShort() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position];
        this.position = position2 + 1;
        return (short)((n & 0xFF) << 8 | ((int)this.data[position2] & 0xFF));
    }

    /**
     * Big-endian and unsigned: bytes 0xFF 0xFE give 65534.
     */
    public final int readUnsignedShort() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position];
        this.position = position2 + 1;
        return ((int)this.data[position2] & 0xFF) | (n & 0xFF) << 8;
    }

    /**
     * Copies n2 bytes into array starting at offset n; System.arraycopy throws before the position
     * moves if either range is out of bounds.
     */
    public final void readBytes(final byte[] array, final int n, final int n2) {
        System.arraycopy(this.data, this.position, array, n, n2);
        this.position += n2;
    }

    /**
     * The position always advances by the full length, but one trailing zero byte inside the limit
     * is left out of the string. Example: 'a' 'b' 0 with length 3 gives "ab" and moves 3. The
     * bytes are decoded with the platform default charset.
     */
    public final String readString(int length) {
        if (length == 0) {
            return "";
        }
        int n = this.position + length;
        final int n2 = n - 1;
        if (n2 < this.limit && this.data[n2] == 0) {
            length = -1 + length;
        }
        final String s = new String(this.data, this.position, length);
        this.position = n;
        return s;
    }

    /**
     * Masking turns a stored -1 into 255.
     */
    public final int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    /**
     * Little-endian and unsigned: bytes 0x01 0x02 0x03 0x04 give 0x04030201, read as a long so
     * values above Integer.MAX_VALUE stay positive.
     */
    public final long readUnsignedInt() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position];
        final int n2 = position2 + 1;
        this.position = n2;
        final byte b = this.data[position2];
        final int n3 = n2 + 1;
        this.position = n3;
        final byte b2 = this.data[n2];
        this.position = n3 + 1;
        return (b & 0xFFL) << 8 | ((n & 0xFFL) | (b2 & 0xFFL) << 16) | (0xFFL & (long)this.data[n3]) << 24;
    }

    /**
     * Big-endian over 8 bytes: seven zero bytes followed by 0x01 give 1.
     */
    public final long readLong() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position];
        final int n2 = position2 + 1;
        this.position = n2;
        final byte b = this.data[position2];
        final int n3 = n2 + 1;
        this.position = n3;
        final byte b2 = this.data[n2];
        final int n4 = n3 + 1;
        this.position = n4;
        final byte b3 = this.data[n3];
        final int n5 = n4 + 1;
        this.position = n5;
        final byte b4 = this.data[n4];
        final int n6 = n5 + 1;
        this.position = n6;
        final byte b5 = this.data[n5];
        final int n7 = n6 + 1;
        this.position = n7;
        final byte b6 = this.data[n6];
        this.position = n7 + 1;
        return (b & 0xFFL) << 48 | ((b5 & 0xFFL) << 16 | ((n & 0xFFL) << 56 | (b2 & 0xFFL) << 40 | (b3 & 0xFFL) << 32 | (b4 & 0xFFL) << 24) | (b6 & 0xFFL) << 8) | ((long)this.data[n7] & 0xFFL);
    }

    /**
     * Big-endian and unsigned: four 0xFF bytes give 4294967295, not -1.
     */
    public final long readBigEndianUnsignedInt() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position];
        final int n2 = position2 + 1;
        this.position = n2;
        final byte b = this.data[position2];
        final int n3 = n2 + 1;
        this.position = n3;
        final byte b2 = this.data[n2];
        this.position = n3 + 1;
        return (b & 0xFFL) << 16 | (n & 0xFFL) << 24 | (b2 & 0xFFL) << 8 | ((long)this.data[n3] & 0xFFL);
    }

    /**
     * Throws when bit 31 is set, for example 0x80 0x00 0x00 0x00, which reads as
     * Integer.MIN_VALUE; by then the position is already past the four bytes.
     */
    public final int readNonNegativeInt() {
        final int value = this.readInt();
        if (value >= 0) {
            return value;
        }
        throw new IllegalStateException("Top bit not zero: " + value);
    }

    /**
     * Same rule for 64 bits: any value with the top bit set is rejected after the 8 bytes are
     * consumed.
     */
    public final long readNonNegativeLong() {
        final long value = this.readLong();
        if (value >= 0L) {
            return value;
        }
        throw new IllegalStateException("Top bit not zero: " + value);
    }

    // Reads the 16-bit integer part and skips the 16-bit fraction.
    public final int readUnsignedFixedPoint1616() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final byte b = data[position];
        final int position3 = position2 + 1;
        this.position = position3;
        final byte b1 = data[position2];
        this.position = position3 + 2;
        // Example: bytes 0x00 0x3C 0x80 0x00 give 60, and the 0x8000 fraction is skipped.
        return b1 & 0xFF | (b & 0xFF) << 8;
    }

    /**
     * Little-endian: bytes 0x34 0x12 give 0x1234.
     */
    public final int readLittleEndianUnsignedShort() {
        final byte[] data = this.data;
        final int position = this.position;
        final int position2 = position + 1;
        this.position = position2;
        final int n = data[position] & 0xFF;
        this.position = position2 + 1;
        return n | (0xFF & this.data[position2]) << 8;
    }

    /**
     * Empties and rewinds the view but keeps the array, so capacity() is unchanged.
     */
    public final void reset() {
        this.limit = 0;
        this.position = 0;
    }

    public final void reset(final int limit) {
        // The current array is reused when it holds at least limit bytes; otherwise a new zeroed
        // array is made, and old contents are never copied. Example: with capacity 8, reset(16)
        // allocates 16 bytes, while reset(4) keeps the 8-byte array with limit 4. With no array,
        // capacity() is 0, so one is allocated.
        this.reset(this.capacity() < limit ? new byte[limit] : this.data, limit);
    }

    /**
     * Takes limit as given, without the range check that setLimit applies.
     */
    public final void reset(final byte[] data, final int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public final void setLimit(final int n) {
        // The limit may equal the array length but not exceed it; with a null array, reading
        // data.length throws NullPointerException.
        Checks.checkArgument(n >= 0 && n <= this.data.length);
        this.limit = n;
    }

    public final void setPosition(final int n) {
        // The position may equal the limit, meaning no bytes are left, but may not pass it.
        Checks.checkArgument(n >= 0 && n <= this.limit);
        this.position = n;
    }

    public final void skipBytes(final int n) {
        // A negative n moves backwards; setPosition rejects any result outside 0 to limit.
        this.setPosition(n + this.position);
    }
}
