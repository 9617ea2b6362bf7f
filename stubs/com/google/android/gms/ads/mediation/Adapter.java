// Stand-in for the Google Mobile Ads SDK's Adapter (not rebuilt): the newer mediation entry point
// of an ad network. A format the adapter does not load fails through the load callback.
package com.google.android.gms.ads.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdError;

import java.util.List;

public abstract class Adapter {
    public abstract void initialize(Context context, InitializationCompleteCallback callback,
                                    List<MediationConfiguration> configurations);

    public void loadBannerAd(MediationBannerAdConfiguration config,
                             MediationAdLoadCallback<MediationBannerAd, MediationAdCallback> callback) {
        unsupported(callback, "banner");
    }

    public void loadInterstitialAd(MediationInterstitialAdConfiguration config,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationAdCallback> callback) {
        unsupported(callback, "interstitial");
    }

    public void loadNativeAd(MediationNativeAdConfiguration config,
                             MediationAdLoadCallback<Object, MediationAdCallback> callback) {
        unsupported(callback, "native");
    }

    private void unsupported(MediationAdLoadCallback<?, ?> callback, String format) {
        callback.onFailure(new AdError(7, getClass().getName() + " does not load " + format + " ads",
                "com.google.android.gms.ads"));
    }
}
