/*
 * A provider that builds a new ServiceClient on every get call, using the context and config
 * supplied by the two dependency providers.
 */
package app.core;

import android.content.Context;

public final class ServiceFactory4 implements Provider2 {
    private final AppModule appModule;
    private final DependencyProvider contextProvider;
    private final DependencyProvider configProvider;

    @Override // app.core.Provider2
    public final Object get() {
        // Nothing is cached, so each call re-reads both providers; null is passed as the client's
        // third argument.
        return new ServiceClient((Context) this.contextProvider.get(), (ConfigData2) this.configProvider.get(), null);
    }

    public ServiceFactory4(AppModule appModule, DependencyProvider contextProvider, DependencyProvider configProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }
}
