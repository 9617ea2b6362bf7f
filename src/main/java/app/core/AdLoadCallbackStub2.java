/*
 * Sends two callback events to a remote object over a binder: each method builds a request parcel
 * under the interface descriptor given to the superclass and sends it with a fixed transaction
 * code through transactForVoid.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdLoadCallbackStub2 extends RemoteStub implements AdCallback2 {

    AdLoadCallbackStub2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        // Code 1 carries no payload and code 2 carries one parcelable, so both codes must match
        // the remote side's numbering.
        transactForVoid(1, newRequestParcel());
    }

    @Override
    public final void onAdData(zze zze) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(requestParcel, zze);
        transactForVoid(2, requestParcel);
    }
}
