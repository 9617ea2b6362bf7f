// Stand-in for the Google Mobile Ads SDK's MediationBannerAdConfiguration (not rebuilt): a banner
// load request, with the banner size asked for.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    private final AdSize adSize;

    public MediationBannerAdConfiguration(Context context, String bidResponse, Bundle serverParameters,
                                          Bundle mediationExtras, boolean isTesting, Location location,
                                          int taggedForChildDirectedTreatment, int taggedForUnderAgeOfConsent,
                                          String maxAdContentRating, AdSize adSize, String watermark) {
        // Only serverParameters and adSize are kept here; the SDK also exposes context, extras and
        // bid response.
        super(context, bidResponse, serverParameters, mediationExtras, isTesting, location,
                taggedForChildDirectedTreatment, taggedForUnderAgeOfConsent, maxAdContentRating, watermark);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
