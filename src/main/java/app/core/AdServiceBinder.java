/*
 * Binder interface, extending IInterface, for setting an ad service's unit id and its listeners;
 * every call can throw RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdServiceBinder extends IInterface {
    void setAdUnitId(String unitId) throws RemoteException;

    void setAdListener(zze listener) throws RemoteException;

    void setAppEventListener(NativeAdDelegate delegate) throws RemoteException;
}
