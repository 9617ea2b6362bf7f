package app.core;

import java.io.IOException;

/**
 * Reads variable-length integers whose byte count is marked by the position of the first set bit
 * in the first byte. The masks map a top bit of 0x80 to 1 byte and a lowest bit of 0x01 to 8
 * bytes. readVarint keeps a length and a state between calls, so a read that fails after the first
 * byte can resume without reading that byte again. decode joins the bytes big-endian and can strip
 * the length-marker bit.
 */
final class VarIntReader {
    private static final long[] VARINT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    private final byte[] buffer = new byte[8];
    private int length;
    private int state;

    public static long decode(byte[] data, int length, boolean removeMask) {
        long result = ((long) data[0]) & 255;
        if (removeMask) {
            // XOR with -1 inverts the mask, clearing only the marker bit. For example, {0x41,
            // 0x23} with length 2 becomes 0x01, then (0x01 << 8) | 0x23 = 291; without removing
            // the mask the result is 0x4123 = 16675.
            result &= VARINT_MASKS[length - 1] ^ -1;
        }
        for (int i = 1; i < length; i++) {
            result = (result << 8) | (((long) data[i]) & 255);
        }
        return result;
    }

    public final long readVarint(ExtractorInput extractorInput, boolean readUnsignedLengthFieldBytes, boolean removeLengthMask, int maxAllowedLength) throws IOException, InterruptedException {
        if (this.state == 0) {
            // End of input before the first byte returns -1.
            if (!extractorInput.readFully(this.buffer, 0, 1, readUnsignedLengthFieldBytes)) {
                return -1;
            }
            // A first byte of 0 has no marker bit, so it gives -1 and throws
            // IllegalStateException.
            this.length = getVarintLength(this.buffer[0] & 255);
            if (this.length != -1) {
                // State 1 records that the first byte and the length are already known. If the
                // next read throws, a later call skips straight to the remaining bytes.
                this.state = 1;
            } else {
                throw new IllegalStateException("No valid varint length mask found");
            }
        }
        // An overlong length resets the state and returns -2, and no further bytes are read.
        if (this.length > maxAllowedLength) {
            this.state = 0;
            return -2;
        }
        if (this.length != 1) {
            extractorInput.readFully(this.buffer, 1, this.length - 1, false);
        }
        this.state = 0;
        return decode(this.buffer, this.length, removeLengthMask);
    }

    public static int getVarintLength(int firstByte) {
        for (int i = 0; i < 8; i++) {
            // Scans from the high bit down. For example, 0x1A first matches 0x10 at i = 3, so the
            // length is 4.
            if (((long) firstByte & VARINT_MASKS[i]) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    public final void reset() {
        this.state = 0;
        this.length = 0;
    }

    public final int getLength() {
        return this.length;
    }
}
