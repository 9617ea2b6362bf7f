/*
 * Binder callback interface with three methods, taking a RemoteService, a zze value or an int
 * error code.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback4 extends IInterface {
    void onAdEvent(RemoteService ad) throws RemoteException;
    void onAdLoaded(zze request) throws RemoteException;
    void onError(int p1) throws RemoteException;
}
