// Stand-in for the Google Mobile Ads SDK's NativeMediationAdRequest (not rebuilt).
package com.google.android.gms.ads.mediation;

public interface NativeMediationAdRequest extends MediationAdRequest {
}
