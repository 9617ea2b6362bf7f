/*
 * Turns a Status result into delivery on the wrapped TaskWrapper by calling
 * ResultHelper.deliverResult with the status and a null value.
 */
package app.core;

import com.google.android.gms.common.api.Status;

final class StatusCallback extends StatusListener.Base {
    final TaskWrapper callback;

    StatusCallback(ResultHelper helper, TaskWrapper task) {
        super();
        this.callback = task;
    }

    @Override
    public final void onResult(Status status) {
        ResultHelper.deliverResult(status, null, this.callback);
    }
}
