/*
 * Provider that, on each get(), fetches an AdEventForwarder6 from the dependency provider and
 * wraps it in a new Player2 with Defaults.ASYNC.
 */
package app.core;

public final class ProviderFactory14 implements Provider2 {
    private final Clock4 clock;
    private final DependencyProvider dependencyProvider;

    public ProviderFactory14(Clock4 clock, DependencyProvider dependencyProvider) {
        this.clock = clock;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the dependency provider yields another type.
        AdEventForwarder6 adEventForwarder6 = (AdEventForwarder6) this.dependencyProvider.get();
        return new Player2(adEventForwarder6, Defaults.ASYNC);
    }
}
