/*
 * Builds a new SignalLogger on each get from the provided context, the shared executor in
 * SharedExecutors.EXECUTOR, a SignalGenerator and an AdManagerImpl. The context provider must be a
 * ContextProvider4 and the other two must yield those types, or the casts throw.
 */
package app.core;

import android.content.Context;

public final class SessionProviderFactory2 implements Supplier2 {
  private final Provider4 contextProvider;
  private final Provider4 executorProvider;
  private final Provider4 generatorProvider;
  private final Provider4 adManagerProvider;

  public SessionProviderFactory2(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4) {
    contextProvider = provider;
    executorProvider = provider2;
    generatorProvider = provider3;
    adManagerProvider = provider4;
  }

  @Override
  public final Object get() {
    Context context = ((ContextProvider4) this.contextProvider).getContext();
    var executor = SharedExecutors.EXECUTOR;
    SemanticVersion.checkNotNull(executor);
    return new SignalLogger(
        context,
        executor,
        (SignalGenerator) generatorProvider.get(),
        (AdManagerImpl) adManagerProvider.get());
  }
}
