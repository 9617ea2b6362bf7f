package app.core;

import android.app.Activity;

/**
 * Keeps AppContext's current activity on the activity last resumed, the fallback that callers opening
 * screens or dialogs on top of the app read while the tracked stack is empty.
 */
public class ActivityObserver extends AppContext.LifecycleLogger {
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        AppContext.setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (AppContext.getCurrentActivity() == activity) {
            AppContext.setCurrentActivity(null);
        }
    }
}
