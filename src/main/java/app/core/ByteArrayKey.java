/*
 * Wraps a byte array, plus an int variant, for use as a key compared by array content; neither
 * equality nor the hash looks at variant.
 */
package app.core;

import java.util.Arrays;

public final class ByteArrayKey {
    public final int variant;
    public final byte[] bytes;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<ByteArrayKey> cls = ByteArrayKey.class;
            Class<?> cls2 = obj.getClass();
            if (cls == cls2)
            {
                ByteArrayKey byteArrayKey = (ByteArrayKey) obj;

                return Arrays.equals(this.bytes, byteArrayKey.bytes);
            }
        }
        return false;
    }

    public ByteArrayKey(int i, byte[] bArr) {
        this.variant = i;
        this.bytes = bArr;
    }

    @Override
    public final int hashCode() {
        // Adds 31 to the content hash, so equal arrays still give equal hashes.
        return Arrays.hashCode(this.bytes) + 31;
    }
}
