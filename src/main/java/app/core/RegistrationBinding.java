/*
 * Holds a segment state and a player error, and on each result passes both to onPlayerError.
 */
package app.core;

public final class RegistrationBinding implements ResultCallback15 {

  public final TrackSegmentState segmentState;
  public final PlayerError playerError;

  public RegistrationBinding(TrackSegmentState segmentState, PlayerError playerError) {
    this.segmentState = segmentState;
    this.playerError = playerError;
  }

  /**
   * The listener is cast, so an object that is not a PlaybackEventListener throws
   * ClassCastException.
   */
  @Override
  public void onResult(Object listener) {
    ((PlaybackEventListener) listener).onPlayerError(segmentState, playerError);
  }
}
