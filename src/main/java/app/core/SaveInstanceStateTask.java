/*
 * Task that forwards an activity's save-instance-state event to the lifecycle listener that
 * ActivityTracker holds for the owner's owner, wrapping the activity with ObjectWrapper and
 * passing the bundle holder and the inherited timestamp.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

final class SaveInstanceStateTask extends BaseCallback {

  final ActivityLifecycleObserver owner;
  final Activity activity;
  final BundleHolder outState;

  @Override
  void execute() throws RemoteException {
    Preconditions.checkNotNull(ActivityTracker.getLifecycleListener(owner.owner)).onActivitySaveInstanceState(ObjectWrapper.wrap(activity), outState, timestamp);
  }

  SaveInstanceStateTask(ActivityLifecycleObserver owner, Activity activity, BundleHolder outState) {
    super(owner.owner, true);
    this.owner = owner;
    this.activity = activity;
    this.outState = outState;
  }

}
