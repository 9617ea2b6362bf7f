/*
 * Builds a new LazyFutureProvider on every get, pairing the shared default executor with a
 * Response taken from the second provider.
 */
package app.core;

public final class ConfigProvider implements Supplier2 {
  public ConfigProvider(Provider4 defaultExecutorProvider,
                        Provider4 stopwatchProvider) {
    this.firstProvider = defaultExecutorProvider;
    this.responseProvider = stopwatchProvider;
  }

  @Override
  public final Object get() {
    SharedExecutor executor = SharedExecutors.DEFAULT;
    NullChecks.requireNonNull(executor);
    // A value of any other type fails this cast.
    Response response = (Response) this.responseProvider.get();
    return new LazyFutureProvider(executor, response);
  }

  private final Provider4 firstProvider;
  private final Provider4 responseProvider;
}
