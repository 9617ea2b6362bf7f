/*
 * Builds a new LocalSettingListener on each get() call from the current Context and the config of
 * the held request, asking both injected providers at call time rather than at construction.
 */
package app.core;

import android.content.Context;

public final class AdInfoProvider implements Provider2 {
    private final AdViewBinding adViewBinding;
    private final DependencyProvider contextProvider;
    private final DependencyProvider requestHolderProvider;

    @Override
    public final LocalSettingListener get() {
        // Both providers must be the concrete ContextProvider and AdRequestHolder types, or these
        // casts throw ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).get();
        AdOptions options = ((AdRequestHolder) this.requestHolderProvider).getRequest();
        return new LocalSettingListener(context, options.config);
    }

    public AdInfoProvider(AdViewBinding module, DependencyProvider contextProvider,
                          DependencyProvider requestHolderProvider) {
        this.adViewBinding = module;
        this.contextProvider = contextProvider;
        this.requestHolderProvider = requestHolderProvider;
    }
}
