/*
 * Builds a new DynamicLinkResolver on each get call from five providers given to the constructor.
 * The context, ad-request, config and resolver-config providers are cast to concrete classes, and
 * the options provider's result is cast, all at the time get runs.
 */
package app.core;

import android.content.Context;

public final class DynamicLinksFactory implements Provider2 {
    private final DependencyProvider contextProvider;
    private final DependencyProvider adRequestInfoProvider;
    private final DependencyProvider optionsProvider;
    private final DependencyProvider configProvider;
    private final DependencyProvider resolverConfigProvider;

    @Override
    public final DynamicLinkResolver get() {
        // A provider of the wrong class passed to the constructor surfaces here as a
        // ClassCastException, not at construction.
        Context context = ((ContextProvider) contextProvider).getContext();
        return new DynamicLinkResolver(context, ((AdRequestInfoFactory) adRequestInfoProvider).get(), (DynamicLinkOptions) optionsProvider.get(), ((DynamicLinkConfigProvider) configProvider).get(), ((ProviderAdapter2) resolverConfigProvider).get());
    }

    /**
     * Argument order sets each provider's role: context, ad request info, options, config, then
     * resolver config.
     */
    public DynamicLinksFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5) {
        this.contextProvider = dependencyProvider;
        this.adRequestInfoProvider = dependencyProvider2;
        this.optionsProvider = dependencyProvider3;
        this.configProvider = dependencyProvider4;
        this.resolverConfigProvider = dependencyProvider5;
    }
}
