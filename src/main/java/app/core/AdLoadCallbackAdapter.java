/*
 * Relays load callbacks from its stub base to an AdLoadListener. A successful load hands over the
 * LoadedAd given at construction. A failure forwards the value of the error's é() call. Progress
 * updates are ignored.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadCallbackAdapter extends RewardedAdLoadCallbackStub {
    private final AdLoadListener listener;
    private final LoadedAd ad;

    public AdLoadCallbackAdapter(AdLoadListener listener, LoadedAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void onAdLoaded() {
        // Either field may be null. In that case onAdLoaded does nothing, so the listener is told
        // only when both the listener and the ad exist.
        final AdLoadListener currentListener = listener;
        if (currentListener != null) {
            final LoadedAd loadedAd = ad;
            if (loadedAd != null) {
                currentListener.onAdLoaded(loadedAd);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(final zze error) {
        final AdLoadListener currentListener = listener;
        if (currentListener != null) {
            // The error is dereferenced only when a listener is set. With no listener, the failure
            // is dropped.
            currentListener.onAdFailedToLoad(error.é());
        }
    }

    @Override
    public final void onAdProgress(int i) {
    }
}
