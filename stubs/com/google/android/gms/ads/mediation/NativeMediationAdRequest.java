// Stand-in for the Google Mobile Ads SDK's NativeMediationAdRequest (not rebuilt).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public interface NativeMediationAdRequest extends MediationAdRequest {
    NativeAdOptions getNativeAdRequestOptions();
}
