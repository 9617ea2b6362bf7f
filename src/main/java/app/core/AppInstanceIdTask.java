/*
 * Asks the tracker's service for the app instance id and passes the BundleHolder along to receive
 * the answer. If the task fails, the holder gets a null result instead.
 */
package app.core;

import android.os.RemoteException;

final class AppInstanceIdTask extends BaseCallback {
    final ActivityTracker owner;
    final BundleHolder callback;

    AppInstanceIdTask(ActivityTracker tracker, BundleHolder resultHolder) {
        owner = tracker;
        callback = resultHolder;
        super(tracker, true);
    }

    @Override
    final void execute() throws RemoteException {
        // checkNotNull stops a missing service from being called through null.
        Preconditions.checkNotNull(ActivityTracker.getService(owner)).getAppInstanceId(callback);
    }

    @Override
    protected final void onFailure() {
        callback.setResult(null);
    }
}
