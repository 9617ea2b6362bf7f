/*
 * Builds a new ListenerExecutor on each get call, pairing the shared default executor with either
 * the primary source or the cache source. The cache source is chosen only when USE_CACHE_FLAG
 * reads true.
 */
package app.core;

public final class ProviderFactory12 implements Supplier2 {
    private final Provider4 dataProvider;
    private final Provider4 secondProvider;
    private final Provider4 cacheProvider;

    @Override
    public final Object get() {
        PrimarySource data = (PrimarySource) this.dataProvider.get();
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        Checks2.check(executor);
        // Both sources are fetched before the flag is read, so each provider's get runs whichever
        // source is chosen.
        CacheSource cache = (CacheSource) this.cacheProvider.get();
        ConfigFlag flag = FlagKeys.USE_CACHE_FLAG;
        if (!((Boolean) ServiceHolder3.instance().getFlag(flag)).booleanValue()) {
            return new ListenerExecutor(data, executor);
        }
        return new ListenerExecutor(cache, executor);
    }

    public ProviderFactory12(Provider4 dataProvider, Provider4 secondProvider, Provider4 cacheProvider) {
        this.dataProvider = dataProvider;
        this.secondProvider = secondProvider;
        this.cacheProvider = cacheProvider;
    }
}
