/*
 * Supplier that builds a new ReferenceUtils on every get call from four injected providers. The
 * providers are resolved in a fixed order: LcSource, RemoteBooleanService, Runnable, then
 * Executor.
 */
package app.core;

import java.util.concurrent.Executor;

public final class PbSessionProvider implements Supplier2 {

    private final Provider4 lcProvider;
    private final Provider4 remoteBoolProvider;
    private final Provider4 runnableProvider;
    private final Provider4 executorProvider;

    public PbSessionProvider(Provider4 lcProvider,
                             Provider4 remoteBoolProvider,
                             Provider4 runnableProvider,
                             Provider4 executorProvider) {
        this.lcProvider = lcProvider;
        this.remoteBoolProvider = remoteBoolProvider;
        this.runnableProvider = runnableProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        // Each provider must be of the concrete type it is cast to here, or get throws
        // ClassCastException.
        LcSource lc = ((LcProvider) lcProvider).get();
        RemoteBooleanService remoteBool = ((RemoteBoolProvider) remoteBoolProvider).get();
        Runnable runnable = ((RunnableProvider) runnableProvider).get();
        // Only this provider is used through the plain Provider4 interface; its result must be an
        // Executor.
        Executor executor = (Executor) executorProvider.get();

        return new ReferenceUtils(
                lc,
                remoteBool,
                runnable,
                executor
        );
    }
}
