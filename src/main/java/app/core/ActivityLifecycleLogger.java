/*
 * Lazily created singleton that writes one AppLog line per activity lifecycle callback under the
 * ActivityLifeCycle tag. Each line names the activity class and its hashCode, so separate
 * instances of the same activity can be told apart. logNewIntent writes the same kind of line for
 * a new intent, which none of the lifecycle callbacks report.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLifecycleLogger extends AppContext.LifecycleLogger {
  private static final String TAG = "ActivityLifeCycle";
  /**
   * Created on the first getInstance call and then kept, with access guarded by the class lock.
   */
  private static ActivityLifecycleLogger instance;

	public static ActivityLifecycleLogger getInstance() {
		// Locking on every call keeps two threads from both seeing null and creating two loggers.
		synchronized(ActivityLifecycleLogger.class) {
			if (instance == null) {
				instance = new ActivityLifecycleLogger();
			}
			return instance;
		}
	}

  /**
   * Private, so getInstance is the only way to obtain a logger.
   */
  private ActivityLifecycleLogger() {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    AppLog.log(TAG, "onActivityCreated(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    AppLog.log(TAG, "onActivityDestroyed(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivityPaused(Activity activity) {
    AppLog.log(TAG, "onActivityPaused(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    AppLog.log(TAG, "onActivityResumed(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    AppLog.log(TAG, "onActivitySaveInstanceState(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivityStarted(Activity activity) {
    AppLog.log(TAG, "onActivityStarted(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  @Override
  public void onActivityStopped(Activity activity) {
    AppLog.log(TAG, "onActivityStopped(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode());
  }

  /**
   * Callers must invoke this themselves because no lifecycle callback reports new intents. The
   * intent is logged through its toString.
   */
  public void logNewIntent(Activity activity,Intent intent) {
    AppLog.log(TAG, "onActivityNewIntent(), activity = " + activity.getClass().getName() + " hash =" + activity.hashCode() + ", " + " intent = " + intent);
  }
}
