/*
 * Unbinds from the managed service when one is held and clears the bound flag, service and
 * connection. It then calls finish on the manager in every case.
 */
package app.core;

final class UnbindTask extends TaskRunnable2 {

    final ServiceManager owner;

    UnbindTask(ServiceManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (ServiceManager.getService(owner) != null) {
            ServiceManager.getLogger(owner).info("Unbind from service.");

            // Unbinding has to happen before the fields are cleared, because it needs the
            // connection that is still stored.
            ServiceManager.getContext(owner).unbindService(ServiceManager.getConnection
                    (owner));
            ServiceManager.setBound(owner, false);
            ServiceManager.setService(owner, null);
            ServiceManager.setConnection(owner, null);
        }

        // Runs even when no service was held, so finish is reached on every run.
        ServiceManager.finish(owner);
    }
}
