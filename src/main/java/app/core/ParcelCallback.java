/*
 * Result listener that forwards an asynchronous outcome to a binder callback. A successful result
 * is cast to a ParcelFileDescriptor and handed to onDataReceived. A failure is converted and
 * passed to onRequestResult. In both paths a RemoteException from the client is logged, not
 * rethrown.
 */
package app.core;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

final class ParcelCallback implements ResultListener6 {
    final AdCallbackInterface callback;

    @Override
    public final void onSuccess(Object o) {
        // The cast sits outside the try, so a result of any other type throws ClassCastException
        // to the caller.
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) o;
        try {
            this.callback.onDataReceived(parcelFileDescriptor);
        } catch (RemoteException e) {
            DebugLogger.logThrowable("Service can't call client", e);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        try {
            this.callback.onRequestResult(zzaz.æ(th));
        } catch (RemoteException e) {
            DebugLogger.logThrowable("Service can't call client", e);
        }
    }

    ParcelCallback(ParcelOwner parcelOwner, AdCallbackInterface adCallbackInterface) {
        this.callback = adCallbackInterface;
    }
}
