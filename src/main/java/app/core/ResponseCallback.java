/*
 * A callback that holds a track segment state and a name. onResult casts its argument to
 * PlaybackEventListener, so a non-null result of any other type throws ClassCastException.
 */
package app.core;

public final class ResponseCallback implements ResultCallback15 {
   public final TrackSegmentState state;
   public final String name;

   public ResponseCallback(TrackSegmentState state, String name) {
      this.state = state;
      this.name = name;
   }

   @Override
   public final void onResult(Object result) {
      PlaybackEventListener listener = (PlaybackEventListener)result;
   }
}
