/*
 * Passes an ad's load result to its AdLoader4. A failure becomes an error code and is reported
 * with the placement. A successful load hands back the ad id, view and placement captured at
 * construction.
 */
package app.core;

import com.google.android.gms.ads.AdView;

final class AdLoadCallback extends AdEventListener8 {
    final AdLoader4 loader;
    final String adId;
    final AdView adView;
    final String placement;

    AdLoadCallback(AdLoader4 loader, String adId, AdView adView, String placement) {
        this.loader = loader;
        this.adId = adId;
        this.adView = adView;
        this.placement = placement;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        AdLoader4.reportFailure(this.loader, AdLoader4.toErrorCode(adError), this.placement);
    }

    @Override
    public final void onAdLoaded() {
        this.loader.onAdLoaded(this.adId, this.adView, this.placement);
    }
}
