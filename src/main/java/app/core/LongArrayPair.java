package app.core;

/**
 * Holds two long arrays as public final fields. The references are kept as given, so the array
 * contents can still change.
 */
public final class LongArrayPair {

    public final long[] first;

    public final long[] second;

    public LongArrayPair(long[] first, long[] second) {
        this.first = first;
        this.second = second;
    }
}
