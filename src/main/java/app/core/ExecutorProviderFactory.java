/*
 * Supplier that builds a new ListenerExecutor on every get call from a freshly fetched
 * AdEventForwarder and Executor; nothing is cached between calls.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements Supplier2<ListenerExecutor> {
    private final Provider4<AdEventForwarder> forwarderProvider;
    private final Provider4<Executor> executorProvider;

    public ExecutorProviderFactory(Provider4<AdEventForwarder> forwarder, Provider4<Executor> executor) {
        forwarderProvider = forwarder;
        executorProvider = executor;
    }

    @Override
    public final ListenerExecutor get() {
        return new ListenerExecutor(forwarderProvider.get(), executorProvider.get());
    }
}
