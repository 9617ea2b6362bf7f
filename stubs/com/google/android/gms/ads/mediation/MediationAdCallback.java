// Stand-in for the Google Mobile Ads SDK's MediationAdCallback (not rebuilt): the events a loaded
// mediation ad reports.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
