/*
 * Carries an ad size and applies it to a callback target by casting that target to Listener2; a
 * target of any other type throws ClassCastException.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzs;

public final class AdSizeWrapper implements ParcelCallback2 {
    public final zzs adSize;

    public AdSizeWrapper(zzs adSize) {
        this.adSize = adSize;
    }

    @Override
    public final void onResult(Object object) throws RemoteException {
        Listener2 listener = (Listener2) object;
        listener.applyAdSize(this.adSize);
    }
}
