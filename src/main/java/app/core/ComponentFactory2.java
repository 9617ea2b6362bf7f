/*
 * Builds a new AdSignalListener from six injected providers on each get call. The first four
 * providers are cast to concrete classes and read through typed accessors for the context, config,
 * ad provider and signals. The last two are read through plain get and cast. A provider of any
 * other concrete type makes get throw ClassCastException.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class ComponentFactory2 implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 requestHolderProvider;
    private final Provider4 adProviderProvider;
    private final Provider4 adapterProvider;
    private final Provider4 mobileAdsProvider;
    private final Provider4 adManagerProvider;

    public ComponentFactory2(Provider4 contextProvider, Provider4 requestHolderProvider, Provider4 adProviderProvider, Provider4 adapterProvider, Provider4 mobileAdsProvider, Provider4 adManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestHolderProvider = requestHolderProvider;
        this.adProviderProvider = adProviderProvider;
        this.adapterProvider = adapterProvider;
        this.mobileAdsProvider = mobileAdsProvider;
        this.adManagerProvider = adManagerProvider;
    }

    /**
     * Nothing is cached: each call reads all six providers again and returns a fresh listener.
     */
    @Override
    public final Object get() {
        Context context = ((ContextProvider4) contextProvider).getContext();
        AdConfig2 config = ((AdRequestHolder) requestHolderProvider).getConfig();
        zzcgv provider = ((AdProvider) adProviderProvider).getAdProvider();
        AdSignals signals = ((ProviderAdapter2) adapterProvider).get();
        MobileAdsManager manager = (MobileAdsManager) mobileAdsProvider.get();
        AdManagerImpl manager2 = (AdManagerImpl) adManagerProvider.get();
        return new AdSignalListener(context, config, provider, signals, manager, manager2);
    }
}
