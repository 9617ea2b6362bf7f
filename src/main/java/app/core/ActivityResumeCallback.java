/*
 * Registrar that holds one activity and, on each dispatch, reports that activity as resumed to the
 * lifecycle callbacks it is given.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

final class ActivityResumeCallback implements LifecycleRegistrar
{
    final Activity activity;
    
    ActivityResumeCallback(final LifecycleHost lifecycleHost, final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void dispatch(final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityResumed(this.activity);
    }
}
