package app.core;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * The activity tracker of AppContext under the name most callers use, with the members they call
 * under other names.
 */
public class ActivityTracker2 extends AppContext {

    /** Told when the app goes to or comes back from the background. */
    public interface ForegroundListener extends AppContext.ForegroundListener {
        void onForegroundChanged(boolean isInBackground);

        @Override
        default void onStateChanged(boolean isInBackground) {
            onForegroundChanged(isInBackground);
        }
    }

    public static class LifecycleLogger extends AppContext.LifecycleLogger {
    }

    public static void addTracker(Application app, Application.ActivityLifecycleCallbacks callbacks) {
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static List<Activity> getActivityList() {
        return getActivities();
    }

    public static void addIgnoredActivity(String simpleName) {
        addIgnoredActivityName(simpleName);
    }
}
