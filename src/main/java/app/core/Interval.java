package app.core;

public final class Interval {
    public final String name;
    public final String value;
    public final long start;
    public final long end;

    /**
     * Stores the values as given. Nothing checks that start is at most end.
     */
    public Interval(String str, String str2, long j, long j2) {
        this.name = str;
        this.value = str2;
        this.start = j;
        this.end = j2;
    }
}
