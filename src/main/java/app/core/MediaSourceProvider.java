/*
 * Supplier that, on each get, pairs the AdLoadController from its provider with
 * SharedExecutors.DEFAULT inside a new ListenerExecutor.
 */
package app.core;

public final class MediaSourceProvider implements Supplier2 {
  private final Provider4 executorProvider;
  private final Provider4 adLoaderProvider;

  @Override
  public final Object get() {
    final AdLoadController prov1 = (AdLoadController) adLoaderProvider.get();
    final CallbackExecutorService prov2 = SharedExecutors.DEFAULT;
    // The shared executor is checked for null before it is handed to the wrapper.
    Checks2.requireNonNull(prov2);
    return new ListenerExecutor(prov1, prov2);
  }

  /**
   * The first provider supplies the ad loader and the second is stored as executorProvider, so the
   * argument order matters.
   */
  public MediaSourceProvider(final Provider4 provider, final Provider4 provider2) {
    this.adLoaderProvider = provider;
    this.executorProvider = provider2;
  }
}
