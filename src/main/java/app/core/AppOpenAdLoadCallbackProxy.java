/*
 * Client-side binder proxy for the app-open ad load callback interface. Each method writes the
 * interface token and its argument into a Parcel and sends it with transactForVoid under a fixed
 * transaction code: 1 for ad events, 2 for errors and 3 for loaded ads.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenAdLoadCallbackProxy extends RemoteStub implements AdCallback4 {
    @Override
    public final void onError(int i) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeInt(i);
        transactForVoid(2, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onAdEvent(RemoteService remoteService) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils3.writeStrongInterface(obtainAndWriteInterfaceToken, remoteService);
        transactForVoid(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onAdLoaded(zze data) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtils3.writeParcelable(obtainAndWriteInterfaceToken, data);
        transactForVoid(3, obtainAndWriteInterfaceToken);
    }
    AppOpenAdLoadCallbackProxy(IBinder iBinder) {
        // This descriptor is the interface token written at the head of every parcel, and it must
        // match the descriptor of the receiving stub.
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }
}
