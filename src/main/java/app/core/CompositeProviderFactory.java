/*
 * Builds a new CompositeService on every get call from four of its providers plus the shared
 * default executor. Constructor arguments map by position to the ts, timing, cx, pool and storage
 * providers.
 */
package app.core;

public final class CompositeProviderFactory implements ProviderFactory {
    private final Provider4 tsProvider;
    private final Provider4 timingProvider;
    private final Provider4 cxProvider;
    private final Provider4 poolProvider;
    private final Provider4 storageProvider;

    @Override
    public final Object get() {
        ServiceContext serviceContext = (ServiceContext) this.tsProvider.get();
        ListeningExecutor executor = SharedExecutors.DEFAULT_EXECUTOR;
        Checks2.checkNotNull(executor);
        // Each cast throws ClassCastException if a provider supplies another type. The cx provider
        // is itself cast, and its own get result is used.
        return new CompositeService(serviceContext, executor, ((ConfigSnapshotProvider) this.cxProvider).get(), (ObjectPool) this.poolProvider.get(), (StorageHandle) this.storageProvider.get());
    }

    public CompositeProviderFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45) {
        this.tsProvider = provider4;
        this.timingProvider = provider42;
        this.cxProvider = provider43;
        this.poolProvider = provider44;
        this.storageProvider = provider45;
    }
}
