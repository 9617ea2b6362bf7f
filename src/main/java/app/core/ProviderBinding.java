/*
 * Supplies a new ListenerExecutor on each get, pairing the provider's AdEventForwarder6 with
 * SharedExecutors.ASYNC instead of an injected executor.
 */
package app.core;

public final class ProviderBinding implements Supplier2 {
    private final Clock4 clock;
    private final Provider4 provider;

    @Override
    public final Object get() {
        AdEventForwarder6 forwarder = (AdEventForwarder6) this.provider.get();
        return new ListenerExecutor(forwarder, SharedExecutors.ASYNC);
    }

    public ProviderBinding(Clock4 clock, Provider4 provider) {
        this.clock = clock;
        this.provider = provider;
    }
}
