/*
 * Client-side Binder proxy that asks a remote creator for a native ad view delegate. It writes
 * three wrapped objects and a fixed int into a request parcel, sends transaction code 1, and
 * returns the binder read from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdViewDelegateCreatorProxy extends RemoteStub implements NativeAdViewDelegateCreator {

    @Override
    public final IBinder newNativeAdViewDelegate(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3, int i) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils3.writeWrapper(newRequestParcel, objectWrapper);
        ParcelUtils3.writeWrapper(newRequestParcel, objectWrapper2);
        ParcelUtils3.writeWrapper(newRequestParcel, objectWrapper3);
        newRequestParcel.writeInt(223104000);
        Parcel transactForResult = transactForResult(1, newRequestParcel);
        IBinder readStrongBinder = transactForResult.readStrongBinder();
        // The reply parcel is recycled here once the binder has been read from it.
        transactForResult.recycle();
        return readStrongBinder;
    }

    NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        // This descriptor must match the interface token the remote side expects.
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }
}
