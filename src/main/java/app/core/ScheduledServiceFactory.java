/*
 * Supplier that builds a new ImpressionDelayListener on each get call from a listener set, the
 * current ad response of a profile source, a scheduled executor and a shared timing object.
 */
package app.core;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledServiceFactory implements Supplier2<ImpressionDelayListener> {
    private final Provider4<OnceListenerSet> listenerProvider;
    private final Provider4<ProfileSource> profileProvider;
    private final Provider4<ScheduledExecutorService> executorProvider;
    private final Provider4<Timing> timingProvider;

    public ScheduledServiceFactory(Provider4<OnceListenerSet> listenerProvider, Provider4<ProfileSource> profileProvider, Provider4<ScheduledExecutorService> executorProvider, Provider4<Timing> timingProvider) {
        this.listenerProvider = listenerProvider;
        this.profileProvider = profileProvider;
        this.executorProvider = executorProvider;
        this.timingProvider = timingProvider;
    }

    @Override
    public final ImpressionDelayListener get() {
        // Create a new instance of the ImpressionDelayListener using the provided dependencies
        OnceListenerSet onceListenerSet = listenerProvider.get();
        ProfileSource profileSource = profileProvider.get();
        // The ad response is read at build time, so each listener keeps the response that was
        // current when it was created.
        AdResponse adResponse = profileSource.getAdResponse();
        ScheduledExecutorService scheduledExecutorService = executorProvider.get();
        // Timing comes from the static SharedExecutors.TIMING and is null-checked, so a missing
        // value fails here rather than inside the listener.
        Timing timing = SharedExecutors.TIMING;
        Checks2.checkNotNull(timing);

        return new ImpressionDelayListener(onceListenerSet, adResponse, scheduledExecutorService, timing);
    }
}
