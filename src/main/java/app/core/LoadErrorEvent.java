/*
 * Captures a load error's segment state, request, callback, exception and cancelled flag so they
 * can be delivered later. onResult casts its argument to PlaybackEventListener and passes all five
 * to onLoadError unchanged.
 */
package app.core;

import java.io.IOException;

public final class LoadErrorEvent implements ResultCallback15 {
    public final TrackSegmentState segmentState;
    public final LoadRequest loadRequest;
    public final ErrorCallback2 errorCallback;
    public final IOException exception;
    public final boolean cancelled;

    public LoadErrorEvent(TrackSegmentState analyticsCallback, LoadRequest loadRequest, ErrorCallback2 loadErrorInfo, IOException exception, boolean cancelled) {
        this.segmentState = analyticsCallback;
        this.loadRequest = loadRequest;
        this.errorCallback = loadErrorInfo;
        this.exception = exception;
        this.cancelled = cancelled;
    }

    /**
     * An argument that is not a PlaybackEventListener throws ClassCastException here.
     */
    @Override
    public final void onResult(Object obj) {
        ((PlaybackEventListener) obj).onLoadError(this.segmentState, this.loadRequest, this.errorCallback, this.exception, this.cancelled);
    }
}
