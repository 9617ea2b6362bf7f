/*
 * Generic interface with a type parameter T and no methods.
 */
package app.core;

public interface ValueProvider2<T> {
}
