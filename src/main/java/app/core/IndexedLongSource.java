package app.core;

/**
 * A {@link LongSource} that supports random access.
 */
public interface IndexedLongSource extends LongSource {
    long get(int i);

    /**
     * Takes only a size; no start index is given.
     */
    IndexedLongSource slice(int size);
}
