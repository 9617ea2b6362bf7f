// Stand-in for the Google Mobile Ads SDK's MediationAdRequest (not rebuilt): what a mediation request
// tells a custom event about the ad request.
package com.google.android.gms.ads.mediation;

import java.util.Set;

public interface MediationAdRequest {
    Set<String> getKeywords();

    boolean isTesting();
}
