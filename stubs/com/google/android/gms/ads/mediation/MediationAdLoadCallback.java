// Stand-in for the Google Mobile Ads SDK's MediationAdLoadCallback (not rebuilt): how an Adapter
// hands its loaded ad (or the failure) back; the success returns the callback for the ad's events.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(AdError error);
}
