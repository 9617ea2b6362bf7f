package app.core;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for IInstreamAdCallback that accepts codes 1 and 2 without calling any callback
 * method. Code 2 reads one int and checks the parcel end. Any other code returns false.
 */
public abstract class InstreamAdCallbackStub extends RemoteBinderStub implements AdServiceCallback {
    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            // The int is read and discarded so that the parcel is consumed before checkEnd.
            parcel.readInt();
            ParcelUtils3.checkEnd(parcel);
        }
        parcel2.writeNoException();
        return true;
    }

    public InstreamAdCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
    }
}
