/*
 * Supplies a new Player2 on each get call, built from the AdSource the source provider yields and
 * the shared inline executor.
 */
package app.core;

public final class AdPreloadSupplier implements Supplier2 {

  private final Provider4 sourceProvider;
  private final Provider4 executorProvider;

  public AdPreloadSupplier(Provider4 sourceProvider, Provider4 executorProvider) {
    this.sourceProvider = sourceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // A fresh instance is built per call; nothing is cached here.
    AdSource source = (AdSource) sourceProvider.get();
    Checks2.checkNotNull(SharedExecutors.INLINE);
    return new Player2(source, SharedExecutors.INLINE);
  }
}
