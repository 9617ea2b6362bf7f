/*
 * Generic single-method conversion from a value of type F to T.
 */
package app.core;

public interface Transformer3<F, T> {
    T apply(F f);
}
