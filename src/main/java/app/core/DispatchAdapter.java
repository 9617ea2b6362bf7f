/*
 * Holds one zzdmo and, when zza runs, casts the argument to AdLoadCallback8 and passes it that
 * object through onNativeAdLoaded.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdmo;

public final class DispatchAdapter implements AdListenerCallback {
    public final zzdmo ad;

    public DispatchAdapter(zzdmo zzdmo) {
        this.ad = zzdmo;
    }

    @Override
    public final void zza(Object obj) {
        ((AdLoadCallback8) obj).onNativeAdLoaded(this.ad);
    }
}
