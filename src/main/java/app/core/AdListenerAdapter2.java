/*
 * Forwards ad lifecycle callbacks from the AdListenerBase hierarchy to the AdEventListener8 given
 * at construction. Each forwarding method copies the field into a local and skips the call when it
 * is null, so a null listener drops events. Video events and zzh are accepted and ignored.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Adapter for AdEventListener
 */
public final class AdListenerAdapter2 extends AdListenerBase {
    private final AdEventListener8 listener;

    @Override
    public final void onAdVideoEvent(int event) {
    }

    public AdListenerAdapter2(AdEventListener8 listener) {
        this.listener = listener;
    }

    @Override
    public final void zzh() {
    }

    @Override
    public final void onAdClicked() {
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdImpression() {
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdFailedToLoad(zze ad) {
        // The failure object is converted with its é() method before forwarding, so the
        // AdEventListener8 receives the converted value, not the zze itself.
        AdEventListener8 listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToLoad(ad.é());
        }
    }
}
