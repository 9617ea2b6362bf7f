/*
 * Result callback that keeps a TrackSegmentState. onResult casts its argument to
 * PlaybackEventListener, so any other type throws ClassCastException.
 */
package app.core;

public final class ResultCallback17 implements ResultCallback15 {
    public final TrackSegmentState segmentState;

    public ResultCallback17(TrackSegmentState segmentState, int index, long start, long end) {
        this.segmentState = segmentState;
    }

    @Override
    public final void onResult(Object result) {
        PlaybackEventListener listener = (PlaybackEventListener) result;
    }
}
