/*
 * Runnable that makes the target's remote call. A RemoteException is logged as a warning and not
 * propagated, while other runtime exceptions still escape run().
 */
package app.core;

import android.os.RemoteException;

public final class RemoteCallTask3 implements Runnable
{
    public final RemoteCallTarget target;

    public RemoteCallTask3(final RemoteCallTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        final RemoteCallTarget target = this.target;
        try {
            target.call();
            return;
        }
        catch (RemoteException ex) {
            AdLog.logWarningWithException("#007 Could not call remote method.", ex);
            return;
        }
    }
}
