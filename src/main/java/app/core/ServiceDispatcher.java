/*
 * Captures a track segment state, format and cache key, then passes them to the object given to
 * each onResult call.
 */
package app.core;

public final class ServiceDispatcher implements ResultCallback15 {

    public final TrackSegmentState trackSegmentState;

    public final Format format;

    public final CacheKey2 cacheKey;

    public ServiceDispatcher(TrackSegmentState trackSegmentState, Format format, CacheKey2 cacheKey) {
        this.trackSegmentState = trackSegmentState;
        this.format = format;
        this.cacheKey = cacheKey;
    }

    /**
     * The argument must be a PlaybackEventListener, or the cast throws ClassCastException.
     */
    @Override
    public final void onResult(Object callback) {
        ((PlaybackEventListener) callback).onEvent(trackSegmentState, format, cacheKey);
    }
}
