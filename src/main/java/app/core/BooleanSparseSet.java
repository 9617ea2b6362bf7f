/*
 * Wraps a SparseBooleanArray and exposes its size, keys by position, and values by key. Its
 * equality and hash follow different rules below and from API 24.
 */
package app.core;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public final class BooleanSparseSet {
    private final SparseBooleanArray array;

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof BooleanSparseSet)) return false;
        
        BooleanSparseSet otherSet = (BooleanSparseSet) other;
        // Below API 24, only the key count and the keys in index order are compared; the stored
        // booleans are ignored.
        if (AndroidVersion.SDK_INT < 24) {
            if (this.array.size() != otherSet.array.size()) return false;
            for (int i = 0; i < array.size(); ++i) {
                if (keyAt(i) != otherSet.keyAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.array.equals(otherSet.array);
    }

    @Override
    public final int hashCode() {
        if (AndroidVersion.SDK_INT < 24) {
            // Example: keys {3, 5} give (2*31+3)*31+5 = 2020.
            int hash = array.size();
            for (int i = 0; i < array.size(); ++i) {
                hash = hash * 31 + keyAt(i);
            }
            return hash;
        }
        return array.hashCode();
    }

    public final int keyAt(int index) {
        // Checks the index against 0 and the size through Assertions2 before reading.
        Assertions2.checkIndex(index, 0, array.size());
        return array.keyAt(index);
    }

    BooleanSparseSet(SparseBooleanArray array, Token token) {
        this.array = array;
    }
    
    public final int size() {
        return this.array.size();
    }

    /**
     * The argument is a key, not a position; a key missing from the array gives false.
     */
    public final boolean get(int index) {
        return this.array.get(index);
    }
}
