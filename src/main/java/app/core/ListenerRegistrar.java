package app.core;

/**
 * An EventHandler2 that also accepts listeners through addListener.
 */
public interface ListenerRegistrar extends EventHandler2 {
  /**
   * Adds a listener.
   */
  void addListener(Listener handler);
}
