// Stand-in for the Google Mobile Ads SDK's MediationAdConfiguration (not rebuilt): what a mediation
// load request tells an Adapter; only the server parameters are read.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
    private final Bundle serverParameters;

    public MediationAdConfiguration(Context context, String bidResponse, Bundle serverParameters,
                                    Bundle mediationExtras, boolean isTesting, Location location,
                                    int taggedForChildDirectedTreatment, int taggedForUnderAgeOfConsent,
                                    String maxAdContentRating, String watermark) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
