/*
 * Client-side Binder proxy that sends a custom-click notification across processes under the
 * IOnCustomClickListener descriptor.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomClickListenerProxy extends RemoteStub implements CustomClickListener {
    @Override
    public final void notifyCallback(final RemoteAdService service, final String key) throws RemoteException {
        // The service binder is written before the key, and the receiver must read them in that
        // order; transaction code 1 selects this call.
        final Parcel request = this.newRequestParcel();
        ParcelUtils3.writeBinder(request, service);
        request.writeString(key);
        this.transactForVoid(1, request);
    }

    CustomClickListenerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }
}
