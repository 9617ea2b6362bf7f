/*
 * Client side of EventHandler3 over a binder. Each call takes a request parcel from
 * obtainRequestParcel and sends it under a fixed transaction code: 2 for getVersion and 1 for
 * logEvent.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxy2 implements EventHandler3 {

    @Override
    public final int getVersion() throws RemoteException {
        Parcel temp = obtainRequestParcel();
        // The int is read from the parcel that transactAndRead returns, and that parcel is
        // recycled afterwards.
        temp = transactAndRead(2, temp);
        int version = temp.readInt();
        temp.recycle();
        return version;
    }

    @Override
    public final void logEvent(String source, String event, Bundle bundle, long time) throws RemoteException {
        // Arguments go in the order source, event, bundle, time, and the receiving side must read
        // them in that same order.
        Parcel request = this.obtainRequestParcel();
        request.writeString(source);
        request.writeString(event);
        ParcelUtils.writeParcelable(request, bundle);
        request.writeLong(time);
        this.transactAndRecycle(1, request);
    }

    EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }
}
