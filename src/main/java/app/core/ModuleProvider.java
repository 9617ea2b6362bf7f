/*
 * Each get returns the result of ComponentPair.create().
 */
package app.core;

public final class ModuleProvider implements Supplier2 {
  private final ConfigHolder2 configHolder;

  public ModuleProvider(ConfigHolder2 configHolder) {
    this.configHolder = configHolder;
  }

  @Override
  public final Object get() {
    return ComponentPair.create();
  }
}
