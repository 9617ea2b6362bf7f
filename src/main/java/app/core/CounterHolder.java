/*
 * Wraps a single mutable long, which callers read and write directly through value.
 */
package app.core;

public final class CounterHolder {
    public long value;
}
