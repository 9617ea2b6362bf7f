/*
 * Supplies the executor returned by AdConfigSelector.select, after passing it through
 * Checks2.checkNotNull. Instances come from FutureProviderHolder.
 */
package app.core;

public final class FutureProvider implements Supplier2 {
  @Override
  public final Object get() {
    CallbackExecutorService executor = AdConfigSelector.select();
    Checks2.checkNotNull(executor);
    return executor;
  }

  public static FutureProvider create() {
    return FutureProviderHolder.get();
  }
}
