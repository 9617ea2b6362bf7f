/*
 * Builds a new AdPair on each get call from the current request provider value and the current
 * config result.
 */
package app.core;

public final class AdPairProvider implements Supplier2 {
    private final Provider4 adRequestProvider;
    private final Provider4 adConfigProvider;

    public AdPairProvider(Provider4 adRequestProvider,
                          Provider4 adConfigProvider) {
        this.adRequestProvider = adRequestProvider;
        this.adConfigProvider = adConfigProvider;
    }

    @Override
    public final Object get() {
        AdRequest3 request = (AdRequest3) adRequestProvider.get();
        // The config provider must be a DelegatingResultProvider, or the cast fails; it is read
        // through getResult rather than get.
        AdConfig config = ((DelegatingResultProvider) adConfigProvider).getResult();
        return new AdPair(request, config);
    }

}
