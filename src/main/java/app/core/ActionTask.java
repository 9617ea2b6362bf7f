/*
 * Runs one remote action through the tracker's service: execute sends the stored extras and
 * callback with ACTION, and a cancelled task still answers its callback.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

final class ActionTask extends BaseCallback {

    final Bundle extras;
    final BundleHolder callback;
    final ActivityTracker owner;

    ActionTask(ActivityTracker activityTracker, Bundle navArgs, BundleHolder action) {
        super(activityTracker, true);
        this.owner = activityTracker;
        this.extras = navArgs;
        this.callback = action;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(ActivityTracker.getService(this.owner)).performAction(this.extras, this.callback, ACTION);
    }

    @Override
    protected final void onCancelled() {
        // Reporting null here lets whatever waits on the callback finish even when the action
        // never ran.
        this.callback.onResult(null);
    }
}
