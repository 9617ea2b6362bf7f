/*
 * Callback holding a TrackSegmentState; onResult's argument must be a PlaybackEventListener, or
 * the cast throws ClassCastException.
 */
package app.core;

public final class ResultCallbackAdapter implements ResultCallback15 {

    public final TrackSegmentState state;

    public ResultCallbackAdapter(TrackSegmentState trackSegmentState, int i) {
        this.state = trackSegmentState;
    }

    @Override
    public final void onResult(Object obj) {
        PlaybackEventListener playbackEventListener = (PlaybackEventListener) obj;
    }
}
