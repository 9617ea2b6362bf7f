/*
 * Binder stub for the native ad view holder delegate. dispatchTransact maps code 1 to setView, 2
 * to cancel and 3 to updateView, then writes a no-exception reply.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class NativeAdViewHolderDelegateStub extends RemoteBinderStub implements ConnectionCallback {
    public NativeAdViewHolderDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Codes 1 and 3 read a wrapped object binder and validate the parcel before
                // calling their handler.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.validate(data);
                setView(wrapper);
                break;
            case 2:
                cancel();
                break;
            case 3:
                IObjectWrapper wrapper2 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils3.validate(data);
                updateView(wrapper2);
                break;
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
