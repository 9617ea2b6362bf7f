package app.core;

/**
 * Receives the result of an asynchronous playback request (for playIndex: whether the item
 * started).
 */
public interface PlayIndexCallback<T> {
    void onResult(T result);

    default void onValue(T value) {
        onResult(value);
    }
}
