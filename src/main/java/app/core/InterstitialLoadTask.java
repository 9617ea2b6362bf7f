/*
 * Runnable that carries a context, an ad unit id, a request and a callback, and when run starts an
 * interstitial load through InterstitialAdLoader. The AdRequest is converted with its ª() method
 * before loading. An IllegalStateException from the load is reported to ErrorReporter under the
 * "InterstitialAd.load" label and does not reach the thread running the task.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final AsyncListenerBase callback;

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequest request = this.adRequest;
        AsyncListenerBase callback = this.callback;
        try {
            new InterstitialAdLoader(context, adUnitId).load(request.ª(), callback);
        } catch (IllegalStateException e) {
            ErrorReporter.getInstance(context).reportError(e, "InterstitialAd.load");
        }
    }

    public InterstitialLoadTask(Context context, String adUnitId, AdRequest adRequest, AsyncListenerBase callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }
}
