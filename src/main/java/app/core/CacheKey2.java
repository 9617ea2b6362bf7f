/*
 * Immutable cache key built from a name, two formats and two ints, with value-based equality and a
 * matching hash.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class CacheKey2 {
    public final String name;
    public final Format format;
    public final Format secondaryFormat;
    public final int id;
    public final int subPlaylist;

    /**
     * At least one of the two ints must be zero; for example (3, 0) and (0, 5) pass while (3, 5)
     * fails the argument check. The name and both formats must be non-null.
     */
    public CacheKey2(String str, Format format, Format secondaryFormat, int i, int i2) {
        // either value has to be zero
        boolean valid = false;
        if (i != 0) {
            if (i2 == 0) {
                i2 = 0;
                valid = true;
            }
        } else {
            valid = true;
        }
        Assertions2.checkArgument(valid);
        Assertions2.checkNotNull(str);
        this.name = str;
        Objects.requireNonNull(format);
        this.format = format;
        Objects.requireNonNull(secondaryFormat);
        this.secondaryFormat = secondaryFormat;
        this.id = i;
        this.subPlaylist = i2;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CacheKey2.class != obj.getClass()) {
            return false;
        }
        CacheKey2 other = (CacheKey2) obj;
        // The cheap int comparisons run first, so most mismatches return before any string or
        // format comparison.
        return this.id == other.id && this.subPlaylist == other.subPlaylist && this.name.equals(other.name) && this.format.equals(other.format) && this.secondaryFormat.equals(other.secondaryFormat);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 17-and-31 scheme, since 527 is 17 times 31. With id 0 and subPlaylist 0
        // the running value is 527 * 31 = 16337 before the name's hash is added.
        return ((((((((this.id + 527) * 31) + this.subPlaylist) * 31) + this.name.hashCode()) * 31) + this.format.hashCode()) * 31) + this.secondaryFormat.hashCode();
    }
}
