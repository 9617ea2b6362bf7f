/*
 * Callback interface receiving a result event; getKey is deprecated.
 */
package app.core;

public interface Listener3 {
  @Deprecated
  String getKey(ListenerEvent event);

  void onResult(ListenerEvent result);
}
