package app.core;

/**
 * What the playback core (PlaybackDelegate, PlaybackManager) tells its service: its lifecycle and
 * play state, whether to stay in the foreground, and when to stop (with the reason for the log).
 * stop, stopService and stopWithReason are the names the callers use for the same stop.
 */
public interface ServiceCallback {
    void onServiceCreate();

    void onPlaying();

    void setForeground(boolean foreground, String reason);

    void stop(boolean removeNotification, String reason);

    default void stopService(boolean removeNotification, String reason) {
        stop(removeNotification, reason);
    }

    default void stopWithReason(boolean removeNotification, String reason) {
        stop(removeNotification, reason);
    }

    void log(String message);

    void reportPlayState(int code, boolean suspended, String caller);

    void reportEvent(String event, String source);
}
