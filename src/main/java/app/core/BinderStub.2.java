/*
 * Binder base object that registers itself as the local interface for its descriptor and returns
 * itself from asBinder. Each incoming transaction is checked, then passed to dispatchTransact, the
 * hook that carries the actual calls.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215 lie past the user call range, so they first get Binder's own
        // handling and skip the interface check; only if that declines do they reach
        // dispatchTransact.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }

        return dispatchTransact(i, parcel, parcel2, i2);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }
}
