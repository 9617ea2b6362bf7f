/*
 * Immutable wrapper around a signed 64-bit value, with INVALID holding 0. Equality, hashing and
 * ordering all use the raw value, and the hex and byte forms are written by LongCodec.
 */
package app.core;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class SpanId implements Comparable<SpanId> {
    private final long value;

    public static final SpanId INVALID = new SpanId(0);

    private SpanId(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SpanId)) {
            return false;
        }
        return this.value == ((SpanId) obj).value;
    }

    public String toHexString() {
        char[] charArray = new char[16];
        writeHexTo(charArray, 0);
        return new String(charArray);
    }

    @Override
    public int hashCode() {
        long j = this.value;
        // Folds the high half into the low half: the value (1L<<32)|1 hashes to 1^1 = 0.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public String toString() {
        return "SpanId{spanId=" + toHexString() + "}";
    }

    @Override
    public int compareTo(SpanId spanId) {
        long mine = this.value;
        long theirs = spanId.value;
        // The comparison is signed, so a value with its top bit set sorts before 1.
        if (mine < theirs) {
            return -1;
        }
        return mine == theirs ? 0 : 1;
    }

    public void writeHexTo(char[] dest, int i) {
        LongCodec.writeHex(this.value, dest, i);
    }

    public byte[] toBytes() {
        // Eight bytes hold the 64-bit value, written from index 0.
        byte[] bytes = new byte[8];
        LongCodec.writeBytes(this.value, bytes, 0);
        return bytes;
    }
}
