/*
 * Handles a newly received binder. It wraps the binder in the AppUpdateService interface, stores
 * it on the owning client, marks binding as finished, and then runs and clears the tasks that were
 * queued while the service was unavailable.
 */
package app.core;

import android.os.IBinder;

import java.util.Iterator;
import java.util.List;

final class UnbindCallbackTask extends ErrorHandlingRunnable {
    final IBinder binder;
    final ServiceClientConnection owner;

    @Override
    public final void runTask() {
        final ServiceClientConnection owner = this.owner;
        final AppUpdateService asInterface = AppUpdateServiceStub.asInterface(this.binder);

        // The service and the binding flag are updated before the queued tasks run, so those tasks
        // see the connected state.
        ServiceClient.setService(owner.client, asInterface);
        ServiceClient.onServiceBound(owner.client);
        ServiceClient.setBindingInProgress(owner.client, false);
        // run the tasks queued while the service was not yet connected
        final Iterator<Runnable> iterator = ((List<Runnable>) ServiceClient.getPendingTasks(owner.client)).iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
        }

        // The list is cleared only after every task has run. A task that throws ends runTask
        // before this line, which leaves both finished and remaining tasks in the list.
        ServiceClient.getPendingTasks(owner.client).clear();
    }

    UnbindCallbackTask(final ServiceClientConnection owner, final IBinder binder) {
        super();
        this.owner = owner;
        this.binder = binder;
    }
}
