/*
 * Receives an Event2 of type T through its one onResult method.
 */
package app.core;

public interface ResultCallback3<T> {
    void onResult(Event2<T> event);
}
