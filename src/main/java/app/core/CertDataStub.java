/*
 * Server-side binder stub for the ICertData interface. Incoming transactions are decoded by code
 * and answered with values from getWrappedObject and getVersion, which subclasses supply.
 * fromBinder gives callers either the local object or a CertDataProxy around the binder.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends CommonBinderStub
        implements IVersionProvider {

    public static IVersionProvider fromBinder(IBinder binder) {
        // A local object in the same process that already implements IVersionProvider is returned
        // as is; any other binder is wrapped in a CertDataProxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return queryLocalInterface instanceof IVersionProvider ? (IVersionProvider) queryLocalInterface : new CertDataProxy(binder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 writes the wrapped object as a strong interface and code 2 writes the version
        // int, each after the no-exception header. Unknown codes return false to report the
        // transaction as unhandled.
        switch (code) {
            case 1:
                ObjectWrapper wrappedObject = getWrappedObject();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, wrappedObject);
                break;
            case 2:
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                break;
            default:
                return false;
        }

        return true;
    }

}
