/*
 * Takes a CollectionSource from the source provider and builds the set with Dispatcher2.collect on
 * the shared default executor. Both the executor and the result are checked for null before the
 * set is returned.
 */
package app.core;

import java.util.Set;

/** Supplies the set collected by {@link Dispatcher2} from the provided source. */
public final class SetSupplier5 implements Supplier2 {
  private final Dispatcher2 sourceHolder;
  private final Provider4 sourceProvider;
  private final Provider4 timingProvider;

  public SetSupplier5(
      Dispatcher2 sourceHolder,
      Provider4 sourceProvider,
      Provider4 timingProvider) {
    this.sourceHolder = sourceHolder;
    this.sourceProvider = sourceProvider;
    this.timingProvider = timingProvider;
  }

  @Override
  public final Object get() {
    CollectionSource source = (CollectionSource) sourceProvider.get();
    // The executor comes from the shared default on every call rather than from a provider.
    BackgroundExecutor executor = SharedExecutors.DEFAULT;
    Checks2.checkNotNull(executor);
    // A new source is obtained and collected on each get, so repeated calls do not share one set.
    Set set = Dispatcher2.collect(source, executor);
    Checks2.checkNotNull(set);
    return set;
  }
}
