/*
 * Base for binder client proxies: subclasses obtain a request parcel from newRequestParcel, which
 * writes the interface token first, then send it through one of three transact helpers. Every
 * helper recycles the request parcel, so it must not be reused after the call.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for client stubs of remote AIDL interfaces
 */
public class RemoteStub implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteStub(IBinder binder, String str) {
        this.binder = binder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    protected final Parcel transactForResult(int i, Parcel parcel)
            throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            // The caller owns the returned reply and must recycle it.
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final void transactForVoid(int i, Parcel parcel)
            throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    protected final void transactOneway(int i, Parcel parcel)
            throws RemoteException {
        try {
            // Flag 1 is FLAG_ONEWAY: there is no reply parcel, and the call does not wait for the
            // remote side.
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
