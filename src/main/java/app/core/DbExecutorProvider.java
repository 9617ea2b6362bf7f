/*
 * Supplies a new ListenerExecutor on each get, pairing the AdEventForwarder and the Executor from
 * the two injected providers. A provider yielding the wrong type throws ClassCastException.
 */
package app.core;

import java.util.concurrent.Executor;

public final class DbExecutorProvider implements Supplier2
{
    private final Provider4 forwarderProvider;
    private final Provider4 executorProvider;

    public DbExecutorProvider(Provider4 forwarderProvider, Provider4 executorProvider)
    {
        this.forwarderProvider = forwarderProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get()
    {
        AdEventForwarder forwarder= (AdEventForwarder) forwarderProvider.get();
        Executor executor= (Executor) executorProvider.get();

        return new ListenerExecutor(forwarder, executor);
    }
}
