/*
 * Client-side proxy that sends notifyEvent calls over a binder to a remote IAppEventListener.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 实现了 com.google.android.gms.ads.internal.client.IAppEventListener。
 *
 */
public final class AppEventListenerProxy extends RemoteStub implements RemoteStringListener
{
    @Override
    public final void notifyEvent(String eventName, String eventData) throws RemoteException {
        // Writes the name and then the data, and sends them as transaction code 1 through
        // transactForVoid. The write order and the code must match what the receiving stub reads.
        Parcel parcel = this.newRequestParcel();
        parcel.writeString(eventName);
        parcel.writeString(eventData);
        this.transactForVoid(1, parcel);
    }

    AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }
}
