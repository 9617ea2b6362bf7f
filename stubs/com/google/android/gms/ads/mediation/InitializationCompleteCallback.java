// Stand-in for the Google Mobile Ads SDK's InitializationCompleteCallback (not rebuilt): what an
// Adapter's initialize is handed; the callers call none of its members.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
}
