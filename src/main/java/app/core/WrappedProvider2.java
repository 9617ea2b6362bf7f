/*
 * Each get wraps the provider's ServiceBinder2 in a new PolicyViolationHandler.
 */
package app.core;

public final class WrappedProvider2 implements Supplier2 {
  private final Provider4 provider;

  public WrappedProvider2(Provider4 provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new PolicyViolationHandler(((ServiceBinder2) provider.get()));
  }
}
