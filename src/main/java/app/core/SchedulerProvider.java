/*
 * Supplier that, on each get, takes a ScheduledExecutorService and a Clock from its two providers
 * and builds a new Analytics2 from them. Each provider must yield the type it is cast to.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements Supplier2 {
    private final Provider4 clockProvider;
    private final Provider4 executorProvider;

    public SchedulerProvider(Provider4 executorProvider, Provider4 clockProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Analytics2 get() {
        ScheduledExecutorService service = (ScheduledExecutorService) this.executorProvider.get();
        Clock clock = (Clock) this.clockProvider.get();
        return new Analytics2(service, clock);
    }
}
