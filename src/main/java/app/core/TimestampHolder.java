/*
 * Mutable holder for a single public long timestamp, which is 0 until it is set.
 */
package app.core;

public final class TimestampHolder {
    public long timestamp;
}
