/*
 * Holds an immutable set of ints in a SparseBooleanArray, built through Builder, whose build()
 * hands over its array and blocks further adds. Members can be tested with contains and
 * containsAny, or listed in ascending order by index with get.
 */
package app.core;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public final class IntSet {

    private final SparseBooleanArray values;

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IntSet)) {
            return false;
        }
        IntSet that = (IntSet) other;
        // On older platform levels, equality is checked by walking keys by index instead of
        // delegating to the array.
        if (PlatformInfo.SDK_INT < 24) {
            if (this.size() != that.size()) {
                return false;
            }
            for (int i = 0; i < this.size(); i++) {
                // Keys are kept in ascending order, so comparing by index compares the two sets as
                // sorted lists.
                if (this.get(i) != that.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.values.equals(that.values);
    }

    @Override
    public int hashCode() {
        if (PlatformInfo.SDK_INT < 24) {
            int hashCode = size();
            for (int i = 0; i < size(); i++) {
                // Example for the set {2, 5}: start at size 2, then 31*2+2 = 64, then 31*64+5 =
                // 1989.
                hashCode = 31 * hashCode + get(i);
            }
            return hashCode;
        }
        return values.hashCode();
    }

    public boolean containsAny(int... values) {
        for (int value : values) {
            if (this.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public int get(int index) {
        Assertions3.checkInRange(index, 0, size());
        // keyAt(index) returns the index-th smallest stored value.
        return values.keyAt(index);
    }

    private IntSet(SparseBooleanArray values) {
        this.values = values;
    }

    public boolean contains(int value) {
        // Values that were never added read as false.
        return values.get(value);
    }

    public int size() {
        return values.size();
    }

    public static final class Builder {

        private final SparseBooleanArray values;
        private boolean built;

        public Builder() {
            values = new SparseBooleanArray();
        }

        public Builder add(int value) {
            Assertions3.checkState(!built);
            // Adding a value that is already present just sets it to true again, so the set holds
            // no duplicates.
            values.append(value, true);
            return this;
        }

        public Builder addAll(IntSet set) {
            for (int i = 0; i < set.size(); i++) {
                add(set.get(i));
            }
            return this;
        }

        public Builder addAll(int... values) {
            for (int value : values) {
                add(value);
            }
            return this;
        }

        public Builder addIf(int value, boolean condition) {
            if (condition) {
                return add(value);
            }
            return this;
        }

        public IntSet build() {
            Assertions3.checkState(!built);
            // The built IntSet shares this array, so marking the builder as built stops later add
            // calls from changing a finished set.
            built = true;
            return new IntSet(values);
        }
    }
}
