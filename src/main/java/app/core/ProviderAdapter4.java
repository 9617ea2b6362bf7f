package app.core;

/** Wraps the provided {@link SessionModule} in an {@link OptionalFutureProvider}. */
public final class ProviderAdapter4 implements Supplier2 {

  private final Provider4 provider;

  public ProviderAdapter4(Provider4 provider) {
    this.provider = provider;
  }

  @Override
  public  Object get() {
  // The cast fails with ClassCastException when the provider returns something other than a
  // SessionModule.
  SessionModule sessionModule = (SessionModule) provider.get();
    return new OptionalFutureProvider(sessionModule);
  }
}
