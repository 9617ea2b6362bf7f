package app.core;

/**
 * Told by the media-session handler each time the session's metadata has been updated, so the
 * owner can refresh the playback state it publishes.
 */
public interface SessionListener {
    void onMetadataUpdated();
}
