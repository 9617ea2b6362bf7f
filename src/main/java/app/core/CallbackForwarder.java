/*
 * Forwards a stored remote service to a listener. onResult casts the listener to AdCallback4 and
 * passes it the service through onAdEvent.
 */
package app.core;

import android.os.RemoteException;

public final class CallbackForwarder implements ParcelCallback2 {
    public final RemoteService service;

    public CallbackForwarder(RemoteService service) {
        this.service = service;
    }

    @Override
    public final void onResult(Object listener) throws RemoteException {
        RemoteService target = service;
        ((AdCallback4) listener).onAdEvent(target);
    }
}
