/*
 * Replays one save-instance-state event: it keeps the activity and its out-state bundle, then
 * passes both to onActivitySaveInstanceState of whatever ActivityLifecycleCallbacks dispatch
 * receives.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class SaveInstanceStateDispatcher implements LifecycleRegistrar {
   final Activity activity;
   final Bundle outState;

   SaveInstanceStateDispatcher(LifecycleSource activityLifecycleProvider, Activity activity, Bundle outState) {
      this.activity = activity;
      this.outState = outState;
   }

   @Override
   public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
      callbacks.onActivitySaveInstanceState(this.activity, this.outState);
   }
}
