/*
 * Deferred check run under the AppStateMonitor's lock. It marks the monitor as background only if
 * it is still foreground and has no activities, then calls every listener with false.
 */
package app.core;

import java.util.List;

final class BackgroundStateCheck implements Runnable
{
    final AppStateMonitor target;

    BackgroundStateCheck(final AppStateMonitor target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Doing the test and the flag change under one lock means two overlapping checks cannot
        // both announce the transition.
        synchronized (AppStateMonitor.lock(this.target)) {
            final AppStateMonitor target = this.target;
            if (AppStateMonitor.isForeground(target) && AppStateMonitor.hasNoActivities(target)) {
                AppStateMonitor.setForeground(target, false);
                AdLog.logInfo("App went background");
                for (final BooleanCallback3 listener : (List<BooleanCallback3>) AppStateMonitor.listeners(this.target)) {
                    try {
                        listener.onStateChanged(false);
                    }
                    catch (Exception ex) {
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // are still notified.
                        AdLog.logErrorWithException("", ex);
                    }
                }
            }
            else {
                AdLog.logInfo("App is still foreground");
            }
        }
    }
}
