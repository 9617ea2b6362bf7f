/*
 * Callbacks for a FutureWrapper's lifecycle: start, stop, finish, and error with its cause.
 */
package app.core;

public interface StateListener {
    void onStart(FutureWrapper future);
    void onStop(FutureWrapper future);
    void onFinish(FutureWrapper future);
    void onError(FutureWrapper future, Throwable error);
}
