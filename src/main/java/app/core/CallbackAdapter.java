/*
 * Holds the TrackSegmentState passed at construction, and on each result casts the received object
 * to PlaybackEventListener.
 */
package app.core;

public final class CallbackAdapter implements ObjectCallback {
   public final TrackSegmentState trackSegmentState;

   public CallbackAdapter(TrackSegmentState trackSegmentState) {
      this.trackSegmentState = trackSegmentState;
   }

   @Override
   public final void onResult(Object result) {
      PlaybackEventListener listener = (PlaybackEventListener) result;
   }
}
