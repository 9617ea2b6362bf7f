/*
 * Mutable holder for one long value that callers can update in place through a shared reference.
 */
package app.core;

public final class LongHolder {
   public long value;
}
