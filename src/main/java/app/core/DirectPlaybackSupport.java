/*
 * Asks the platform which audio encodings and channel counts the device can play directly, with
 * one shared set of audio attributes for every check. findMaxChannelCount probes one encoding and
 * sample rate at each channel count from 8 down. getSupportedEncodings probes each encoding in the
 * AudioCapabilities key set at one fixed format and returns the accepted ones as a primitive int
 * array. Apart from the shared attributes, neither method keeps any state.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

import com.google.android.gms.internal.ads.u397;
import com.google.android.gms.internal.ads.zzfvn;

import java.util.Iterator;
import java.util.Objects;

@RequiresApi(29)
final class DirectPlaybackSupport {
   /**
    * Built once and reused in every direct-playback query, so all checks use the same usage,
    * content type and flags.
    */
   private static final AudioAttributes ATTRIBUTES = (new AudioAttributes.Builder()).setUsage(1).setContentType(3).setFlags(0).build();

   @DoNotInline
   public static int findMaxChannelCount(int encoding, int sampleRate) {
      // Counting down makes the first supported count the largest one; e.g. if 8 and 7 fail but 6
      // passes, 6 is returned and lower counts are never probed.
      for(int channelCount = 8; channelCount > 0; --channelCount) {
         if (AudioTrack.isDirectPlaybackSupported((new AudioFormat.Builder()).setEncoding(encoding).setSampleRate(sampleRate).setChannelMask(AndroidVersion.channelMaskForCount(channelCount)).build(), ATTRIBUTES)) {
            return channelCount;
         }
      }

      // Zero means no count from 1 to 8 was accepted for this encoding and rate.
      return 0;
   }

   @DoNotInline
   public static int[] getSupportedEncodings() {
      u397 encodingListBuilder = zzfvn.zzi();

      Iterator iterator = AudioCapabilities.getInstance().keySet().zze_2();

      int encoding;
      while(iterator.hasNext()) {
         encoding = (Integer)iterator.next();
         // Each candidate is tested only at 48000 Hz with channel mask 12, so a listed encoding is
         // known to work at that configuration alone.
         if (AudioTrack.isDirectPlaybackSupported((new AudioFormat.Builder()).setChannelMask(12).setEncoding(encoding).setSampleRate(48000).build(), ATTRIBUTES)) {
            encodingListBuilder.µ(encoding);
         }
      }

      // Encoding 2 is added without a probe, so it is part of the result whatever the checks above
      // return.
      encodingListBuilder.µ(2);
      Object[] values = encodingListBuilder.À().toArray();
      int length = values.length;
      int[] encodings = new int[length];
      for (int i = 0; i < length; i++) {
         Object value = values[i];
         // A null entry throws NullPointerException here rather than being unboxed.
         Objects.requireNonNull(value);
         encodings[i] = ((Number) value).intValue();
      }
      return encodings;
   }
}
