/*
 * Binder proxy that packs each call into a parcel for the remote IOfflineUtils interface. Every
 * call is sent as a void transaction identified by a fixed code.
 */
package app.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OfflineUtilsProxy extends RemoteStub implements OfflineUtilsService {
    OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }

    @Override
    public final void release() throws RemoteException {
        // Code 3 sends a request parcel with no arguments.
        transactForVoid(3, newRequestParcel());
    }

    @Override
    public final void sendIntent(Intent intent) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils3.writeParcelable(requestParcel, intent);
        transactForVoid(1, requestParcel);
    }

    @Override
    public final void notifyOfflineStatus(ObjectWrapper objectWrapper, String str, String str2) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        // Arguments are written in the order the remote side reads them: the wrapper binder, then
        // both strings. Reordering these writes breaks the call.
        ParcelUtils3.writeStrongBinder(requestParcel, objectWrapper);
        requestParcel.writeString(str);
        requestParcel.writeString(str2);
        transactForVoid(2, requestParcel);
    }
}
