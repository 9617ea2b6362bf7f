/*
 * Generic one-method mapping from an F value to a T result.
 */
package app.core;

public interface ValueMapper<F,T>  {
    T map(F from);
}
