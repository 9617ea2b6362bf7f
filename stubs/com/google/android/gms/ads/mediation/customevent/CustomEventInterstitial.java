// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitial (not rebuilt): an interstitial custom event.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial extends CustomEvent {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
                               MediationAdRequest request, Bundle customEventExtras);

    void showInterstitial();
}
