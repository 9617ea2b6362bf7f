/*
 * Relays each ad event unchanged to the wrapped callback's onAd.
 */
package app.core;

import com.google.android.gms.internal.ads.zzakm;

/** Forwards ad events to an {@link AdCallback}. */
final class ForwardingCallback implements AdEventListener {
    final AdCallback callback;

    ForwardingCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onEvent(zzakm event) {
        callback.onAd(event);
    }
}
