package app.core;

import java.util.concurrent.Executor;

/**
 * Factory in a dependency-injection style. It holds five Factory objects, and get() builds a
 * TaskScheduler from one value taken from each. Whether dependencies are shared between schedulers
 * depends on what those factories return.
 */
public final class SchedulerFactory2 implements Provider5<TaskScheduler> {
    private final Factory<Executor> executorProvider;
    private final Factory<BackendRegistry> backendRegistryProvider;
    private final Factory<StateListener3> stateListenerProvider;
    private final Factory<EventStore> eventStoreProvider;
    private final Factory<SynchronizationGuard> guardProvider;

    public SchedulerFactory2(Factory<Executor> factory, Factory<BackendRegistry> factory2, Factory<StateListener3> factory3, Factory<EventStore> factory4, Factory<SynchronizationGuard> factory5) {
        this.executorProvider = factory;
        this.backendRegistryProvider = factory2;
        this.stateListenerProvider = factory3;
        this.eventStoreProvider = factory4;
        this.guardProvider = factory5;
    }

    /**
     * Static equivalent of the constructor, which stores the five factories without calling them.
     */
    public static SchedulerFactory2 create(Factory<Executor> factory, Factory<BackendRegistry> factory2, Factory<StateListener3> factory3, Factory<EventStore> factory4, Factory<SynchronizationGuard> factory5) {
        return new SchedulerFactory2(factory, factory2, factory3, factory4, factory5);
    }

    /**
     * Builds directly from ready values, for callers that already hold the dependencies.
     */
    public static TaskScheduler newInstance(Executor executor, BackendRegistry backendRegistry, StateListener3 stateListener, EventStore eventStore, SynchronizationGuard guard) {
        return new TaskScheduler(executor, backendRegistry, stateListener, eventStore, guard);
    }

    @Override
    public TaskScheduler get() {
        // Each call asks every factory again and builds a new TaskScheduler. The arguments are
        // evaluated in order: executor, registry, listener, store, guard.
        return newInstance(this.executorProvider.get(), this.backendRegistryProvider.get(), this.stateListenerProvider.get(), this.eventStoreProvider.get(), this.guardProvider.get());
    }
}
