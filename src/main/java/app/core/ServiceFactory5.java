/*
 * Supplier that builds a new adapter on each get, from a context and three objects pulled from its
 * providers, through AdViewBinding.createAdapter.
 */
package app.core;

import android.content.Context;

public final class ServiceFactory5 implements Supplier2 {

    private final AdViewBinding binding;
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 profileSource;
    private final Provider4 requestHolder;

    public ServiceFactory5(AdViewBinding binding, Provider4 contextProvider, Provider4 adProvider, Provider4 profileSource, Provider4 requestHolder) {
        this.binding = binding;
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.profileSource = profileSource;
        this.requestHolder = requestHolder;
    }

    @Override
    public final Object get() {
        // Only contextProvider is used as a Provider4; the other three are cast to concrete
        // provider types, and a mismatch throws ClassCastException.
        return AdViewBinding.createAdapter((Context) contextProvider.get(), ((AdProvider) adProvider).get(), ((ProfileSource) profileSource).get(), ((AdRequestHolder) requestHolder).get());
    }
}
