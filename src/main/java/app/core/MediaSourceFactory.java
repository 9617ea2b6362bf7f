/*
 * Supplier that, on each get, takes a MediaSourceLoader from its provider and wraps it in a new
 * ListenerExecutor that runs on SharedExecutors.ASYNC.
 */
package app.core;

public final class MediaSourceFactory implements Supplier2 {
  private final Provider4 sourceProvider;
  private final MediaSourceModule sourceFactory;

  @Override
  public final Object get() {
    // The provider's result is cast, so get throws ClassCastException if the provider returns
    // anything but a MediaSourceLoader.
    final MediaSourceLoader prov1 = (MediaSourceLoader) sourceProvider.get();
    return new ListenerExecutor(prov1, SharedExecutors.ASYNC);
  }

  public MediaSourceFactory(final MediaSourceModule sourceFactory, final Provider4 sourceProvider) {
    this.sourceFactory = sourceFactory;
    this.sourceProvider = sourceProvider;
  }
}
