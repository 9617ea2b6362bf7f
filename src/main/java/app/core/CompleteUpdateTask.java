/*
 * Runs as an ErrorHandlingRunnable that sends a request to the client's remote event service. The
 * request carries the client's package name and the calling package name, plus a
 * CompleteUpdateListener built from the client and listener2 to receive the outcome. A
 * RemoteException is logged with packageName and passed to listener2, wrapped in a
 * RuntimeException, instead of propagating.
 */
package app.core;

import android.os.RemoteException;

final class CompleteUpdateTask extends ErrorHandlingRunnable {

    final ListenerHolder listener2;

    final String packageName;
    final Client manager;

    @Override
    protected final void execute() {
        try {
            ((RemoteEventService) manager.service.getService())
                    .sendRequest(
                            Client.getPackageName(manager), Client.getCallingPackageName(),
                            new CompleteUpdateListener(manager, listener2));
        } catch (RemoteException e) {
            Client.getLogger().logWarning(e, "completeUpdate(%s)", packageName);
            listener2.setException(new RuntimeException(e));
        }
    }

    CompleteUpdateTask(Client manager, ListenerHolder listener, ListenerHolder listener2, String packageName) {
        super(listener);
        this.manager = manager;
        this.listener2 = listener2;
        this.packageName = packageName;
    }
}
