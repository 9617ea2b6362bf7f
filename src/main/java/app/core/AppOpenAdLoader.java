/*
 * Hands app-open ad load results to a nullable callback. A RemoteService result is wrapped with
 * the ad unit id and passed to onAdLoaded. An error object is converted to an AdError and passed
 * to onAdFailedToLoad. Integer error codes are ignored, and when the callback is null every event
 * is dropped.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenAdLoader extends AppOpenAdLoadCallbackStub {

    private final String adUnitId;

    @Nullable
    private final AppOpenAd.ua2 callback;

    public AppOpenAdLoader(@Nullable AppOpenAd.ua2 unitAdLoadCallback, String adUnitId) {
        this.callback = unitAdLoadCallback;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdEvent(RemoteService remoteService) {
        if (callback != null) {
            AppOpenAdWrapper appOpenAdWrapper = new AppOpenAdWrapper(remoteService, adUnitId);
            callback.onAdLoaded(appOpenAdWrapper);
        }
    }

    /**
     * Despite its name, this override carries the failure path: it receives the error object, not
     * an ad.
     */
    @Override
    public final void onAdLoaded(zze error) {
        if (callback != null) {
            AdError adError = error.é();
            callback.onAdFailedToLoad(adError);
        }
    }

    @Override
    public final void onError(int i) {
    }
}
