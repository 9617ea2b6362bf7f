/*
 * Supplier that, on each get, fetches the AdManagerImpl from the provider and wraps it in a new
 * SignalSink.
 */
package app.core;

public final class ModelProvider implements Supplier2 {
    private final Provider4 provider;

    public ModelProvider(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdManagerImpl adManager = (AdManagerImpl) this.provider.get();
        return new SignalSink(adManager);
    }
}
