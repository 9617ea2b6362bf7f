package app.core;

/**
 * Told by PlayQueueCacheHandler, once the cached queue is back, which media was playing last and
 * at what position, so the player can resume there (PlaybackManager passes both to the engine).
 */
public interface LastPlayCallback {
    void setLastPosition(long position);

    void setLastMedia(String location);
}
