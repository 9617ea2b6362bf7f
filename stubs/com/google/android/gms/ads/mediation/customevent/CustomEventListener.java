// Stand-in for the Google Mobile Ads SDK's CustomEventListener (not rebuilt): how a custom event
// reports back to mediation.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError error);

    void onAdLeftApplication();

    void onAdOpened();
}
