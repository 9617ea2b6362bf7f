/*
 * Supplies a Settings2 built from five provided values and one created ad-info object; nothing is
 * cached, so each get builds everything afresh.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdLoaderSupplier implements Provider2 {
    private final DependencyProvider nameProvider;
    private final DependencyProvider loader;
    private final DependencyProvider contextProvider;
    private final DependencyProvider relay;
    private final DependencyProvider request;
    private final DependencyProvider dependency;

    /**
     * The first five fields are read with get and cast, but dependency is cast to AdProvider
     * itself, so the object passed there must be an AdProvider or get throws ClassCastException;
     * create runs on every call.
     */
    @Override
    public final Object get() {
        String adName = (String) nameProvider.get();
        RewardedAdLoader loaderValue = (RewardedAdLoader) loader.get();
        Context context = (Context) contextProvider.get();
        AdEventRelay relayValue = (AdEventRelay) relay.get();
        ServiceConfig config = (ServiceConfig) request.get();
        AdProvider adProvider = (AdProvider) dependency;
        zzcgv adInfo = adProvider.create();
        return new Settings2(adName, loaderValue, context, relayValue, config, adInfo);
    }

    public AdLoaderSupplier(DependencyProvider nameProvider,
            DependencyProvider loader,
            DependencyProvider contextProvider,
            DependencyProvider relay,
            DependencyProvider request,
            DependencyProvider dependency) {
        this.nameProvider = nameProvider;
        this.loader = loader;
        this.contextProvider = contextProvider;
        this.relay = relay;
        this.request = request;
        this.dependency = dependency;
    }
}
