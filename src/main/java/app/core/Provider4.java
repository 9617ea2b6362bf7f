/*
 * A generic provider with a single get(). Callers in this package use it raw and cast the result.
 */
package app.core;

public interface Provider4<T> {
    T get();
}
