/*
 * A binder stub for the listener interface named below. It answers only transaction code 1,
 * reading a Bundle from the parcel and passing it to onBundle.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LmdOverlayListenerStub extends BinderStub implements OverlayListenerStub {
    public LmdOverlayListenerStub() {
        super("com.google.android.play.core.lmd.protocol.ILmdOverlayServiceListener");
    }

    @Override // app.core.BinderStub
    protected final boolean dispatchTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // Returning false reports every other transaction code as not handled.
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtils3.readParcelable(parcel, Bundle.CREATOR);
        // Checks that the parcel holds no data beyond the Bundle before the callback runs.
        ParcelUtils3.enforceNoDataAvail(parcel);
        onBundle(bundle);
        return true;
    }
}
