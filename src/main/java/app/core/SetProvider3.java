/*
 * Supplier that builds a Set through SetFactory.provideSet, using the config from configProvider
 * and the shared default executor. Checks2.checkNotNull is applied to both the executor and the
 * result before the set is returned.
 */
package app.core;

import java.util.Set;

public final class SetProvider3 implements Supplier2 {
    private final SetFactory setFactory;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;

    public SetProvider3(SetFactory setFactory,
                        Provider4 configProvider,
                        Provider4 executorProvider) {
        this.setFactory = setFactory;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        final SetConfig config = (SetConfig) configProvider.get();
        // The executor is taken from SharedExecutors.DEFAULT on every call.
        final CallbackExecutorService executor = SharedExecutors.DEFAULT;

        Checks2.checkNotNull(executor);

        final Set set = SetFactory.provideSet(config, executor);

        Checks2.checkNotNull(set);

        return set;
    }

}
