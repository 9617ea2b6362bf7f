/*
 * Supplier that takes a value from the Provider4 delegate, casts it to AdEvent2, runs
 * Checks2.checkValid on it and returns it.
 */
package app.core;

public final class ProviderWrapper2 implements Supplier2 {
    private final AdContextProvider contextProvider;
    private final Provider4 provider;

    public ProviderWrapper2(AdContextProvider provider, Provider4 delegate) {
        this.contextProvider = provider;
        this.provider = delegate;
    }

    @Override
    public final AdEventHolder get() {
        AdEvent2 event = (AdEvent2) this.provider.get();
        Checks2.checkValid(event);
        return event;
    }
}
