/*
 * Deprecated LifecycleListener that adds resume, pause and destroy callbacks.
 */
package app.core;

@Deprecated
public interface ResumableLifecycle extends LifecycleListener {
  void onResume();

  void onPause();

  void onDestroy();
}
