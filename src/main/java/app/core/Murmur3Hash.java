/*
 * Computes a 32-bit MurmurHash3-style hash over len bytes of key starting at offset, mixing
 * four-byte little-endian blocks, then the one to three leftover bytes, then finalizing with the
 * length.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class Murmur3Hash {
    @KeepForSdk
    public static int hash32(@NonNull final byte[] key, int offset, final int len, final int seed) {
        int h1 = seed;
        final int step = 4;
        // len & -4 rounds len down to a multiple of four, so for len 7 one block is read and three
        // tail bytes remain; offset plus len must not exceed key.length.
        final int blockEnd = offset + (len & -step);
        while (offset < blockEnd) {
            // The top byte needs no mask because the shift by 24 discards its sign extension.
            int k = (key[offset] & 255) | ((key[offset + 1] & 255) << 8) | ((key[offset + 2] & 255) << 16) | (key[offset + 3] << 24);
            offset += step;
            int k2 = k * -862048943;
            int h1a = h1 ^ ((k2 << 15) | (k2 >>> 17)) * 461845907;
            h1 = ((h1a >>> 19) | (h1a << 13)) * 5 - 430675100;
        }
        int remaining = len & 3;
        int k1 = 0;
        // Tail bytes: fall through from the highest remaining byte down to the first one
        if (remaining != 0) {
            if (remaining == 3) {
                k1 = (key[blockEnd + 2] & 255) << 16;
            }
            if (remaining >= 2) {
                k1 ^= (key[blockEnd + 1] & 255) << 8;
            }
            k1 = (k1 ^ (key[blockEnd] & 255)) * -862048943;
            h1 ^= ((k1 << 15) | (k1 >>> 17)) * 461845907;
        }
        int h12 = h1 ^ len;
        h12 = (h12 ^ (h12 >>> 16)) * -2048144789;
        h12 = (h12 ^ (h12 >>> 13)) * -1028477387;
        h12 = h12 ^ (h12 >>> 16);
        return h12;
    }
}
