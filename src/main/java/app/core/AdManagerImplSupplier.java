/*
 * Builds a new AdManagerImpl01 on each get() call from three injected providers. The context and
 * ad unit info are read through casts to ContextProvider3 and AdProvider, and the response cache
 * through a plain get().
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdManagerImplSupplier implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 responseCacheProvider;
    private final Provider4 unusedProvider1;
    private final Provider4 unusedProvider2;

    public AdManagerImplSupplier(Provider4 contextProvider, Provider4 adProvider, Provider4 responseCacheProvider, Provider4 unusedProvider1, Provider4 unusedProvider2) {
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.responseCacheProvider = responseCacheProvider;
        this.unusedProvider1 = unusedProvider1;
        this.unusedProvider2 = unusedProvider2;
    }

    @Override
    public final Object get() {
        // The casts mean these providers must be ContextProvider3 and AdProvider instances; any
        // other Provider4 fails here with ClassCastException.
        Context context = ((ContextProvider3) this.contextProvider).getContext();
        zzcgv adUnitInfo = ((AdProvider) this.adProvider).getAdUnitInfo();
        ResponseCache responseCache = (ResponseCache) this.responseCacheProvider.get();
        Placeholder11 placeholder = new Placeholder11();
        ListenerCollector listenerCollector = new ListenerCollector();
        // A fresh Placeholder11 and ListenerCollector are made per call, so no two managers share
        // them, and the last argument is always null.
        return new AdManagerImpl01(context, adUnitInfo, responseCache, placeholder, listenerCollector, null);
    }
}
