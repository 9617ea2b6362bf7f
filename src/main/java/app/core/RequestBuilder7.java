/*
 * Builds SinglePeriodMediaSource instances that share one ByteSource, TaskHolder and LoadTracker
 * given to or created in the constructor. setBufferSize changes the size passed to sources created
 * after it is called.
 */
package app.core;

import java.util.Objects;

public final class RequestBuilder7 implements SourceFactory
{
    private final LoadTracker tracker;
    private final ByteSource byteSource;
    private int bufferSize;
    private final TaskHolder taskHolder;
    private final CacheConfig cache;
    
    public final SinglePeriodMediaSource createMediaSource(final MediaEntry mediaEntry) {
        // The entry must carry a localConfig. If it is null, a NullPointerException is thrown
        // before any source is built.
        Objects.requireNonNull(mediaEntry.localConfig);
        // DRM support is fixed to DrmSupport.NONE and the last two arguments are always null.
        return new SinglePeriodMediaSource(mediaEntry, this.byteSource, this.taskHolder, DrmSupport.NONE, this.tracker, this.bufferSize, null, null);
    }
    
    public final RequestBuilder7 setBufferSize(final int bufferSize) {
        // Affects only sources created after this call. Returns this so calls can be chained.
        this.bufferSize = bufferSize;
        return this;
    }
    
    public RequestBuilder7(final ByteSource byteSource, final TaskHolder taskHolder, final byte[] array) {
        final CacheConfig cache = new CacheConfig();
        final LoadTracker tracker = new LoadTracker(-1);
        this.byteSource = byteSource;
        this.taskHolder = taskHolder;
        this.cache = cache;
        this.tracker = tracker;
        // The default buffer size is 1048576, which is 1024 × 1024.
        this.bufferSize = 1048576;
    }
}
