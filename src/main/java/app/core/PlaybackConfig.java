/*
 * Holds playback limits and flags, each fixed by its initialiser, so every instance carries the
 * same values.
 */
package app.core;

import android.text.TextUtils;

public final class PlaybackConfig {
   public final boolean isCustomEnabled = false;
   public final boolean isCacheEnabled = true;
   public final int maxBitrate = Integer.MAX_VALUE;
   public final int minBitrate = Integer.MAX_VALUE;
   public final String label = null;
   public final int maxBufferMs = Integer.MAX_VALUE;
   public final boolean isLiveEnabled = true;
   public final boolean isSeekEnabled = true;
   public final int maxWidth = Integer.MAX_VALUE;
   public final int maxHeight = Integer.MAX_VALUE;
   public final boolean isAdaptiveEnabled = true;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && PlaybackConfig.class == other.getClass()) {
         PlaybackConfig config = (PlaybackConfig)other;
         return TextUtils.equals(this.label, config.label) && TextUtils.equals(this.label, config.label);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
