/*
 * Seek map for unseekable media. It reports a fixed duration and answers every seek request with
 * the same pair, whose two entries are both the point at time zero and the given first byte
 * offset.
 */
package app.core;

public class ClockMap implements SeekMap {
   private final EntryPair seekPoints;
   private final long durationUs;

   public ClockMap(long durationUs, long firstSeekPointOffset) {
      this.durationUs = durationUs;
      SeekPoint firstSeekPoint;
      // An offset of 0 uses the constant SeekPoint.ZERO; any other offset, such as 44, gives new
      // SeekPoint(0, 44).
      if (firstSeekPointOffset == 0L) {
         firstSeekPoint = SeekPoint.ZERO;
      } else {
         firstSeekPoint = new SeekPoint(0L, firstSeekPointOffset);
      }

      this.seekPoints = new EntryPair(firstSeekPoint, firstSeekPoint);
   }

   @Override
   public final boolean isSeekable() {
      return false;
   }

   @Override
   public final EntryPair getSeekPoints(long timeUs) {
      return this.seekPoints;
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }
}
