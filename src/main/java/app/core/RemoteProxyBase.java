/*
 * Base class for Binder client proxies. newRequestParcel starts a parcel with the interface token,
 * and transact sends it, checks the reply for a remote exception, and returns the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {

    private final IBinder binder;
    private final String interfaceDescriptor;

    protected final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(code, parcel, obtain, 0);
            // Rethrows any exception that the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime exception the reply is recycled here; on success the caller owns the
            // reply and must recycle it.
            obtain.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not reuse it after
            // transact.
            parcel.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.interfaceDescriptor);
        return obtain;
    }

    protected RemoteProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.interfaceDescriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
