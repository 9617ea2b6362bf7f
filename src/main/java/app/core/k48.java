/*
 * Value pair of an int and a float with field-wise equality and hashing.
 */
package app.core;

import androidx.annotation.Nullable;

public final class k48 {
    public final int ¢;
    public final float £;

    @Override
    public final boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }
        if(other == null || k48.class != other.getClass()) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // the floatToIntBits hash.
        return this.¢ == ((k48) other).¢ && Float.compare(this.£, ((k48) other).£) == 0;
    }

    public k48(int i, float f) {
        this.¢ = i;
        this.£ = f;
    }

    @Override
    public final int hashCode() {
        // Example: ¢ = 1 and £ = 0.0f give 0 + 1 * 31 = 31.
        return Float.floatToIntBits(this.£) + this.¢ * 31;
    }
}
