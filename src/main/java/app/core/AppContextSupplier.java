/*
 * Pairs the Context from one provider with the AdResponseConfig from another, building a new
 * AppContextHolder on every get() call.
 */
package app.core;

import android.content.Context;

public final class AppContextSupplier implements Provider2 {

    private final DependencyProvider contextProvider;
    private final DependencyProvider configProvider;

    @Override
    public final Object get() {
        Context ctx = ((ContextProvider4) contextProvider).getContext();
        // configProvider is read through the generic get() and cast, so it must yield an
        // AdResponseConfig or null.
        return new AppContextHolder(ctx, (AdResponseConfig) configProvider.get());
    }

    public AppContextSupplier(DependencyProvider contextProvider, DependencyProvider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }
}
