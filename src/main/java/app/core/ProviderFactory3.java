/*
 * Asks its module for an Instance on every get. It passes the result through a non-null check that
 * reports a provide method returning null.
 */
package app.core;

public final class ProviderFactory3 implements Factory<Instance> {
  private final Module module;

  public ProviderFactory3(Module module) {
    this.module = module;
  }

  @Override
  public Instance get() {
    return provideInstance(module);
  }

  public static ProviderFactory3 create(Module module) {
    return new ProviderFactory3(module);
  }

  public static Instance provideInstance(Module module) {
      return Preconditions22.checkNotNull(module.provide(), "Cannot return null from a non-@Nullable @Provides method");

  }
}
