/*
 * Callback contract with a single notification that fires once an ad has loaded.
 */
package app.core;

public interface AdLoadListener {
  void onAdLoaded();
}
