/*
 * Immutable record of per-ad-group state codes, ad durations and URIs, together with a group
 * count. withAdCount returns a grown copy instead of changing this object. equals and hashCode
 * compare the count and the three arrays. nextAdGroupIndex scans the state codes for the next
 * group whose code is 0 or 1. The private constructor requires states and uris to have equal
 * length, and it sets the resume position, content duration and prepared flag to 0, 0 and false
 * whatever values it is passed.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class AdPlaybackState2 {
   public static final Factory2 BUNDLE_CREATOR = SharedInstance6.INSTANCE;
   public final long resumePositionUs;
   public final long contentDurationUs;
   public final int adGroupCount;
   public final int[] states;
   public final long[] adDurationsUs;
   public final Uri[] uris;
   public final boolean prepared;


   @CheckResult
   public final AdPlaybackState2 withAdCount(int count) {
      int[] oldStates = this.states;
      int statesLength = oldStates.length;
      // Arrays only grow. With two groups, count 5 gives length 5 and new slots 2 to 4, while
      // count 1 keeps length 2 but records adGroupCount 1.
      int newStatesLength = Math.max(count, statesLength);
      int[] newStates = Arrays.copyOf(oldStates, newStatesLength);
      Arrays.fill(newStates, statesLength, newStatesLength, 0);
      long[] oldDurations = this.adDurationsUs;
      int durationsLength = oldDurations.length;
      int newDurationsLength = Math.max(count, durationsLength);
      long[] newDurations = Arrays.copyOf(oldDurations, newDurationsLength);
      // New duration slots get -9223372036854775807 (Long.MIN_VALUE + 1) rather than 0.
      Arrays.fill(newDurations, durationsLength, newDurationsLength, -9223372036854775807L);
      // uris is sized from the state length so that the constructor's equal-length check passes.
      Uri[] newUris = (Uri[])Arrays.copyOf(this.uris, newStatesLength);
      return new AdPlaybackState2(0L, count, newStates, newUris, newDurations, 0L, false);
   }

   public AdPlaybackState2(long timeUs) {
      // timeUs is not used, and the result has adGroupCount -1 and empty arrays.
      this(0L, -1, new int[0], new Uri[0], new long[0], 0L, false);
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if(this == other) {
         return true;
      } else if(other == null || AdPlaybackState2.class != other.getClass()) {
         return false;
      } else {
         AdPlaybackState2 that = (AdPlaybackState2)other;
         boolean result;
         if(this.adGroupCount == that.adGroupCount && Arrays.equals(this.uris, that.uris) && Arrays.equals(this.states, that.states) && Arrays.equals(this.adDurationsUs, that.adDurationsUs)) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes the same four values that equals compares, so equal objects hash alike; 961 is 31
      // squared.
      return (((this.adGroupCount * 961 + Arrays.hashCode(this.uris)) * 31 + Arrays.hashCode(this.states)) * 31 + Arrays.hashCode(this.adDurationsUs)) * 961;
   }

   private AdPlaybackState2(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentDurationUs, boolean prepared) {
      boolean lengthsMatch;
      if(states.length == uris.length) {
         lengthsMatch = true;
      } else {
         lengthsMatch = false;
      }

      Assertions.checkArgument(lengthsMatch);
      this.resumePositionUs = 0L;
      this.adGroupCount = count;
      this.states = states;
      this.uris = uris;
      this.adDurationsUs = durationsUs;
      this.contentDurationUs = 0L;
      this.prepared = false;
   }

   public final int nextAdGroupIndex(@IntRange(
      from = -1L
   ) int fromIndex) {
      // A fromIndex of -1 starts the scan at group 0. Example: states {2, 0, 3} scanned from -1
      // skip index 0 and return 1. If no code from the start point onward is 0 or 1, the result is
      // states.length.
      int index = fromIndex + 1;

      while(true) {
         int[] allStates = this.states;
         if(index < allStates.length) {
            int state = allStates[index];
            if(state != 0 && state != 1) {
               ++index;
               continue;
            }
         }

         return index;
      }
   }
}
