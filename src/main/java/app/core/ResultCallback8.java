/*
 * Holds a track state and a tag. onResult casts its argument to PlaybackEventListener, which
 * throws ClassCastException for any other non-null type.
 */
package app.core;

public final class ResultCallback8 implements ResultCallback15 {
    public final TrackSegmentState trackState;
    public final String tag;

    public ResultCallback8(TrackSegmentState trackState, String tag, long offsetUs, long lengthUs) {
        this.trackState = trackState;
        this.tag = tag;
    }

    @Override
    public final void onResult(Object result) {
        PlaybackEventListener listener = (PlaybackEventListener) result;
    }
}
