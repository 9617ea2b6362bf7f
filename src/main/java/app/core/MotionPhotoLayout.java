/*
 * Describes the items packed into a motion photo and locates the still image and the video inside
 * the file. getMetadata walks the entries backward from the data end. Entries after the first each
 * claim offsetUs bytes before the previous start, and the first entry spans from 0 to its end
 * minus lengthUs.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

final class MotionPhotoLayout {
   public final long photoPresentationTimestampUs;
   /**
    * Entries are ordered from the start of the file; getMetadata reads them from last to first.
    */
   public final List<Entry> entries;

   public static final class Entry {
      public final String mimeType;
      public final String name;
      public final long offsetUs;
      public final long lengthUs;

      public Entry(String mimeType, String name, long offsetUs, long lengthUs) {
          this.mimeType = mimeType;
          this.name = name;
          this.offsetUs = offsetUs;
          this.lengthUs = lengthUs;
      }
   }

   public MotionPhotoLayout(long photoPresentationTimestampUs, List<Entry> entries) {
      this.photoPresentationTimestampUs = photoPresentationTimestampUs;
      this.entries = entries;
   }

   @Nullable
   public MotionPhotoMetadata getMetadata(long dataEndPosition) {
      // A photo and a video need at least two entries; with fewer, no metadata is returned.
      if (entries.size() < 2) {
         return null;
      } else {
         boolean videoOffsetFound = false;
         long photoStartPosition = -1L;
         long photoSize = -1L;
         long videoStartOffset = -1L;
         long videoSize = -1L;
         // Example: data end 1000 and entries [jpeg (length 0), video/mp4 (offset 400)]. The video
         // entry spans 600 to 1000, giving video offset 600 and size 400. The first entry spans 0
         // to 600, giving photo start 0 and size 600.
         long itemStartPosition = dataEndPosition;

         // Walks the entries from the end of the data back to the start.
         for (int entryIndex = entries.size() - 1; entryIndex >= 0; --entryIndex) {
            Entry entry = entries.get(entryIndex);
            // Once a video entry is seen, the flag stays set until a non-empty span is recorded. A
            // zero-offset video entry therefore takes the next earlier non-empty span.
            videoOffsetFound |= "video/mp4".equals(entry.mimeType);

            long itemEndPosition;
            if (entryIndex == 0) {
               // For the first entry, lengthUs is subtracted from the end, so a non-zero value
               // shrinks the photo. For example, 600 minus 20 gives a photo size of 580.
               itemEndPosition = itemStartPosition - entry.lengthUs;
               itemStartPosition = 0L;
            } else {
               itemEndPosition = itemStartPosition;
               itemStartPosition = itemStartPosition - entry.offsetUs;
            }

            if (videoOffsetFound && itemStartPosition != itemEndPosition) {
               videoSize = itemEndPosition - itemStartPosition;
               videoStartOffset = itemStartPosition;
               videoOffsetFound = false;
            }

            if (entryIndex == 0) {
               photoStartPosition = itemStartPosition;
               photoSize = itemEndPosition;
            }
         }

         // Without a video span, the video fields stay -1 and null is returned.
         if (videoStartOffset != -1L && videoSize != -1L && photoStartPosition != -1L && photoSize != -1L) {
            return new MotionPhotoMetadata(photoStartPosition, photoSize, photoPresentationTimestampUs, videoStartOffset, videoSize);
         } else {
            return null;
         }
      }
   }
}
