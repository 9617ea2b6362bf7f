package app.core;

import com.music.player.data.remote.ProtoBufApiService;

/**
 * Factory for ProtoBufApiService that pulls an HttpClientHolder from its provider and passes it to
 * AppModule.provideProtoBufApiService. That method uses the JsonApiConfig base URL with the
 * default converter, and get() keeps no instance.
 */
public final class AppModule_ProvideProtoBufApiServiceFactory implements Factory<ProtoBufApiService> {
    private final AppModule module;
    private final Factory<HttpClientHolder> httpClientProvider;

    public AppModule_ProvideProtoBufApiServiceFactory(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static ProtoBufApiService provideProtoBufApiService(AppModule module, HttpClientHolder httpClient) {
        // The holder's client is read once when Retrofit is built, so the interceptors it carries
        // stay fixed for this service instance.
        return NullChecks.checkNotNull(module.provideProtoBufApiService(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideProtoBufApiServiceFactory create(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        return new AppModule_ProvideProtoBufApiServiceFactory(module, httpClientProvider);
    }

    @Override
    public ProtoBufApiService get() {
        return provideProtoBufApiService(this.module, this.httpClientProvider.get());
    }
}
