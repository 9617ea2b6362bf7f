/*
 * Pairs a track segment state with an exception; onResult only casts the delivered object to
 * PlaybackEventListener, so a non-listener result fails with ClassCastException, and neither field
 * is read.
 */
package app.core;

public final class ErrorResultCallback implements ResultCallback {
    public final TrackSegmentState trackState;

    public final Exception error;

    public ErrorResultCallback(TrackSegmentState trackState, Exception error) {
        this.trackState = trackState;
        this.error = error;
    }

    @Override
    public final void onResult(Object result) {
        // Only checks the type of the delivered listener.
        PlaybackEventListener listener = (PlaybackEventListener) result;
    }
}
