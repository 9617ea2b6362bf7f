/*
 * Supplier that builds a new ScheduledSignalSource on each get(). The context provider is itself
 * cast to ContextProvider4, while the scheduled executor and RequestSignals come from their
 * providers' get(). Every call pairs these with a fresh EventSource, so no event state is shared
 * between supplied instances.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 scheduledExecutorProvider;
    private final Provider4 unusedProvider;
    private final Provider4 signalSinkProvider;

    public ExecutorProvider(
            Provider4 contextProvider,
            Provider4 scheduledExecutorProvider,
            Provider4 unusedProvider,
            Provider4 signalSinkProvider) {
        this.contextProvider = contextProvider;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.unusedProvider = unusedProvider;
        this.signalSinkProvider = signalSinkProvider;
    }

    @Override
    public Object get() {
        return new ScheduledSignalSource(
                ((ContextProvider4) contextProvider).get(),
                (ScheduledExecutorService) scheduledExecutorProvider.get(),
                new EventSource(),
                (RequestSignals) signalSinkProvider.get(),
                null);
    }
}
