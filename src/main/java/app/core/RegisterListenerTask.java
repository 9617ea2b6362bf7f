/*
 * Registers a measurement event listener on an ActivityTracker's remote service once this callback
 * is executed.
 */
package app.core;

import android.os.RemoteException;

final class RegisterListenerTask extends BaseCallback {
    final MeasurementEventListener listener;
    final ActivityTracker owner;

    RegisterListenerTask(ActivityTracker activityTracker, MeasurementEventListener measurementEventListener) {
        super(activityTracker, true);
        this.owner = activityTracker;
        this.listener = measurementEventListener;
    }

    @Override
    final void execute() throws RemoteException {
        // Fetches the remote from the tracker at execution time, not at construction, and checks
        // it with Preconditions.checkNotNull before registering.
        Preconditions.checkNotNull(ActivityTracker.getRemote(this.owner)).registerOnMeasurementEventListener(this.listener);
    }
}
