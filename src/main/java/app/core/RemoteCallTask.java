/*
 * Makes one remote call on the held service, logging a warning instead of throwing when the call
 * fails with RemoteException.
 */
package app.core;

import android.os.RemoteException;

public final class RemoteCallTask implements Runnable {
    public final RemoteService service;

    public RemoteCallTask(RemoteService remoteService) {
        this.service = remoteService;
    }

    @Override
    public final void run() {
        RemoteService current = service;
        // The constructor accepts null, and then run does nothing.
        if (current != null) {
            try {
                current.call(1);
            } catch (RemoteException e) {
                AdLog.logWarningWithException("#007 Could not call remote method.", e);
            }
        }
    }
}
