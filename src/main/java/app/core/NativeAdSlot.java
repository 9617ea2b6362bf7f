/*
 * Abstract subclass of the SDK's InterstitialAd that adds no members.
 */
package app.core;

public abstract class NativeAdSlot extends com.google.android.gms.ads.interstitial.InterstitialAd {
}
