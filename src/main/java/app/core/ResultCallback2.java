/*
 * Callback that keeps a TrackSegmentState. On a result it only casts that result to
 * PlaybackEventListener, so a result of another type throws ClassCastException.
 */
package app.core;

public final class ResultCallback2 implements ResultCallback15 {
    public final TrackSegmentState trackSegmentState;

    public ResultCallback2(TrackSegmentState trackSegmentState) {
        this.trackSegmentState = trackSegmentState;
    }

    @Override
    public final void onResult(Object result) {
        PlaybackEventListener listener = (PlaybackEventListener) result;
    }
}
