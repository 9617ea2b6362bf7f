/*
 * Builds a ContextBoundComponent from injected providers, implementing Supplier2. The constructor
 * only stores the providers. Each get() call reads them again and returns a new component, so
 * nothing is cached between calls.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

public final class ContextBoundFactory implements Supplier2 {
  private final Provider4 contextProvider;

  private final Provider4 optionsProvider;

  private final Provider4 utilsProvider;

  private final Provider4 executorProvider;

  private final Provider4 viewGroupProvider;

  public ContextBoundFactory(
      Provider4 contexts,
      Provider4 adOptions,
      Provider4 utils,
      Provider4 executor,
      Provider4 viewGroup) {
    contextProvider = contexts;
    optionsProvider = adOptions;
    utilsProvider = utils;
    executorProvider = executor;
    viewGroupProvider = viewGroup;
  }

  @Override
  public final Object get() {
    // Only the first provider is asked through get(). Three others are cast to narrower provider
    // interfaces, so a provider of the wrong type fails here with a ClassCastException.
    TaskExecutor executor = (TaskExecutor) contextProvider.get();
    TaskExecutor defaultExecutor = ExecutorDefaults.DEFAULT;
    Checks.checkNotNull(defaultExecutor);
    Context context = ((ContextProvider2) utilsProvider).provideContext();
    RequestOptions options = ((RequestOptionsProvider) executorProvider).provideOptions();
    ViewGroup viewGroup = ((ViewGroupProvider) viewGroupProvider).provideViewGroup();
    return new ContextBoundComponent(executor, defaultExecutor, context, options, viewGroup);
  }
}
