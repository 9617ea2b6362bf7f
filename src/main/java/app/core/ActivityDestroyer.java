/*
 * Holds an activity and, when destroy is called, reports that activity as destroyed to the given
 * lifecycle listener. The dispatcher argument is not kept.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

final class ActivityDestroyer implements LifecycleRegistrar {
  final Activity activity;

  ActivityDestroyer(LifecycleCallbackDispatcher dispatcher, Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void destroy(Application.ActivityLifecycleCallbacks listener) {
    listener.onActivityDestroyed(activity);
  }
}
