/*
 * Client-side Binder proxy for a remote service named by a fixed interface descriptor. A caller
 * takes a parcel from obtainRequestParcel, already stamped with that descriptor, writes arguments,
 * and passes it to transactAndRead, which sends transaction code 1.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {

    private final String descriptor;

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * The request is recycled in every case; on a RuntimeException the reply is recycled before
     * rethrowing, otherwise the caller owns the returned reply and must recycle it.
     */
    protected final Parcel transactAndRead(Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, request, reply, 0);
            reply.readException();
        } catch (RuntimeException error) {
            reply.recycle();
            throw error;
        } finally {
            request.recycle();
        }
        return reply;
    }

    private final IBinder remote;

    protected InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
