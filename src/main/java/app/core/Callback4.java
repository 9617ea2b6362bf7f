/*
 * Callback with a single result method that takes no arguments.
 */
package app.core;

public interface Callback4 {
  void onResult();
}
