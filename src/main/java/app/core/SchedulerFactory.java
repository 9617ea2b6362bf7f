/*
 * Dependency-injection provider for a StateListener3. It holds four factories and resolves none of
 * them until get runs. Each get call then pulls a Context, an event store, a scheduler config and
 * a clock, in that order, and passes them to SchedulingModule.create. provide can also be called
 * directly with ready-made arguments, bypassing the factories.
 */
package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerFactory implements Provider5<StateListener3> {

    private final Factory<Context> contextFactory;
    private final Factory<EventStore> eventStoreFactory;
    private final Factory<SchedulerConfig> configFactory;
    private final Factory<ClockSource> clockFactory;

    /**
     * Only stores the factories; nothing is fetched or built at construction time.
     */
    public SchedulerFactory(Factory<Context> contextFactory,
                            Factory<EventStore> eventStoreFactory,
                            Factory<SchedulerConfig> configFactory,
                            Factory<ClockSource> clockFactory) {
        this.contextFactory = contextFactory;
        this.eventStoreFactory = eventStoreFactory;
        this.configFactory = configFactory;
        this.clockFactory = clockFactory;
    }

    public static SchedulerFactory create(Factory<Context> contextFactory,
                                          Factory<EventStore> eventStoreFactory,
                                          Factory<SchedulerConfig> configFactory,
                                          Factory<ClockSource> clockFactory) {
        // Static alternative to the constructor that takes the same four factories.
        return new SchedulerFactory(contextFactory, eventStoreFactory, configFactory, clockFactory);
    }

    public static StateListener3 provide(Context context,
                                         EventStore eventStore,
                                         SchedulerConfig config,
                                         ClockSource clock) {
        // The result goes through Preconditions2.checkNotNull with a message that ties a null
        // result to a non-nullable provider method.
        return Preconditions2.checkNotNull(
                SchedulingModule.create(context, eventStore, config, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StateListener3 get() {
        // Each call fetches fresh values from all four factories before delegating to provide.
        return provide(
                contextFactory.get(),
                eventStoreFactory.get(),
                configFactory.get(),
                clockFactory.get());
    }
}
