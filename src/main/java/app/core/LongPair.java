/*
 * Immutable pair of longs compared by value.
 */
package app.core;

import androidx.annotation.Nullable;

public final class LongPair {
    public final long first;
    public final long second;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LongPair)) {
            return false;
        }
        LongPair pair = (LongPair) object;
        return first == pair.first && second == pair.second;
    }

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int hashCode() {
        // Only the low 32 bits of each value count toward the hash. For example, (1, 2) and (1 +
        // 2^32, 2) both hash to 1 * 31 + 2 = 33, but they are not equal.
        return ((int) first) * 31 + ((int) second);
    }
}
