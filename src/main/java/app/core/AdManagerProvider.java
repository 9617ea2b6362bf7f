/*
 * Builds a new ad client on each get call from a context, ad info and ad manager taken from the
 * injected providers. The client is passed to Checks2.verify before it is returned.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdManagerProvider implements Supplier2 {
    private final NoOpHolder3 holder;
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 adManagerProvider;

    public AdManagerProvider(NoOpHolder3 holder, Provider4 contextProvider, Provider4
            adProvider, Provider4 adManagerProvider) {
        this.holder = holder;
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.adManagerProvider = adManagerProvider;
    }

    @Override
    public final Object get() {
        zzcgv adInfo;
        // The context and ad info providers are cast to their concrete types and read through
        // their own getters, while the ad manager comes through the generic get.
        AdClient client = new AdClientHolder().create(
                ((ContextProvider4) contextProvider).getContext(),
                adInfo = ((AdProvider) adProvider).getAdInfo(),
                (AdManagerImpl) adManagerProvider.get());
        Checks2.verify(client);
        return client;
    }
}
