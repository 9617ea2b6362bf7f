/*
 * Lifecycle pair of start and stop callbacks that take no arguments.
 */
package app.core;

public interface Startable2 {
  void onStart();

  void onStop();
}
