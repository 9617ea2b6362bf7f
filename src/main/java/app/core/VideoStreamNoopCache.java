/*
 * Serves precache requests without storing anything. Each isCached call derives a cache key from
 * the URL, notifies a still-reachable listener, logs a warning, posts a "noop" precache event and
 * reports a miss.
 */
package app.core;

/**
 * Cache that stores nothing; every request is reported as a noop.
 */
public final class VideoStreamNoopCache extends AbstractPrecacheTask {

    public VideoStreamNoopCache(VideoStreamCacheListener listener) {
        super(listener);
    }

    @Override
    public final boolean isCached(String url) {
        String key = DensityUtils3.toCacheKey(url);
        // The listener is held weakly by the base class and may already be gone, in which case no
        // key notification happens.
        VideoStreamCacheListener listener = (VideoStreamCacheListener) weakListener.get();
        if (listener != null && key != null) {
            listener.onCacheKey(key, this);
        }
        AdLog.logWarning("VideoStreamNoopCache is doing nothing.");
        postPrecacheEvent(
                url, key, "noop", "Noop cache is a noop.");
        // Always false, so callers never treat a URL as cached through this class.
        return false;
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    @Override
    public final void release2() {

    }
}
