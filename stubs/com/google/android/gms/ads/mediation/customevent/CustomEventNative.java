// Stand-in for the Google Mobile Ads SDK's CustomEventNative (not rebuilt): a native custom event.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;

public interface CustomEventNative extends CustomEvent {
    void requestNativeAd(Context context, CustomEventNativeListener listener, String serverParameter,
                         NativeMediationAdRequest request, Bundle customEventExtras);
}
