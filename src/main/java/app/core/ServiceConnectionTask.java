/*
 * Finishes a service connection on the shared state, then runs and clears the callbacks queued
 * meanwhile.
 */
package app.core;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectionTask extends CallbackRunnable {

    final ServiceConnectionOwner holder;
    final IBinder binder;

    @Override
    public final void run() {
        ServiceConnectionState.setService(holder.state, LmdOverlayServiceStub.asInterface(binder));
        ServiceConnectionState.markConnected(holder.state);
        ServiceConnectionState.setConnecting(holder.state, false);

        // State is updated first so queued callbacks see a connected service. If one callback
        // throws, the rest are skipped and the list is not cleared.
        for (Runnable runnable : (List<Runnable>) ServiceConnectionState.getPendingCallbacks(holder.state)) {
            runnable.run();
        }
        ServiceConnectionState.getPendingCallbacks(holder.state).clear();
    }

    ServiceConnectionTask(final ServiceConnectionOwner ServiceConnectionOwner, final IBinder IBinder) {
        this.holder = ServiceConnectionOwner;
        this.binder = IBinder;
    }
}
