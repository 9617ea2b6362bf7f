/*
 * Runnable that sends the manager's current request to a remote result listener, and it logs a
 * RemoteException instead of propagating it.
 */
package app.core;

import android.os.RemoteException;

public final class RemoteCallTask2 implements Runnable {

    public final MobileAdsManager request;
    public final RemoteResultListener remote;

    public RemoteCallTask2(MobileAdsManager request, RemoteResultListener remote) {
        this.request = request;
        this.remote = remote;
    }

    @Override
    public final void run() {
        try {
            remote.sendResult(request.getRequest());
        } catch (RemoteException e) {
            // The message is empty, so the logged exception carries all the detail.
            AdLog.logErrorWithException("", e);
        }
    }
}
