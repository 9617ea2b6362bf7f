/*
 * Client side of a binder interface. A subclass gets a request parcel from obtainRequest, which
 * already holds the interface token, writes its arguments, and passes it to transactAndRead with a
 * call code.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected final Parcel obtainRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * Sends synchronously with flags 0 and rethrows any exception the remote side reported. Both
     * parcels are recycled in finally, so the caller must not touch parcel afterwards and gets no
     * reply data back.
     */
    protected final void transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
