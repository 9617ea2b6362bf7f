/*
 * Holds one zze value and, when accepted, passes it to the listener's onAdEvent after casting to
 * AdEventListener3.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class AdClientForwarder implements AdListenerCallback {
    public final zze ad;

    public AdClientForwarder(zze ad) {
        this.ad = ad;
    }

    @Override
    public final void accept(Object listener) {
        ((AdEventListener3)listener).onAdEvent(ad);
    }
}
