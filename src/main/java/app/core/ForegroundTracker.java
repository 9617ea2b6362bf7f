/*
 * Turns activity start and stop callbacks into foreground and background events. A count of
 * started activities reports foreground when it rises to 1 and background when it falls to 0, but
 * only while the settings report enabled and a listener is set. A shared lock serializes changes
 * to the count and the listener calls.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities currently started; it is boxed, so each change replaces the Integer
     * object while the lock object guarding it stays fixed.
     */
    private Integer startedCount = 0;
    private ForegroundListener foregroundListener;
    private final Object lock = new Object();
    private AppSettings settings;

    public void setForegroundListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }

    public ForegroundTracker(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            synchronized (lock) {
                startedCount++;
                // Example: A starts (count 1, foreground); moving to B, B starts (2) before A
                // stops (1), so no event fires while switching between the app's own activities.
                if (startedCount == 1
                        && this.settings.isEnabled()) {
                    if (foregroundListener != null) {
                        foregroundListener.onForeground();
                    }
                }
            }
        } catch (Exception e) {
            // Failures, including listener errors, are printed and swallowed here rather than
            // thrown out of the lifecycle callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            synchronized (lock) {
                startedCount--;
                // The count changes even while disabled; only the 1 and 0 edges crossed while
                // enabled are reported.
                if (startedCount == 0
                        && this.settings.isEnabled()) {
                    if (foregroundListener != null) {
                        foregroundListener.onBackground();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


}
