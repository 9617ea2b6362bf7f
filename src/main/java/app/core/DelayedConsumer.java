/*
 * Callback bound to a TrackSegmentState at construction; each result is cast to
 * PlaybackEventListener.
 */
package app.core;

public final class DelayedConsumer implements ResultCallback15 {
  public final TrackSegmentState state;

  public DelayedConsumer(TrackSegmentState state, long timeDiff) {
    this.state = state;
  }

  @Override
  public final void onResult(Object result) {
    PlaybackEventListener listener = (PlaybackEventListener) result;
  }
}
