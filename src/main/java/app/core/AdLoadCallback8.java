/*
 * Callback for an ad load outcome: plain success, a loaded native ad, or a failure carrying its
 * error.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdmo;

public interface AdLoadCallback8
{
    void onAdLoaded();

    void onNativeAdLoaded(zzdmo nativeAd);

    void onFailed(zze error);
}
