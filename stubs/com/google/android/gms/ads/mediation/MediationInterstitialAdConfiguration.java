// Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdConfiguration (not rebuilt): a interstitial load request.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    public MediationInterstitialAdConfiguration(Context context, String bidResponse, Bundle serverParameters,
                                    Bundle mediationExtras, boolean isTesting, Location location,
                                    int taggedForChildDirectedTreatment, int taggedForUnderAgeOfConsent,
                                    String maxAdContentRating, String watermark) {
        // Only serverParameters is kept; the SDK's class also exposes context, extras and bid
        // response.
        super(context, bidResponse, serverParameters, mediationExtras, isTesting, location,
                taggedForChildDirectedTreatment, taggedForUnderAgeOfConsent, maxAdContentRating, watermark);
    }
}
