/*
 * Offers static ad lifecycle hooks that take an AdView listener; every method body is empty, so
 * calling any of them does nothing.
 */
package app.core;

import com.music.player.feature.ads.adview.AdView;

public final class AdViewEvents {
  public static void onAdLoaded(AdView.AdViewListener listener) {}

  public static void onAdFailed(AdView.AdViewListener listener) {}

  public static void onAdPaused(AdView.AdViewListener listener) {}

  public static void onAdResumed(AdView.AdViewListener listener) {}

  public static void onAdStarted(AdView.AdViewListener listener) {}

  public static void onAdCompleted(AdView.AdViewListener listener) {}
}
