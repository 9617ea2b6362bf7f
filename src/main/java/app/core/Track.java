/*
 * Holds the fixed parameters of one media track: id, type, track and movie timescales, duration in
 * microseconds, format, NAL unit length size, sample transform, optional edit-list arrays and
 * optional per-index encryption boxes. Every field is final and is set once in the constructor.
 */
package app.core;

import androidx.annotation.Nullable;

public final class Track {
   @Nullable
   private final SampleEncryptionBox[] sampleEncryptionBoxes;
   public final long durationUs;
   @Nullable
   public final long[] editListDurations;
   @Nullable
   public final long[] editListMediaTimes;
   public final Format format;
   public final int id;
   public final long movieTimescale;
   public final int nalUnitLengthSize;
   public final int sampleTransform;
   public final long timescale;
   public final int type;

   public Track(int id, int type, long timescale, long movieTimescale, long durationUs, Format format, int nalUnitLengthSize, @Nullable SampleEncryptionBox[] sampleEncryptionBoxes, int sampleTransform, @Nullable long[] editListDurations, @Nullable long[] editListMediaTimes) {
      this.id = id;
      this.type = type;
      this.timescale = timescale;
      this.movieTimescale = movieTimescale;
      this.durationUs = durationUs;
      this.format = format;
      this.nalUnitLengthSize = nalUnitLengthSize;
      // The arrays are stored as given, not copied.
      this.sampleEncryptionBoxes = sampleEncryptionBoxes;
      this.sampleTransform = sampleTransform;
      this.editListDurations = editListDurations;
      this.editListMediaTimes = editListMediaTimes;
   }

   @Nullable
   public final SampleEncryptionBox getSampleEncryptionBox(int index) {
      SampleEncryptionBox[] boxes = this.sampleEncryptionBoxes;
      SampleEncryptionBox box;
      if (boxes == null) {
         box = null;
      } else {
         box = boxes[index];
      }

      return box;
   }
}
