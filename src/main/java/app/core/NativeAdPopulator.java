/*
 * Declares one call that fills a named view holder from native ad data.
 */
package app.core;

public interface NativeAdPopulator {
  void populate(String nativeAdViewName, NativeAdData nativeAd, NativeAdViewHolder container);
}
