/*
 * Holds a map of extensions keyed by message type and field number, with two lazily created shared
 * registries. getInstance falls back to the empty registry, while getFullInstance asks
 * ExtensionFactory to build one; both use double-checked locking on the class object.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry
{
  /**
   * Volatile so that a registry published inside the lock is seen fully by threads that read it
   * outside the lock.
   */
  private static volatile ExtensionRegistry instance;
  private static volatile ExtensionRegistry fullInstance;
  static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
  private final Map extensions;
  
  ExtensionRegistry()
  {
    this.extensions = new HashMap();
  }
  
  public static ExtensionRegistry getFullInstance()
  {
    Class registryClass = ExtensionRegistry.class;
    if (fullInstance != null) {
      return fullInstance;
    }
    synchronized (registryClass)
    {
      if (fullInstance != null) {
        return fullInstance;
      }
      fullInstance = ExtensionFactory.create(ExtensionRegistry.class);
      return fullInstance;
    }
  }
  
  /**
   * The flag is never read; this constructor only backs EMPTY with an immutable empty map.
   */
  ExtensionRegistry(boolean empty)
  {
    this.extensions = Collections.emptyMap();
  }
  
  public static ExtensionRegistry getInstance()
  {
    ExtensionRegistry registry = instance;
    if (registry == null) {
      synchronized (ExtensionRegistry.class)
      {
        registry = instance;
        if (registry == null)
        {
          registry = EMPTY;
          instance = registry;
        }
      }
    }
    return registry;
  }
  
  /**
   * Returns null when no entry matches the (type, number) key, which is always the case for EMPTY.
   */
  public final RewardedAdHolder findExtensionByNumber(ProtoMessage type, int number)
  {
    return (RewardedAdHolder)extensions.get(new ExtensionKey(type, number));
  }
}
