/*
 * Delivers a stored value to a callback: onResult casts its argument to AdCallback4 and passes the
 * held zze's É field to onError.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class ClientInfoSetter implements ParcelCallback2 {
    public final zze info;

    public ClientInfoSetter(zze info) {
        this.info = info;
    }

    @Override
    public final void onResult(Object callback) throws RemoteException {
        ((AdCallback4) callback).onError(this.info.É);
    }
}
