/*
 * Callback interface that receives a single boolean result.
 */
package app.core;

public interface BooleanCallback2 {
  void onResult(boolean result);
}
