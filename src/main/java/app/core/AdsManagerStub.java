package app.core;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that unpacks incoming transactions for IH5AdsManager. Code 1 reads one string and
 * passes it to onError, code 2 calls onClose, and any other code returns false so the transaction
 * is left unhandled.
 */
public abstract class AdsManagerStub extends RemoteBinderStub implements AdEventListener2 {
    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            onClose();
        } else {
            String readString = parcel.readString();
            // The end-of-parcel check runs before onError, so a malformed parcel stops the call
            // before the callback sees the string.
            ParcelUtils3.checkEnd(parcel);
            onError(readString);
        }
        // The no-exception marker is written only for codes 1 and 2, after the callback returns
        // normally.
        parcel2.writeNoException();
        return true;
    }

    public AdsManagerStub() {
        super("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }
}
