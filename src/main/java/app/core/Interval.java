package app.core;

/**
 * Immutable record of a name, a value, and start and end longs. The constructor stores them
 * without checking that start is at most end.
 */
public final class Interval {
    public final String name;
    public final String value;
    public final long start;
    public final long end;

    public Interval(String name, String value, long start, long end) {
        this.name = name;
        this.value = value;
        this.start = start;
        this.end = end;
    }
}
