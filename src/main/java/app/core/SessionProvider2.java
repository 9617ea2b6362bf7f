/*
 * Supplies a new FetcherCache on each get call, built around the SilentJsonWriter obtained from
 * the dependency provider at that moment.
 */
package app.core;

public final class SessionProvider2 implements Supplier2 {
    private final AdContextProvider contextProvider;
    private final Provider4 dependencyProvider;

    @Override
    public final Object get() {
        SilentJsonWriter requestManager = (SilentJsonWriter) dependencyProvider.get();
        return new FetcherCache(requestManager);
    }

    public SessionProvider2(AdContextProvider adContextProvider, Provider4 provider) {
        this.contextProvider = adContextProvider;
        this.dependencyProvider = provider;
    }
}
