package app.core;

public final class ResultDispatcher2 implements ResultCallback15 {
   public final TrackSegmentState trackState;
   public final ResultHandler handler;

   public ResultDispatcher2(TrackSegmentState trackState, ResultHandler handler) {
      this.trackState = trackState;
      this.handler = handler;
   }

   // Only casts the result; nothing else is done with it.
   @Override
	public final void onResult(Object result) {
      // A result of any other type throws ClassCastException, while null passes the cast.
      PlaybackEventListener listener = (PlaybackEventListener)result;
   }
}
