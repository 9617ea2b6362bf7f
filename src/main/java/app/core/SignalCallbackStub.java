/*
 * Receiving side of a signal callback binder. dispatchTransact decodes each incoming transaction
 * by its code and passes the values to the SignalCallback methods that subclasses supply.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SignalCallbackStub extends RemoteBinderStub implements SignalCallback {

    public SignalCallbackStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel source, Parcel dest, int flags) throws RemoteException {
        // Code 1 reads two strings, code 2 a failure reason, and code 3 two strings and a Bundle,
        // each in the order the sender wrote them. Each case then calls
        // ParcelUtils3.checkNoDataAvail. An unknown code returns false and writes no reply.
        switch (code) {
            case 1:
                // Both strings are read and dropped.
                source.readString();
                source.readString();
                ParcelUtils3.checkNoDataAvail(source);
                break;
            case 2:
                String reason = source.readString();
                ParcelUtils3.checkNoDataAvail(source);
                onSignalFailure(reason);
                break;
            case 3:
                String firstValue = source.readString();
                String secondValue = source.readString();
                Bundle bundle = (Bundle) ParcelUtils3.readParcelable(source, Bundle.CREATOR);
                ParcelUtils3.checkNoDataAvail(source);
                onSignalResult(firstValue, secondValue, bundle);
                break;
            default:
                return false;
        }
        // A handled call writes an empty exception header, which the binder caller reads back to
        // see that no exception occurred.
        dest.writeNoException();
        return true;
    }
}
