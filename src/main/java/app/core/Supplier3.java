/*
 * A generic source whose get() returns a value of type T.
 */
package app.core;

public interface Supplier3<T> {

    T get();
}
