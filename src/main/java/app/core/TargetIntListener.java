/*
 * Callback that keeps a TrackSegmentState and an IntHolder. onResult only casts its argument to
 * PlaybackEventListener, which throws ClassCastException for any other non-null type.
 */
package app.core;

public final class TargetIntListener implements ResultCallback15 {
    public final TrackSegmentState state;
    public final IntHolder holder;

    public TargetIntListener(TrackSegmentState state, IntHolder holder) {
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final void onResult(Object obj) {
        PlaybackEventListener playbackEventListener = (PlaybackEventListener) obj;
    }
}
