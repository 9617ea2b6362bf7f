/*
 * Forwards a pause event for the Activity captured at construction to whatever lifecycle callbacks
 * object is passed to dispatch.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

final class ActivityPauseDispatcher implements LifecycleRegistrar {
  final Activity activity;

  ActivityPauseDispatcher(ActivityLifecycleForwarder registrar, Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
    callbacks.onActivityPaused(activity);
  }
}
