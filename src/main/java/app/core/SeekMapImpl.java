/*
 * Seek map over a MediaSource whose data covers a byte range split into chunks. A time index
 * converts between chunk positions and times, and byte offsets are estimated by linear
 * interpolation across the range.
 */
package app.core;

final class SeekMapImpl implements SeekMap {
   final MediaSource mediaSource;

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final long getDurationUs() {
      // Duration is the time at a position equal to the chunk count, which is the end of the data.
      return MediaSource.getTimeIndex(this.mediaSource)
              .toTime(MediaSource.getChunkCount(this.mediaSource));
   }

   @Override
   public final SeekPoints getSeekPoints(long timeUs) {
      // Example: start 1000, end 101000, 100 chunks and position 50 give 1000 + 50·1000 − 30000 =
      // 21000. Position 0 gives 1000 − 30000, which is raised to the start, 1000.
      long position = MediaSource.getTimeIndex(this.mediaSource).toPosition(timeUs);
      // Estimated byte offset, moved back a little and kept inside the data range
      long offset = AndroidVersion.clamp(
         -30000L + (MediaSource.getStartOffset(this.mediaSource)
                 + position * (MediaSource.getEndOffset(this.mediaSource) - MediaSource.getStartOffset(this.mediaSource))
                 / MediaSource.getChunkCount(this.mediaSource)),
              MediaSource.getStartOffset(this.mediaSource),
              MediaSource.getEndOffset(this.mediaSource) + -1L
      );
      SeekPoint seekPoint;
      // The same point is used as both seek points, so a seek always lands on this single
      // estimate.
      return new SeekPoints(seekPoint = new SeekPoint(timeUs, offset), seekPoint);
   }

   SeekMapImpl(MediaSource source, EmptyMarker8 marker) {
      this.mediaSource = source;
   }
}
