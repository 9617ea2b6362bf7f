/*
 * Callback with a single no-argument completion method.
 */
package app.core;

public interface VoidCallback {
  void onComplete();
}
