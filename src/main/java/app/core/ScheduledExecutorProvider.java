/*
 * Builds a single-thread scheduled executor from a provided thread factory, after
 * ThreadPolicy.init() runs.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutorProvider implements Supplier2 {
  private final Provider4 provider;

  @Override
  public final Object get() {
    ThreadFactory factory = (ThreadFactory) this.provider.provide();
    ThreadPolicy.init();
    // The unconfigurable wrapper stops callers from casting back to the pool to change its
    // settings.
    ScheduledExecutorService service = Executors.unconfigurableScheduledExecutorService(
        Executors.newScheduledThreadPool(1, factory));
    Checks2.requireNonNull(service);
    return service;
  }

  public ScheduledExecutorProvider(Provider4 provider) {
     this.provider = provider;
  }
}
