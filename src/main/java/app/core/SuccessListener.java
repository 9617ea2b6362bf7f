/*
 * Generic callback receiving the result of a task that succeeded.
 */
package app.core;

public interface SuccessListener<TResult> {
    void onSuccess(TResult tresult);
}
