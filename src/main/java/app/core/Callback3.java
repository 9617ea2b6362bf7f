/*
 * Declares a one-method callback that receives a result of type T.
 */
package app.core;

public interface Callback3<T> {
    void onResult(T data);
}
