/*
 * ResultCallback15 that holds a TrackSegmentState and passes each result to zza.
 */
package app.core;

public final class ResultCallback16 implements ResultCallback15 {
  public final TrackSegmentState segmentState;

  public ResultCallback16(TrackSegmentState segmentState, long timeUs, int index) {
    this.segmentState = segmentState;
  }

  @Override
  public final void onResult(Object result) {
    zza(result);
  }

  public final void zza(Object result) {
    // The cast throws ClassCastException if the result is not a PlaybackEventListener.
    PlaybackEventListener listener = (PlaybackEventListener) result;
  }
}
