/*
 * Defines three fixed service states as constants. The private constructor allows no other
 * instances, so == compares them, and toString returns the name.
 */
package app.core;

public final class ServiceState {
  public static final ServiceState ENABLED = new ServiceState("ENABLED");
  public static final ServiceState DISABLED = new ServiceState("DISABLED");
  public static final ServiceState DESTROYED = new ServiceState("DESTROYED");

  private final String name;

  private ServiceState(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
