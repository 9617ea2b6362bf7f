/*
 * Runnable that loads an ad for adUnitId by passing the value of request.ª() and the callback to a
 * new InterstitialAdLoader. An IllegalStateException thrown during loading is reported through
 * ErrorReporter with the RewardedInterstitialAd.load label instead of escaping to the running
 * thread.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedInterstitialLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final LoadCallback callback;

    @Override
    public final void run() {
        try {
            new InterstitialAdLoader(context, adUnitId).load(request.ª(), callback);
        } catch (IllegalStateException e) {
            ErrorReporter.getInstance(context).reportError(e, "RewardedInterstitialAd.load");
        }
    }

    public RewardedInterstitialLoader(
            Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }
}
