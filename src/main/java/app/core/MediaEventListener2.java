/*
 * Callbacks for a media player's state, buffering progress, item index changes, completion, and
 * fatal or non-fatal errors with a message and cause.
 */
package app.core;

public interface MediaEventListener2 {
    void onStateChanged(boolean playWhenReady, long positionMs);

    void onBufferProgress(int bufferedMs, int totalMs);

    void onIndexChanged(int newIndex);

    void onFatalError(String message, Exception cause);

    void onCompleted();

    void onWarning(String message, Exception cause);
}
