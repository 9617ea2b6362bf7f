/*
 * Base for binder client proxies: a subclass gets a request from newRequestParcel, fills it, and
 * passes it to transact, which sends it and returns the reply. transact recycles the request in
 * every case, so callers must not reuse it; the returned reply belongs to the caller to read and
 * recycle.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call that fills reply before returning.
            binder.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, which the catch below
            // recycles before it propagates.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected BillingServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }
}
