/*
 * Holds a task and an error so a load failure can be reported later, when run, to the listener
 * kept in the task's state.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class ServiceCallRunnable implements Runnable {

    public final AdLoadTask task;
    public final zze error;

    public ServiceCallRunnable(AdLoadTask task, zze error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        AdLoaderState.getListener(this.task.state).onAdFailedToLoad(this.error);
    }
}
