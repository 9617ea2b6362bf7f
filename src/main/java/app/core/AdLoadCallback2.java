/*
 * Relays the outcome of one interstitial ad load to an AdLoader4, tagging each result with the ad
 * unit and request identifiers captured at construction so the loader can match it to its request.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class AdLoadCallback2 extends InterstitialAdLoadCallback {
    final AdLoader4 loader;
    final String adUnitId;
    final String requestId;

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd ad) {
        loader.handleAdLoaded(adUnitId, ad, this.requestId);
    }

    AdLoadCallback2(final AdLoader4 loader, final String adUnitId, final String requestId) {
        super();
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        // The SDK error is converted with toLoadError before the static failure path receives it.
        AdLoader4.notifyFailure(loader, AdLoader4.toLoadError(error), requestId);
    }
}
