/*
 * Receives app-open ad load callbacks over Binder. asInterface turns an IBinder into an
 * AdCallback4, and dispatchTransact decodes transaction codes 1 to 3 from the incoming parcel and
 * forwards them to the abstract callback methods that subclasses implement.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AppOpenAdLoadCallbackStub extends RemoteBinderStub implements AdCallback4 {
    public static AdCallback4 asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process yields its local object directly; any other binder is
        // wrapped in a proxy that marshals the calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
        return queryLocalInterface instanceof AdCallback4 ? (AdCallback4) queryLocalInterface : new AppOpenAdLoadCallbackProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            RemoteService remoteService = null;
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder != null) {
                // The ad binder sent with code 1 is resolved the same way, as the local instance
                // or an AppOpenAdProxy; a null binder forwards null to onAdEvent.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                remoteService = queryLocalInterface instanceof RemoteService ? (RemoteService) queryLocalInterface : new AppOpenAdProxy(readStrongBinder);
            }
            ParcelUtils3.enforceNoDataAvail(parcel);
            onAdEvent(remoteService);
        } else if (i == 2) {
            // Code 2 reads its single int and calls no callback.
            parcel.readInt();
            ParcelUtils3.enforceNoDataAvail(parcel);
        } else if (i != 3) {
            return false;
        } else {
            zze error = (zze) ParcelUtils3.readTypedObject(parcel, zze.CREATOR);
            ParcelUtils3.enforceNoDataAvail(parcel);
            onAdLoaded(error);
        }
        // Every handled code writes the no-exception header to the reply, while unknown codes
        // return false without touching it.
        parcel2.writeNoException();
        return true;
    }

    public AppOpenAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }
}
