/*
 * Helpers for 16-byte blocks: pad fills a shorter input out to one full block, and doubleBlock
 * shifts a full block left by one bit, folding the bit that leaves the top back into the last
 * byte.
 */
package app.core;

import java.util.Arrays;

final class AesCmacUtil {
    static byte[] pad(byte[] x) {
        int block_size = x.length;
        // Only inputs shorter than a block are padded. For example, 3 bytes become those bytes,
        // then 0x80 at index 3, then zeros through index 15.
        if (block_size < 16) {
            byte[] padded_x = Arrays.copyOf(x, 16);
            padded_x[block_size] = Byte.MIN_VALUE;
            return padded_x;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    static byte[] doubleBlock(byte[] value) {
        if (value.length == 16) {
            byte[] value_d = new byte[16];
            for (int i = 0; i < 16; i++) {
                // Shifts each byte left one bit, then pulls in the top bit of the following byte,
                // so the whole block moves left as one 128-bit value.
                value_d[i] = (byte) (((value[i] + value[i]) & 255) & 254);
                if (i < 15) {
                    value_d[i] = (byte) (((value[i + 1] >> 7) & 1) | value_d[i]);
                }
            }
            // On the signed byte, value[0] >> 7 is 0 or -1, so the mask gives 0 or 135, and 0x87
            // is XORed into the last byte only when the bit shifted out was 1.
            value_d[15] = (byte) (((value[0] >> 7) & 135) ^ value_d[15]);
            return value_d;
        }
        throw new IllegalArgumentException("value must be a block.");
    }
}
