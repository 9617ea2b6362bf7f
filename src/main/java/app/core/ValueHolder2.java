/*
 * Mutable holder of two untyped values and a long timestamp.
 */
package app.core;

public final class ValueHolder2 {
    public Object first;
    public Object second;
    public long timestamp;
}
