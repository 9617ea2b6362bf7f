package app.core;

import androidx.annotation.NonNull;

/**
 * Defines an interface for a cache store.
 */
public interface CacheStore {

    /**
     * Implementations must return a non-null directory for the request id.
     */
    @NonNull DirectoryProvider getDirectory(@NonNull String requestId);

    void put(@NonNull String key, @NonNull String type, long sizeBytes, @NonNull CacheEntry entry);

    boolean contains(@NonNull String version);

    boolean isEnabled();
}
