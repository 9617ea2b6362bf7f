/*
 * Forwards the outcome of one app-open ad load to AdLoader4, tagged with the ad unit id and adKey
 * given at construction. A failure is converted by createLoadError and reported through the static
 * notifyFailure with adKey. A loaded ad goes to onAppOpenAdLoaded along with both ids.
 */
package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final String adUnitId;
    final String adKey;
    final AdLoader4 loader;

    AppOpenLoadCallback(AdLoader4 loader, String adUnitId, String adKey) {
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.adKey = adKey;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadFailure) {
        AdLoader4.notifyFailure(loader, AdLoader4.createLoadError(loadFailure), adKey);
    }

    @Override
    public final void onAdLoaded(AppOpenAd o) {
        AppOpenAd appOpenAd = (AppOpenAd) o;
        loader.onAppOpenAdLoaded(adUnitId, appOpenAd, adKey);
    }
}
