/*
 * Supplier that pairs the shared default executor with the ad config from paramsProvider, which it
 * casts to AdRequestHolder. Each get call builds a new ExecutorConfigPair.
 */
package app.core;

public final class PairSupplier implements Supplier2 {
    private final Provider4 executorProvider;
    private final Provider4 paramsProvider;

    public PairSupplier(Provider4 executorProvider, Provider4 paramsProvider) {
        this.executorProvider = executorProvider;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final Object get() {
        Checks2.checkNotNull(SharedExecutors.DEFAULT);
        return new ExecutorConfigPair(SharedExecutors.DEFAULT, ((AdRequestHolder) this.paramsProvider).getAdConfig());
    }
}
