/*
 * Forwards each activity lifecycle callback to the owning ActivityTracker by wrapping the activity
 * in a task object and passing it to ActivityTracker.dispatch. The created bundle also goes into
 * the task for onActivityCreated. Only saving instance state reads something back: it calls
 * awaitBundle with a limit of 50 and merges any bundle it gets into the system's bundle.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The same holder goes to the task and to awaitBundle, so whatever the task puts in it is
        // what is read back here. A null result leaves the system bundle unchanged.
        BundleHolder bundleHolder = new BundleHolder();
        ActivityTracker.dispatch(owner, new SaveInstanceStateTask(this, activity, bundleHolder));
        Bundle savedState = bundleHolder.awaitBundle(50L);
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    /**
     * Receives every dispatched task; set once in the constructor.
     */
    final ActivityTracker owner;

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityTracker.dispatch(owner, new DestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityTracker.dispatch(owner, new PausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityTracker.dispatch(owner, new ResumedTask(this, activity));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityTracker.dispatch(owner, new StartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityTracker.dispatch(owner, new StoppedTask(this, activity));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityTracker.dispatch(owner, new CreatedTask(this, bundle, activity));
    }

    ActivityLifecycleObserver(ActivityTracker activityTracker) {
        this.owner = activityTracker;
    }
}
