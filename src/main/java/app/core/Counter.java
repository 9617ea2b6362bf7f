/*
 * Mutable holder for one int count that callers read and change directly.
 */
package app.core;

final class Counter {
    public int count;
}
