/*
 * Holds process-wide statics: the application context stored by init, a main-thread Handler, and
 * one ActivityStateTracker that, once registerTracker hooks it into the Application's lifecycle
 * callbacks, keeps a most-recent-first list of live activities, a set of started activities and a
 * foreground flag. Starting an activity while in the background, or stopping the last started one
 * outside a configuration change, flips the flag, updates the duration counters and notifies
 * ForegroundListeners. getCurrentActivity prefers the tracker's top activity and falls back to the
 * value given to setCurrentActivity. init must run before get, getContext or getAppContext return
 * anything other than null.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppContext {
    private static final String TAG = "ˀ";
    /**
     * Fallback for getCurrentActivity, read only while the tracker's stack is empty.
     */
    private static Activity currentActivity;

    /**
     * The top of the stack is the most recently created or resumed activity that has not been
     * destroyed; e.g. before registerTracker the stack is empty, so this returns whatever
     * setCurrentActivity last stored, possibly null.
     */
    public static Activity getCurrentActivity() {
        Activity top = stateTracker.getTopActivity();
        return (top == null) ? currentActivity : top;
    }

    public static void setCurrentActivity(Activity activity) {
        AppContext.currentActivity = activity;
    }

    private static Context appContext;

    /** Posts to the main thread. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Handler object as handler, not a second one.
     */
    public static final Handler mainHandler = handler;

    /** Called by the application as soon as its base context is attached. */
    public static void init(Context context) {
        appContext = context;
    }

    /** The application context, set by init. */
    public static Context get() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public interface ForegroundListener {
        void onStateChanged(boolean isInBackground);
    }

    public static class ActivityRecord {
        private long timestamp;
        private Class activityClass;
    }

    public static class LifecycleLogger implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String message = TAG + ("onActivityCreated(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String message = TAG + ("onActivityDestroyed(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String message = TAG + ("onActivityPaused(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String message = TAG + ("onActivityResumed(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            String message = TAG + ("onActivitySaveInstanceState(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String message = TAG + ("onActivityStarted(), activity = " + activity.getClass().getName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String message = TAG + ("onActivityStopped(), activity = " + activity.getClass().getName());
        }
    }

    /**
     * Single instance shared through stateTracker; its callbacks arrive from the Application, and
     * the activity list is guarded by synchronizing on activityStack itself.
     */
    private static class ActivityStateTracker extends LifecycleLogger {
        private SparseArray<String> startedActivities = new SparseArray<>();
        private ActivityRecord lastPausedRecord = new ActivityRecord();
        private ActivityRecord lastCreatedRecord = new ActivityRecord();
        private boolean inBackground = true;
        private final List<Activity> activityStack = new ArrayList();
        private String lastActivityName = null;
        private long foregroundStartTime = 0;
        private long lastForegroundDuration = 0;
        private long backgroundStartTime = 0;
        private long lastBackgroundDuration = 0;
        private final List<ForegroundListener> listeners = new ArrayList<>();
        /**
         * Weakly holds the activity whose start brought the app to the foreground; cleared on the
         * next pause, so it only affects the first resume after returning.
         */
        private WeakReference<Activity> startedActivityRef;
        private Activity resumedActivity;

        /**
         * On entering the foreground lastForegroundDuration gets the time since the last move to
         * the background, and on leaving it lastBackgroundDuration gets the time since the last
         * move to the foreground; e.g. background at 1000 and foreground at 5000 gives
         * lastForegroundDuration 4000. A start time of 0 means no earlier transition, so the first
         * one sets no duration.
         */
        private void notifyStateChanged() {
            if (!this.inBackground) {

                // app came to the foreground
                if(foregroundStartTime != 0) {
                    lastForegroundDuration = System.currentTimeMillis() - foregroundStartTime;
                }
                backgroundStartTime = System.currentTimeMillis();
            } else {
                // app went to the background
                if(backgroundStartTime != 0) {
                    lastBackgroundDuration = System.currentTimeMillis() - backgroundStartTime;
                }
                foregroundStartTime = System.currentTimeMillis();
            }

            for (ForegroundListener listener : listeners) {
                listener.onStateChanged(this.inBackground);
            }
            // Reset after every transition, so the previous-activity name never carries across a
            // trip to the background and back.
            lastActivityName = null;
        }

        private Activity getTopActivity() {
            synchronized (activityStack) {
                if (activityStack.size() > 0) {
                    // Index 0 is the most recently created or resumed activity.
                    return activityStack.get(0);
                } else {
                    return null;
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            super.onActivityCreated(activity, bundle);
            this.lastCreatedRecord.activityClass = activity.getClass();
            this.lastCreatedRecord.timestamp = System.currentTimeMillis();
            synchronized (activityStack) {
                // Inserting at the front puts a new activity on top before its first resume, which
                // the index choice in onActivityResumed relies on.
                activityStack.add(0, activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            this.lastPausedRecord.activityClass = activity.getClass();
            this.lastPausedRecord.timestamp = System.currentTimeMillis();
            // Clearing here limits the came-back-to marker to the first resume after entering the
            // foreground.
            this.startedActivityRef = null;
            // Cleared only if it is still this activity, so a pause that arrives after another
            // activity has resumed does not drop the newer one.
            if (this.resumedActivity == activity) {
                this.resumedActivity = null;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            this.resumedActivity = activity;
            synchronized (activityStack) {
                // remember the previous top activity unless it is the same one or ignored
                // a new activity is already on top at its first resume, so the previous one is
                // below it; not so for the one the app comes back to, or one only recreated
                Activity backTo = startedActivityRef == null ? null : startedActivityRef.get();
                // Example: A is open and B is created, so the stack is B, A; when B resumes it is
                // on top, was not the one brought back, and the last paused class was A, so index
                // 1 is used and A is recorded. When B finishes, A resumes before B is destroyed,
                // so B is still on top, index 0 is used and B is recorded.
                int prevIndex = (activityStack.size() > 0 && activityStack.get(0) == activity && backTo != activity
                        && lastPausedRecord.activityClass != activity.getClass()) ? 1 : 0;
                if (activityStack.size() > prevIndex) {
                    String oldActivityName = activityStack.get(prevIndex).getLocalClassName();
                    String oldActivitySimpleClassName = activityStack.get(prevIndex).getClass().getSimpleName();
                    if (!activity.getLocalClassName().equals(oldActivityName) && !ignoredActivityNames.contains(oldActivitySimpleClassName))
                        lastActivityName = oldActivityName;
                }
                // Removing before re-adding keeps one entry per activity while moving the resumed
                // one to the front.
                activityStack.remove(activity);
                activityStack.add(0, activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // Keyed by hashCode; only the number of entries is ever read, through
            // hasNoStartedActivities.
            startedActivities.put(activity.hashCode(), activity.getLocalClassName());
            // Only the start that ends a background period notifies; later starts while in the
            // foreground change nothing but the started set.
            if (inBackground) {
                this.startedActivityRef = new WeakReference<>(activity);
                inBackground = false;
                notifyStateChanged();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            startedActivities.remove(activity.hashCode());
            // During a configuration change the old instance stops with the set empty, yet the
            // flag stays false, so the recreated instance's start is not reported as a return to
            // the foreground.
            inBackground = isInBackground() && !activity.isChangingConfigurations();
            if (inBackground) {
                notifyStateChanged();
            }
        }

        void addListener(ForegroundListener listener) {
            // Duplicates are skipped by equals, so adding the same listener twice still yields one
            // callback per transition.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        public boolean hasNoStartedActivities() {
            return startedActivities.size() == 0;
        }

        public void removeListener(ForegroundListener listener) {
            listeners.remove(listener);
        }
    }

    private static final ActivityStateTracker stateTracker = new ActivityStateTracker();

    /**
     * Until this runs the tracker sees no callbacks: the stack stays empty, getTopActivity returns
     * null and isInBackground returns true.
     */
    public static void registerTracker(Application app) {
        AppContext.registerCallbacks(app, stateTracker);
    }

    /**
     * Derived from the started set rather than the cached flag. Both agree after each stop
     * callback, except during a configuration change.
     */
    public static boolean isInBackground() {
        return stateTracker.hasNoStartedActivities();
    }

    public static long getLastForegroundDuration() {
        return stateTracker.lastForegroundDuration;
    }

    public static long getLastBackgroundDuration() {
        return stateTracker.lastBackgroundDuration;
    }

    public static void addForegroundListener(ForegroundListener listener) {
        stateTracker.addListener(listener);
    }

    public static void removeForegroundListener(ForegroundListener listener) {
        stateTracker.removeListener(listener);
    }

    public static Activity getTopActivity() {
        return stateTracker.getTopActivity();
    }

    public static List<Activity> getActivities() {
        // Returns the tracker's own list, not a copy, so it reflects later callbacks and is the
        // object the tracker synchronizes on.
        return stateTracker.activityStack;
    }

    public static int getActivityCount() {
        return stateTracker.activityStack.size();
    }

    public static String getLastActivityName() {
        return stateTracker.lastActivityName;
    }

    /**
     * Compared with getSimpleName of the previous activity, so entries must be simple class names;
     * a match only stops that activity being recorded as lastActivityName and leaves it in the
     * stack.
     */
    private static ArrayList<String> ignoredActivityNames = new ArrayList<>();

    public static void addIgnoredActivityName(String name) {
        AppContext.ignoredActivityNames.add(name);
    }

    public static void registerCallbacks(Application app, AppContext.LifecycleLogger logger) {
        app.registerActivityLifecycleCallbacks(logger);
    }

    public static void unregisterCallbacks(Application app, AppContext.LifecycleLogger logger) {
        app.unregisterActivityLifecycleCallbacks(logger);
    }
}
