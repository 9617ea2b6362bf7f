/*
 * Wraps a SeekMap: seekability and duration pass through unchanged, while seek point byte
 * positions are shifted by the tracker's offset.
 */
package app.core;

final class TimeOffsetSequence implements SeekMap {

   final OffsetTracker tracker;

   final SeekMap delegate;

   @Override
   public final EntryPair getSeekPoints(long timeUs) {
       EntryPair seekPoints = this.delegate.getSeekPoints(timeUs);
       // Times stay as given and only positions move; for example, position 100 with an offset of
       // 20 becomes 120, and this applies to both points.
       return new EntryPair(new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + OffsetTracker.offsetOf(this.tracker)), new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + OffsetTracker.offsetOf(this.tracker)));
   }

   TimeOffsetSequence(OffsetTracker tracker, SeekMap delegate) {
       this.tracker = tracker;
       this.delegate = delegate;
   }

   @Override
   public final boolean isSeekable() {
       return this.delegate.isSeekable();
   }

   @Override
   public final long getDurationUs() {
       return this.delegate.getDurationUs();
   }
}
