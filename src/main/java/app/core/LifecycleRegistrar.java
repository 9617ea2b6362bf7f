/*
 * Single-method hook that takes activity lifecycle callbacks for registration.
 */
package app.core;

import android.app.Application;

public interface LifecycleRegistrar {
    void register(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
