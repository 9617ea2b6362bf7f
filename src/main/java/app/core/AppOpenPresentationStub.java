/*
 * Proxies a remote presentation callback: notifyPresented builds a request parcel and sends
 * transaction code 1 through the RemoteStub helpers, expecting no result value.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppOpenPresentationStub extends RemoteStub {
    public final void notifyPresented() throws RemoteException {
        Parcel invoke = newRequestParcel();
        transactForVoid(1, invoke);
    }

    AppOpenPresentationStub(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }
}
