/*
 * Declares a single argument-free check that reports its outcome as a boolean.
 */
package app.core;

public interface Checkable {
    boolean check();
}
