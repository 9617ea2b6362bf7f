// Stand-in for the Google Mobile Ads SDK's MediationInterstitialAd (not rebuilt): a loaded
// interstitial that shows itself.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
