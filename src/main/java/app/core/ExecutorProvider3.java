/*
 * Each get call takes an AdEventForwarder and an Executor from the two providers and wraps them in
 * a new ListenerExecutor; a value of another type from either provider throws ClassCastException.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorProvider3 implements Supplier2 {
  private final Provider4 adEventForwarderProvider;
  private final Provider4 executorProvider;

  public ExecutorProvider3(Provider4 adEventForwarderProvider, Provider4 executorProvider) {
    this.adEventForwarderProvider = adEventForwarderProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    AdEventForwarder adEventForwarder = (AdEventForwarder)this.adEventForwarderProvider.get();
    Executor executor = (Executor)this.executorProvider.get();
    return new ListenerExecutor(adEventForwarder, executor);
  }
}
