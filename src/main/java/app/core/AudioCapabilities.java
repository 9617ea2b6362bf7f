/*
 * Holds a sorted list of supported audio encodings and, for a given media format, decides which
 * encoding and channel configuration to output. getEncodingAndChannelCount maps the format's MIME
 * type and codecs to an encoding. When the preferred encoding is not in the list, it falls back to
 * a related one. It then takes a channel count from the format, from the platform on API 29 and
 * up, or from a static per-encoding default table built in the static block. isSupported depends
 * on the constructor's sort, because it searches with binary search.
 */
package app.core;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.u39a;
import com.google.android.gms.internal.ads.zzfvq;

import java.util.Arrays;
import java.util.Objects;

public final class AudioCapabilities {
   /**
    * Supports encodings 2, 5 and 6.
    */
   private static final AudioCapabilities SURROUND_CAPABILITIES = new AudioCapabilities(new int[]{2, 5, 6}, 8);
   private static final zzfvq CHANNEL_COUNT_MAP;
   public static final AudioCapabilities DEFAULT_CAPABILITIES;
   private final int maxChannelCount;
   private final int[] supportedEncodings;

   public AudioCapabilities(@Nullable int[] supportedEncodings, int maxChannelCount) {
      // Sorting a copy leaves the caller's array untouched, and the sort is required because
      // isSupported uses binary search.
      this.supportedEncodings = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
      Arrays.sort(this.supportedEncodings);
      this.maxChannelCount = 8;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AudioCapabilities)) {
         return false;
      } else {
         AudioCapabilities that = (AudioCapabilities)other;
         return !Arrays.equals(this.supportedEncodings, that.supportedEncodings) ? false : true;
      }
   }

   /**
    * Returns a pair of encoding and channel configuration, or null when the encoding or the
    * channel count cannot be output.
    */
   @Nullable
   public final android.util.Pair getEncodingAndChannelCount(Format format) {
      String mimeType = format.sampleMimeType;
      Objects.requireNonNull(mimeType);
      int encoding = MimeUtil.getEncoding(mimeType, format.codecs);
      zzfvq channelCountMap = CHANNEL_COUNT_MAP;
      // An encoding missing from the default table is rejected here, even if it appears in
      // supportedEncodings.
      if (!channelCountMap.containsKey(encoding)) {
         return null;
      } else {
         // Encoding 18 is kept only when supported and otherwise becomes 6; encoding 8 likewise
         // falls back to 7 just below.
         if (encoding == 18) {
            if (!this.isSupported(18)) {
               encoding = 6;
            } else {
               encoding = 18;
            }
         }

         if (encoding == 8 && !this.isSupported(8)) {
            encoding = 7;
         }

         // The encoding chosen after fallback must itself be supported; for example, a format that
         // resolves to 8 on capabilities holding neither 8 nor 7 yields null.
         if (!this.isSupported(encoding)) {
            return null;
         } else {
            int channelCount = format.channelCount;
            // A known channel count is used as given and rejected above 8; an unknown count (-1),
            // or any count for encoding 18, instead comes from the platform maximum on API 29+ or
            // from the table default below that.
            if (channelCount != -1 && encoding != 18) {
               if (channelCount > 8) {
                  return null;
               }
            } else {
               int sampleRate = format.sampleRate;
               if (sampleRate == -1) {
                  // A missing sample rate defaults to 48000 for the platform query.
                  sampleRate = 48000;
               }

               if (MathUtil.SDK_INT >= 29) {
                  channelCount = DirectPlaybackSupport.getMaxChannelCount(encoding, sampleRate);
               } else {
                  Integer defaultCount = (Integer)channelCountMap.getOrDefault(encoding, 0);
                  Objects.requireNonNull(defaultCount);
                  channelCount = defaultCount;
               }
            }

            int outputChannels = channelCount;
            // On API 28 and below, 7 channels round up to 8 and 3 to 5 channels round up to 6; for
            // example, a 5-channel format ends up as 6.
            if (MathUtil.SDK_INT <= 28) {
               if (channelCount == 7) {
                  outputChannels = 8;
               } else {
                  outputChannels = channelCount;
                  if (channelCount == 3 || channelCount == 4 || channelCount == 5) {
                     outputChannels = 6;
                  }
               }
            }

            int adjustedChannels = outputChannels;
            // On API 26 and below, the device named "fugu" has mono widened to 2 channels.
            if (MathUtil.SDK_INT <= 26) {
               adjustedChannels = outputChannels;
               if ("fugu".equals(MathUtil.DEVICE)) {
                  adjustedChannels = outputChannels;
                  if (outputChannels == 1) {
                     adjustedChannels = 2;
                  }
               }
            }

            // A clamp result of 0 means there is no usable channel configuration, so null is
            // returned instead of a pair.
            int channelConfig = MathUtil.clamp(adjustedChannels);
            return channelConfig == 0 ? null : Pair.create(encoding, channelConfig);
         }
      }
   }

   /**
    * Shares the static default table with other classes in the package.
    */
   static zzfvq getChannelCountMap() {
      return CHANNEL_COUNT_MAP;
   }

   @Override
   public final int hashCode() {
      // For encodings [2] and a max of 8, this gives Arrays.hashCode([2]) = 33, then 33 * 31 + 8 =
      // 1031.
      return Arrays.hashCode(this.supportedEncodings) * 31 + this.maxChannelCount;
   }

   @Override
   public final String toString() {
      int maxChannels = this.maxChannelCount;
      String encodings = Arrays.toString(this.supportedEncodings);
      // The capacity is only a starting size; StringBuilder grows as needed for the full text.
      return (new StringBuilder(String.valueOf(encodings).length() + 52)).append("AudioCapabilities[maxChannelCount=").append(maxChannels).append(", supportedEncodings=").append(encodings).append("]").toString();
   }

   /**
    * A negative binarySearch result means the encoding is absent; the result is correct only
    * because the array is sorted.
    */
   public final boolean isSupported(int encoding) {
      return Arrays.binarySearch(this.supportedEncodings, encoding) >= 0;
   }

   static {
      // The default capabilities support only encoding 2.
      DEFAULT_CAPABILITIES = new AudioCapabilities(new int[]{2}, 8);
      // The table built here sets both which encodings getEncodingAndChannelCount accepts at all
      // and the default channel count it uses below API 29.
      u39a builder = new u39a();
      Integer five = 5;
      Integer six = 6;
      builder.¢(five, six);
      builder.¢(17, six);
      builder.¢(7, six);
      builder.¢(18, six);
      builder.¢(six, 8);
      builder.¢(8, 8);
      builder.¢(14, 8);
      CHANNEL_COUNT_MAP = builder.¤();
   }
}
