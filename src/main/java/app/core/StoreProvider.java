/*
 * Builds a new ListenerExecutor on every get, pairing an AdListenerAdapter from the first provider
 * with the shared default executor.
 */
package app.core;

public final class StoreProvider implements Supplier2 {
  public StoreProvider(Provider4 eventListenerProvider, Provider4 clockProvider) {
    this.listenerProvider = eventListenerProvider;
    this.executorProvider = clockProvider;
  }

  @Override
  public final Object get() {
    // A value of any other type fails this cast.
    AdListenerAdapter listener = (AdListenerAdapter) listenerProvider.get();
    SharedExecutor executor = SharedExecutors.DEFAULT;
    NullChecks.requireNonNull(executor);
    return new ListenerExecutor(listener, executor);
  }

  private final Provider4 listenerProvider;
  private final Provider4 executorProvider;
}
