/*
 * Client-side proxy that sends a media-content-changed notification over a binder as transaction
 * code 2, using a fresh request parcel and expecting no return value.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public final class MediaContentChangedListenerProxy extends RemoteStub {

    public final void onMediaContentChanged() throws RemoteException {
        transactForVoid(2, newRequestParcel());
    }

    MediaContentChangedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
