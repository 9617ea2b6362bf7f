/*
 * Supplier that, on each get, pairs the source from one provider with the shared default executor
 * in a new ListenerExecutor.
 */
package app.core;

public final class ProviderPair implements Supplier2 {

    private final Provider4 executorProvider;

    private final Provider4 sourceProvider;

    @Override
    public final Object get() {
        ServiceSource serviceSource = (ServiceSource) this.sourceProvider.get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        // Fails fast if the shared default executor is null.
        Checks2.checkNotNull(executor);
        return new ListenerExecutor(serviceSource, executor);
    }

    public ProviderPair(Provider4 sourceProvider, Provider4 executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }
}
