// Stand-in for the Google Mobile Ads SDK's CustomEventNativeListener (not rebuilt). The loaded ad is
// the custom event's own native-ad mapper object, passed on as it is.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventNativeListener extends CustomEventListener {
    void onAdLoaded(Object nativeAdMapper);

    void onAdImpression();
}
