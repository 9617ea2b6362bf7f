/*
 * Hands out NetworkModule.provideHttpClient as a Factory: create wraps a module, and each get call
 * asks that module again, so every call builds a separate OkHttpClient from a fresh builder.
 */
package app.core;

import okhttp3.OkHttpClient;

/**
 * Provides the OkHttpClient of NetworkModule.provideHttpClient.
 */
public final class NetworkModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public NetworkModule_ProvideHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideHttpClientFactory create(NetworkModule module) {
        return new NetworkModule_ProvideHttpClientFactory(module);
    }

    @Override
    public OkHttpClient get() {
        // A null from the module becomes a NullPointerException with this message rather than
        // reaching the caller.
        return NullChecks.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
