/*
 * Builds a ComponentBundle from four providers, pulling a fresh value from each one on every get
 * call.
 */
package app.core;

public final class CompositeProvider5 implements Supplier2 {
    private final Provider4 requestContextProvider;
    private final Provider4 responseCacheProvider;
    private final Provider4 signalCollectorProvider;
    private final Provider4 listenerProvider;

    public CompositeProvider5(Provider4 requestContextProvider, Provider4 responseCacheProvider, Provider4 signalCollectorProvider, Provider4 listenerProvider) {
        this.requestContextProvider = requestContextProvider;
        this.responseCacheProvider = responseCacheProvider;
        this.signalCollectorProvider = signalCollectorProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final ComponentBundle get() {
        // Provider values are cast down here, so a provider wired to the wrong type fails with
        // ClassCastException when get runs, not when this object is constructed.
        RequestContext requestContext = (RequestContext) requestContextProvider.get();
        ResponseCache responseCache = (ResponseCache) responseCacheProvider.get();
        SignalCollector signalCollector = (SignalCollector) signalCollectorProvider.get();
        ResultListener listener = (ResultListener) listenerProvider.get();
        // Providers are queried in this fixed order: context, cache, collector, then listener.
        return new ComponentBundle(requestContext, responseCache, signalCollector, listener);
    }
}
