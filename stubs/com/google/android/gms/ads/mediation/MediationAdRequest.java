// Stand-in for the Google Mobile Ads SDK's MediationAdRequest (not rebuilt): the type a mediation request
// reaches a custom event with; the callers read nothing from it.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
