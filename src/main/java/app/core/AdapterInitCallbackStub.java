/*
 * Receiving side of the adapter initialization callback binder: incoming transactions are decoded
 * into calls to onInitializationSucceeded or onInitializationFailed, which concrete subclasses
 * supply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdapterInitCallbackStub extends RemoteBinderStub implements AdOptions {
    /**
     * Returns null for a null binder. If the binder lives in this process and already implements
     * AdOptions, it returns that local object; otherwise it returns a proxy that forwards calls
     * over the binder.
     */
    public static AdOptions asInterface(IBinder iBinder) {
        if (iBinder == null) {
           return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
       if (queryLocalInterface instanceof AdOptions) {
           return (AdOptions) queryLocalInterface;
        }
        return new AdapterInitCallbackProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2:
               onInitializationSucceeded();
                break;
            case 3:
                String errorMessage = data.readString();
                ParcelUtils3.enforceNoDataAvail(data);
                onInitializationFailed(errorMessage);
                break;
            // Unknown codes return false, so the transaction counts as not handled; handled codes
            // write a no-exception header to the reply.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    public AdapterInitCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
