package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Thin client for one remote service. Every call writes the interface token first so the remote
 * side can check the caller targets that interface.
 */
public class AppSetServiceProxy implements IInterface {

    /**
     * The incoming remote binder.
     */
    private final IBinder binder;

    /**
     * The interface descriptor.
     */
    private final String descriptor;

    /**
     * Retrieves a Parcel from the recycled pool with the correct interface descriptor already set
     * using Parcel.writeInterfaceToken.
     *
     * @return A Parcel ready for use with transactional methods
     */
    protected final Parcel obtainParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        // Callers add their arguments after this token; the token must stay first in the parcel.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Executes a transaction and awaits a reply before returning. No data is parsed from the reply.
     * Payload and reply Parcels are recycled after use.
     *
     * @param code    Unused; the transaction is always sent with code 1.
     * @param payload The Parcel holding any marshalled arguments required by the procedure.
     * @throws RemoteException if there's a problem executing the transaction.
     */
    protected final void transactForResult(int code, Parcel payload) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call, so the reply is filled before transact
            // returns.
            this.binder.transact(1, payload, reply, 0);
            // Rethrows any exception the service wrote into the reply, so remote failures surface
            // here.
            reply.readException();
        } finally {
            // Both parcels are recycled even when the call throws. Callers must not touch the
            // payload after passing it in.
            payload.recycle();
            reply.recycle();
        }
    }

    /**
     * Creates a proxy for the given binder. The descriptor argument is ignored; the App Set
     * service descriptor is always used.
     *
     * @param binder The incoming remote binder.
     */
    protected AppSetServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
