/*
 * A single, lazily made instance turns each fragment lifecycle callback into one AppLog line under
 * the FragmentLifeCycle tag, and callers pass in the fragment from the matching callback. Each
 * line names the event, the fragment's class and its hash code, so two instances of one class can
 * be told apart.
 */
package app.core;

import androidx.fragment.app.Fragment;

/** Logs the lifecycle of the v4 fragments, the fragment counterpart of ActivityLifecycleLogger. */
public class FragmentLifecycleLogger {
  private static final String TAG = "FragmentLifeCycle";
  private static FragmentLifecycleLogger instance;

  /**
   * Synchronized so that two threads asking at the same time cannot both see null and make two
   * instances.
   */
  public static synchronized FragmentLifecycleLogger getInstance() {
    if (instance == null) {
      instance = new FragmentLifecycleLogger();
    }
    return instance;
  }

  private FragmentLifecycleLogger() {
  }

  private void log(String event, Fragment fragment) {
    AppLog.log(TAG, event + "(), fragment = " + fragment.getClass().getName() + " hash =" + fragment.hashCode());
  }

  public void onAttach(Fragment fragment) { log("onAttach", fragment); }

  public void onCreate(Fragment fragment) { log("onCreate", fragment); }

  public void onCreateView(Fragment fragment) { log("onCreateView", fragment); }

  public void onActivityCreated(Fragment fragment) { log("onActivityCreated", fragment); }

  public void onStart(Fragment fragment) { log("onStart", fragment); }

  public void onResume(Fragment fragment) { log("onResume", fragment); }

  public void onPause(Fragment fragment) { log("onPause", fragment); }

  public void onStop(Fragment fragment) { log("onStop", fragment); }

  public void onDestroyView(Fragment fragment) { log("onDestroyView", fragment); }

  public void onDestroy(Fragment fragment) { log("onDestroy", fragment); }

  public void onDetach(Fragment fragment) { log("onDetach", fragment); }

  /**
   * The flag joins the event name, so log writes "onVisibleHintChanged(true)(), fragment = ...".
   */
  public void onVisibleHintChanged(Fragment fragment, boolean visible) {
    log("onVisibleHintChanged(" + visible + ")", fragment);
  }
}
