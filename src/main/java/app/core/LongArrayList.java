/*
 * Growable list of primitive longs offering append, indexed read and size, with no boxing.
 */
package app.core;

import java.util.Arrays;

public final class LongArrayList {
    private int size;
    private long[] values;

    public LongArrayList(int initialCapacity) {
        this.values = new long[32];
    }

    public final int size() {
        return this.size;
    }

    public final long get(int i) {
        // Slots past size exist in the array but are rejected here, as are negative indices.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException("Invalid index " + i + ", size is " + this.size);
        }
        return this.values[i];
    }

    public final void add(long value) {
        if (this.size == this.values.length) {
            // When full, capacity doubles: the 33rd add copies 32 values into a 64-slot array.
            this.values = Arrays.copyOf(this.values, this.size + this.size);
        }
        long[] array = this.values;
        int i = this.size;
        this.size = i + 1;
        array[i] = value;
    }
}
