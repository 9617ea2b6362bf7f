// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener (not rebuilt).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
