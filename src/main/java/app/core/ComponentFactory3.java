/*
 * Supplies a new SignalsCollector on each get(), built from a fresh EmptyHolder6, the
 * ScheduledExecutorService from executorProvider and the context obtained from contextProvider.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory3 implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 executorProvider;
    private final Provider4 contextProvider;

    public ComponentFactory3(Provider4 firstProvider, Provider4 executorProvider, Provider4 contextProvider) {
        this.firstProvider = firstProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if contextProvider is not a ContextProvider4.
        return new SignalsCollector(new EmptyHolder6(), (ScheduledExecutorService) this.executorProvider.get(), ((ContextProvider4) this.contextProvider).getContext(), null);
    }
}
