/*
 * Binder proxy for a remote mute-reason interface, exposing the reason id and reason text as two
 * string-returning calls with transaction codes 1 and 2.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MuteReasonProxy extends RemoteStub implements MuteReason {

    MuteReasonProxy(IBinder impl) {
        super(impl, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getReasonId() throws RemoteException {
        // Each call reads one string from the reply and recycles the reply itself, so only the
        // string leaves the method.
        Parcel data = obtainParcel();
        Parcel reply = transactForResult(1, data);
        String s = reply.readString();
        reply.recycle();
        return s;
    }

    @Override
    public final String getReasonText() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transactForResult(2, data);
        String s = reply.readString();
        reply.recycle();
        return s;
    }
}
