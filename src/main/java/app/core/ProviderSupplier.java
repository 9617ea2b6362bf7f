/*
 * Each get asks the wrapped Provider4 for an AdLoaderFactory3 and returns the result of its create
 * call.
 */
package app.core;

public final class ProviderSupplier implements Supplier2 {
  private final Provider4 provider;

  public ProviderSupplier(Provider4 provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return ((AdLoaderFactory3) provider.get()).create();
  }
}
