/*
 * Process-wide set of listeners reached through getInstance, which uses double-checked locking on
 * a volatile field so one instance is published.
 */
package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps a set of registered listeners. */
public class ListenerRegistry {

  private static volatile ListenerRegistry instance;

  private final Set<RegisteredListener> listeners = new HashSet<>();

  ListenerRegistry() {}

  public static ListenerRegistry getInstance() {
    ListenerRegistry result = instance;
    if (result == null) {
      synchronized (ListenerRegistry.class) {
        result = instance;
        if (result == null) {
          instance = result = new ListenerRegistry();
        }
      }
    }
    return result;
  }

  Set<RegisteredListener> getListeners() {
    synchronized (listeners) {
      // The result is a read-only view backed by the live set, not a snapshot, so callers see
      // later changes.
      return Collections.unmodifiableSet(listeners);
    }
  }
}
