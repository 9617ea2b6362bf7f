/*
 * Supplies a Set built by Dispatcher2.createSet from the SetConfig of configProvider and the
 * shared INLINE executor.
 */
package app.core;

import java.util.Set;

public final class CachedSetProvider implements Supplier2 {
    private final Dispatcher2 dispatcher;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;

    @Override
    public final Object get() {
        SetConfig config = (SetConfig) this.configProvider.get();
        ListeningExecutor executor = SharedExecutors.INLINE;
        Checks2.checkNotNull(executor);
        Set set = Dispatcher2.createSet(config, executor);
        Checks2.checkNotNull(set);
        return set;
    }

    public CachedSetProvider(Dispatcher2 dispatcher, Provider4 configProvider, Provider4 executorProvider) {
        this.dispatcher = dispatcher;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }
}
