/*
 * Provider whose get pairs the shared Defaults.timing, checked for null first, with a
 * ServiceBinder2 taken from serviceProvider, building a new TimingServicePair on each call.
 */
package app.core;

public final class PairSupplier2 implements Provider2 {
    private final DependencyProvider provider;
    private final DependencyProvider serviceProvider;

    @Override
    public final Object get() {
        Timing timing = Defaults.timing;
        Checks2.checkNotNull(timing);
        ServiceBinder2 builder = (ServiceBinder2) this.serviceProvider.get();
        return new TimingServicePair(timing, builder);
    }

    public PairSupplier2(DependencyProvider provider, DependencyProvider serviceProvider) {
        this.provider = provider;
        this.serviceProvider = serviceProvider;
    }
}
