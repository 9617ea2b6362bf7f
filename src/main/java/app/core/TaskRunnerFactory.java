/*
 * Supplier that builds a new ListenerExecutor on each get, taking the event forwarder and the
 * executor from two providers at call time.
 */
package app.core;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements Supplier2 {

    public TaskRunnerFactory(Provider4 provider, Provider4 provider2) {
        eventForwarderProvider = provider;
        executorProvider = provider2;
    }

    @Override
    public final Object get() {
        // The casts require the first provider to yield an AdEventForwarder and the second an
        // Executor, or get throws ClassCastException.
        AdEventForwarder eventForwarder = (AdEventForwarder) eventForwarderProvider.get();
        Executor executor = (Executor) executorProvider.get();
        return new ListenerExecutor(eventForwarder, executor);
    }

    private final Provider4 eventForwarderProvider;
    private final Provider4 executorProvider;
}
