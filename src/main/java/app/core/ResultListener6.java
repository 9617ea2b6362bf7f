/*
 * Callback that reports either a successful result object or the Throwable behind a failure.
 */
package app.core;

public interface ResultListener6 {
    void onSuccess(Object data);

    void onFailure(Throwable throwable);
}
