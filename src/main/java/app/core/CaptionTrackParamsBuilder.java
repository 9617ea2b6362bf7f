/*
 * Gathers track-selection parameters for captions, video, audio and text in one mutable builder.
 * The builder starts either from fixed defaults or from a ParamsSnapshot, and callers then adjust
 * it through chained setters. Package code reads the gathered values through the static getters.
 * Only the caption languages, role flags, viewport size and orientation flag can change after
 * construction, because every other field is final.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class CaptionTrackParamsBuilder {
   private final HashMap selectionOverrides;
   private final int maxAudioBitrate;
   private final int maxAudioChannelCount;
   private final zzfvn preferredAudioLanguages;
   private final int maxVideoBitrate;
   private final int maxVideoFrameRate;
   private final int maxVideoHeight;
   private final int maxVideoWidth;
   private boolean viewportOrientationMayChange;

   /**
    * Starts every numeric limit and both viewport dimensions at Integer.MAX_VALUE, allows
    * orientation changes, sets roleFlags to 0, and creates a new, empty override map and
    * disabled-type set.
    */
   @Deprecated
   public CaptionTrackParamsBuilder() {
      this.maxVideoWidth = Integer.MAX_VALUE;
      this.maxVideoHeight = Integer.MAX_VALUE;
      this.maxVideoFrameRate = Integer.MAX_VALUE;
      this.maxVideoBitrate = Integer.MAX_VALUE;
      this.viewportWidth = Integer.MAX_VALUE;
      this.viewportHeight = Integer.MAX_VALUE;
      this.viewportOrientationMayChange = true;
      this.preferredVideoLanguages = zzfvn.zzo();
      this.preferredAudioLanguages = zzfvn.zzo();
      this.maxAudioChannelCount = Integer.MAX_VALUE;
      this.maxAudioBitrate = Integer.MAX_VALUE;
      this.preferredTextLanguages = zzfvn.zzo();
      this.preferredCaptionLanguages = zzfvn.zzo();
      this.roleFlags = 0;
      this.selectionOverrides = new HashMap();
      this.disabledTrackTypes = new HashSet();
   }

   /**
    * Reads the system captioning settings into this builder and returns the same builder so calls
    * can be chained. If captioning is off or the service is missing, nothing changes.
    */
   public final CaptionTrackParamsBuilder setCaptioningPreferences(Context context) {
      // On SDK levels below 23 the lookup runs only when the current thread has a Looper; from
      // level 23 it always runs.
      if (MathUtil.SDK_INT >= 23 || Looper.myLooper() != null) {
         CaptioningManager captioningManager = (CaptioningManager)context.getSystemService("captioning");
         if (captioningManager != null && captioningManager.isEnabled()) {
            // The role flags are set whenever captioning is enabled, even when the locale is null
            // and the caption languages stay as they were.
            roleFlags = 1088;
            Locale locale = captioningManager.getLocale();
            if (locale != null) {
               // Replaces any earlier caption-language preference with the single language taken
               // from the captioning locale.
               preferredCaptionLanguages = zzfvn.zzp(MathUtil.normalizeLanguage(locale));
            }
         }
      }
      return this;
   }

   /**
    * Takes the viewport, language preferences and role flags from the snapshot, but resets the
    * video and audio limits to Integer.MAX_VALUE instead of copying them. The disabled-type set
    * and the override map are copied into new containers, so later edits to this builder do not
    * reach the snapshot's collections.
    */
   protected CaptionTrackParamsBuilder(ParamsSnapshot params) {
      this.maxVideoWidth = Integer.MAX_VALUE;
      this.maxVideoHeight = Integer.MAX_VALUE;
      this.maxVideoFrameRate = Integer.MAX_VALUE;
      this.maxVideoBitrate = Integer.MAX_VALUE;
      this.viewportWidth = params.viewportWidth;
      this.viewportHeight = params.viewportHeight;
      this.viewportOrientationMayChange = params.viewportOrientationMayChange;
      this.preferredVideoLanguages = params.preferredVideoLanguages;
      this.preferredAudioLanguages = params.preferredAudioLanguages;
      this.maxAudioChannelCount = Integer.MAX_VALUE;
      this.maxAudioBitrate = Integer.MAX_VALUE;
      this.preferredTextLanguages = params.preferredTextLanguages;
      this.preferredCaptionLanguages = params.preferredCaptionLanguages;
      this.roleFlags = params.roleFlags;
      this.disabledTrackTypes = new HashSet(params.disabledTrackTypes);
      this.selectionOverrides = new HashMap(params.selectionOverrides);
   }

   static int getRoleFlags(CaptionTrackParamsBuilder builder) {
      return builder.roleFlags;
   }

   static int getViewportHeight(CaptionTrackParamsBuilder builder) {
      return builder.viewportHeight;
   }

   static int getViewportWidth(CaptionTrackParamsBuilder builder) {
      return builder.viewportWidth;
   }

   static zzfvn getPreferredAudioLanguages(CaptionTrackParamsBuilder builder) {
      return builder.preferredAudioLanguages;
   }

   static zzfvn getPreferredTextLanguages(CaptionTrackParamsBuilder builder) {
      return builder.preferredTextLanguages;
   }

   static zzfvn getPreferredCaptionLanguages(CaptionTrackParamsBuilder builder) {
      return builder.preferredCaptionLanguages;
   }

   static zzfvn getPreferredVideoLanguages(CaptionTrackParamsBuilder builder) {
      return builder.preferredVideoLanguages;
   }

   /**
    * Returns the builder's own map, not a copy, so changes made through it change this builder.
    */
   static HashMap getSelectionOverrides(CaptionTrackParamsBuilder builder) {
      return builder.selectionOverrides;
   }

   /**
    * Like the override map, this returns the live set, so callers who modify it modify the
    * builder.
    */
   static HashSet getDisabledTrackTypes(CaptionTrackParamsBuilder builder) {
      return builder.disabledTrackTypes;
   }

   static boolean getViewportOrientationMayChange(CaptionTrackParamsBuilder builder) {
      return builder.viewportOrientationMayChange;
   }

   private zzfvn preferredCaptionLanguages;
   private final zzfvn preferredTextLanguages;
   private final zzfvn preferredVideoLanguages;
   private final HashSet disabledTrackTypes;
   private int roleFlags;
   private int viewportWidth;
   private int viewportHeight;

   // The orientation flag is set to the value passed in.
   public CaptionTrackParamsBuilder setViewportSize(int width, int height, boolean orientationMayChange) {
      // Stores the values without any check; passing Integer.MAX_VALUE for both dimensions
      // restores the default constructor's viewport.
      this.viewportWidth = width;
      this.viewportHeight = height;
      this.viewportOrientationMayChange = orientationMayChange;
      return this;
   }
}
