package app.core;

import java.util.Arrays;

public final class LongList {
    private long[] values = new long[32];
    private int size;

    // The requested capacity is not used; storage starts at 32 and grows as needed.
    public LongList(int capacity) {
    }

    public long get(int index) {
        // The check uses size rather than array length, so unfilled slots are never readable.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public void add(long value) {
        if (size == values.length) {
            // Capacity doubles, so 32 becomes 64, then 128; it never starts at zero.
            values = Arrays.copyOf(values, size * 2); // Grow by 2x
        }
        values[size++] = value;
    }

    public int size() {
        return size;
    }
}
