/*
 * Builds a new ContextService on each get call from fresh default options, the shared background
 * executor and the context from the context provider.
 */
package app.core;

import android.content.Context;

/** Supplies a {@link ContextService} built with the shared background executor. */
public final class ContextServiceProvider implements Supplier2 {
  private final Provider4 firstProvider;

  private final Provider4 secondProvider;

  private final Provider4 contextProvider;

  public ContextServiceProvider(
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 contextProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    ServiceOptions options = new ServiceOptions();
    TaskExecutor executor = SharedExecutors.BACKGROUND;
    ProviderChecks.checkNotNull(executor);
    // The cast requires contextProvider to be an AppContextProvider; any other Provider4 throws
    // ClassCastException here.
    Context context = ((AppContextProvider) contextProvider).getContext();
    return new ContextService(options, executor, context, null);
  }
}
