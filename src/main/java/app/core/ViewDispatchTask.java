/*
 * Captures a host and a view, so that running the task later calls host.handleView with that same
 * view.
 */
package app.core;

import android.view.View;

final class ViewDispatchTask implements Runnable {
    final ViewHost host;
    final View view;

    ViewDispatchTask(ViewHost viewHost, View view) {
        this.host = viewHost;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.host.handleView(this.view);
    }
}
