/*
 * Callback that keeps a TrackSegmentState. onResult only casts its argument to
 * PlaybackEventListener, which throws ClassCastException for any other non-null type.
 */
package app.core;

public final class TargetListener implements ResultCallback15 {
    public final TrackSegmentState state;

    public TargetListener(TrackSegmentState state, float f) {
        this.state = state;
    }

    @Override
    public final void onResult(Object obj) {
        PlaybackEventListener playbackEventListener = (PlaybackEventListener) obj;
    }
}
