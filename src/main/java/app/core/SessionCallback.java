/*
 * ResultCallback15 that keeps a TrackSegmentState and casts each result to PlaybackEventListener.
 */
package app.core;

public final class SessionCallback implements ResultCallback15 {
  public final TrackSegmentState segmentState;

  public SessionCallback(TrackSegmentState segmentState) {
    this.segmentState = segmentState;
  }

  @Override
  public final void onResult(Object result) {
    PlaybackEventListener listener = (PlaybackEventListener) result;
  }
}
