/*
 * Supplies a one-element immutable set holding a ListenerExecutor that wraps the registry from the
 * given provider with the default async executor. A new wrapper and set are built on every get.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class ListenerSetProvider implements Supplier2 {
  private final Provider4 registryProvider;

  public ListenerSetProvider(Provider4 registryProvider) {
    this.registryProvider = registryProvider;
  }

  @Override
  public final Object get() {
    ListenerRegistry registry = (ListenerRegistry) registryProvider.get();
    Executor executor = Defaults.ASYNC;
    ListenerExecutor executorWrapper = new ListenerExecutor(registry, executor);
    Set executorSet = Collections.singleton(executorWrapper);
    Checks2.checkNotNull(executorSet);
    return executorSet;
  }
}
