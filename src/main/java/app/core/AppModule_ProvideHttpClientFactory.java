package app.core;

import okhttp3.OkHttpClient;

/**
 * Factory for HttpClientHolder that holds the module plus providers for the base OkHttpClient and
 * the ConnectionState. get() fetches both and passes them to AppModule.provideHttpClient, whose
 * holder builds an intercepted client on every getClient call. The result goes through
 * NullChecks.checkNotNull.
 */
public final class AppModule_ProvideHttpClientFactory implements Factory<HttpClientHolder> {
    private final AppModule module;
    private final Factory<OkHttpClient> clientProvider;
    private final Factory<ConnectionState> connectionStateProvider;

    public AppModule_ProvideHttpClientFactory(AppModule module, Factory<OkHttpClient> clientProvider, Factory<ConnectionState> connectionStateProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.connectionStateProvider = connectionStateProvider;
    }

    public static HttpClientHolder provideHttpClient(AppModule module, OkHttpClient client, ConnectionState connectionState) {
        return NullChecks.checkNotNull(module.provideHttpClient(client, connectionState), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideHttpClientFactory create(AppModule module, Factory<OkHttpClient> clientProvider, Factory<ConnectionState> connectionStateProvider) {
        return new AppModule_ProvideHttpClientFactory(module, clientProvider, connectionStateProvider);
    }

    @Override
    public HttpClientHolder get() {
        // Both inputs are fetched from their providers on each call, and each call yields a new
        // HttpClientHolder.
        return provideHttpClient(this.module, this.clientProvider.get(), this.connectionStateProvider.get());
    }
}
