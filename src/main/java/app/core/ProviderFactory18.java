/*
 * Creates a new ListenerExecutor on every get(), pairing the provider's current PlaybackSource
 * with Defaults.ASYNC. A provider of any other type fails the cast.
 */
package app.core;

public final class ProviderFactory18 implements Supplier2 {
    private final ProviderFactory17 factory;
    private final Provider4 dependencyProvider;

    @Override
    public final Object get() {
        PlaybackSource backoffPolicy = (PlaybackSource)this.dependencyProvider.get();
        return new ListenerExecutor(backoffPolicy, Defaults.ASYNC);
    }

    public ProviderFactory18(final ProviderFactory17 ProviderFactory17, final Provider4 Provider4) {
        this.factory = ProviderFactory17;
        this.dependencyProvider = Provider4;
    }
}
