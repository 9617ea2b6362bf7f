/*
 * Completion callback with a success signal and a failure that carries an exception.
 */
package app.core;

public interface TaskCallback {
    void onSuccess();
    void onFailure(Exception e);
}
