/*
 * Client-side binder proxy for the flag retriever supplier interface, forwarding a callback across
 * process boundaries.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class FlagSupplierProxy extends RemoteStub {

    public final void requestFlags(RemoteCallback remoteCallback) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils3.writeInterface(data, remoteCallback);
        // Sent as transaction code 1, with no return value read.
        transactForVoid(1, data);
    }

    FlagSupplierProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
    }
}
