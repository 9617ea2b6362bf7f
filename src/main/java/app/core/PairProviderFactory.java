/*
 * Builds a ListenerExecutor on each get, pairing the provided AdLoadController with the shared
 * default executor.
 */
package app.core;

public final class PairProviderFactory implements Supplier2 {
    private final Provider4 adLoadControllerProvider;
    private final Provider4 executorProvider;

    public PairProviderFactory(Provider4 adLoadControllerProvider, Provider4 executorProvider) {
        this.adLoadControllerProvider = adLoadControllerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        AdLoadController loadController = (AdLoadController) adLoadControllerProvider.get();
        Executor mainExecutor = SharedExecutors.DEFAULT;
        // get fails at this check if the shared default executor is null.
        Checks2.checkNotNull(mainExecutor);
        return new ListenerExecutor(loadController, mainExecutor);
    }
}
