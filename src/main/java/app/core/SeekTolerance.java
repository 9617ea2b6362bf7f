/*
 * Immutable pair of non-negative tolerances before and after a target, with shared constants for
 * the four combinations of zero and Long.MAX_VALUE. Equality and hashing compare both values.
 */
package app.core;

import androidx.annotation.Nullable;

public final class SeekTolerance {
    public static final SeekTolerance ZERO_ZERO = new SeekTolerance(0, 0);
    public static final SeekTolerance MAX_MAX = new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final SeekTolerance MAX_THEN_ZERO = new SeekTolerance(Long.MAX_VALUE, 0);
    public static final SeekTolerance ZERO_THEN_MAX = new SeekTolerance(0, Long.MAX_VALUE);

    /**
     * The default tolerance.
     */
    public static final SeekTolerance DEFAULT = ZERO_ZERO;

    public final long toleranceBeforeUs;

    public final long toleranceAfterUs;

    /**
     * Both tolerances must be non-negative.
     */
    public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative values fail these checks, so the constants and every other successfully
        // constructed instance hold values of zero or more.
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SeekTolerance other = (SeekTolerance) o;
        return this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        // Computes 31 * before + after in long arithmetic, letting it overflow, then keeps the low
        // 32 bits; for example, (1, 2) gives 33.
        long result = toleranceBeforeUs;
        result = 31 * result + toleranceAfterUs;
        return (int) result;
    }

}
