/*
 * Holds one ParcelPayload and delivers it to the result object, which must be a PayloadTarget or
 * the cast throws ClassCastException.
 */
package app.core;

import android.os.RemoteException;

public final class PayloadCallback implements ParcelCallback2 {
    public final ParcelPayload value;

    @Override
    public final void onResult(Object object) throws RemoteException {
        ((PayloadTarget) object).deliver(this.value);
    }

    public PayloadCallback(ParcelPayload value) {
        this.value = value;
    }
}
