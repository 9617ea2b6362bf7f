/*
 * Declares the callbacks a remote binder peer invokes as an ad moves through its lifecycle; every
 * method is declared to throw RemoteException because calls go through an IInterface across a
 * process boundary.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Remote listener for ad lifecycle events.
 */
public interface AdEventListener4 extends IInterface{
    void onAdImpression() throws RemoteException;
    void onAdClosed() throws RemoteException;
    void onAdOpened() throws RemoteException;
    void onAdLoaded() throws RemoteException;
    void onAdFailedToLoad() throws RemoteException;
    void onAdClicked() throws RemoteException;
    void onAdEvent(zze error) throws RemoteException;
    void onAdFailed(int i) throws RemoteException;
}
