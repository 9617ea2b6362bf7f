/*
 * Builds a new AdViewImpl on each get() call from the Context given by one provider and the zzcgv
 * ad view given by the other.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdViewFactory implements Provider2 {
    private final DependencyProvider contextProvider;
    private final DependencyProvider adProvider;

    public AdViewFactory(DependencyProvider contextProvider, DependencyProvider adProvider) {
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
    }

    @Override
    public final Object get() {
        // Both providers are cast to concrete types, so wiring in any other DependencyProvider
        // fails here with ClassCastException.
        zzcgv adView = ((AdProvider) adProvider).getAdView();
        return new AdViewImpl(((ContextProvider4) contextProvider).getContext(), adView);
    }
}
