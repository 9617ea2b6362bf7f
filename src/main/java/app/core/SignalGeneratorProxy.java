/*
 * Client-side proxy for the ISignalGenerator interface over Binder. Each method writes its
 * arguments into a fresh request parcel in a fixed order and sends it with a transaction code that
 * expects no return value.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcfk;

public final class SignalGeneratorProxy extends RemoteStub implements SignalGenerator {
    SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final void attachContext(RemoteObjectHandle handle) throws RemoteException {
        Parcel newRequestParcel = this.newRequestParcel();
        ParcelUtils3.writeValue(newRequestParcel, handle);
        // Transaction code 8, with the handle as the only argument.
        this.transactForVoid(8, newRequestParcel);
    }

    @Override
    public final void generateSignals(RemoteObjectHandle handle, zzcfk request, SignalCallback callback) throws
            RemoteException {
        Parcel newRequestParcel = this.newRequestParcel();
        ParcelUtils3.writeValue(newRequestParcel, handle);
        ParcelUtils3.writeParcelable(newRequestParcel, request);
        ParcelUtils3.writeValue(newRequestParcel, callback);
        // Code 1, with arguments in the order handle, request, callback. Any outcome has to come
        // back through the callback, because the transaction returns nothing.
        this.transactForVoid(1, newRequestParcel);
    }
}
