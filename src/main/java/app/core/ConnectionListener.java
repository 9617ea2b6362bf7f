package app.core;

/**
 * Told when the connection to the playback service is made (see PlaybackProvider).
 */
public interface ConnectionListener {
    void onConnected();
}
