/*
 * Callback that keeps a TrackSegmentState. onResult only casts its argument to
 * PlaybackEventListener, which throws ClassCastException for any other non-null type.
 */
package app.core;

public final class IntListener implements ResultCallback15 {
    public final TrackSegmentState state;

    public IntListener(TrackSegmentState state, int i, int i2) {
        this.state = state;
    }

    @Override
    public final void onResult(Object obj) {
        PlaybackEventListener playbackEventListener = (PlaybackEventListener) obj;
    }
}
