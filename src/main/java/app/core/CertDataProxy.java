/*
 * Client-side binder proxy for the ICertData interface. Each call writes a fresh request parcel,
 * transacts with a fixed code and reads one value from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends RemoteProxyBase implements IVersionProvider {
    CertDataProxy(IBinder ub) {
        super(ub, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final ObjectWrapper getWrappedObject() throws RemoteException {
        Parcel request = newRequestParcel();
        // Code 1 must match the remote side's numbering. The reply carries a strong binder, which
        // is wrapped as an ObjectWrapper.
        final Parcel response = transact(1, request);
        final ObjectWrapper wrapped = ObjectWrapper.Stub.asInterface(response.readStrongBinder());
        // The value is read before recycling, because a recycled parcel must not be read again.
        response.recycle();
        return wrapped;
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel request = newRequestParcel();
        // Code 2 returns a single int in the reply.
        final Parcel response = transact(2, request);
        final int version = response.readInt();
        response.recycle();
        return version;
    }
}
