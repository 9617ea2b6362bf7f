package app.core;

import com.music.player.data.remote.JsonApiService;

/**
 * Factory for JsonApiService that pulls an HttpClientHolder from its provider and passes it to
 * AppModule.provideJsonApiService. That method builds Retrofit against the JsonApiConfig base URL,
 * and get() keeps no instance.
 */
public final class AppModule_ProvideJsonApiServiceFactory implements Factory<JsonApiService> {
    private final AppModule module;
    private final Factory<HttpClientHolder> httpClientProvider;

    public AppModule_ProvideJsonApiServiceFactory(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static JsonApiService provideJsonApiService(AppModule module, HttpClientHolder httpClient) {
        // The holder's client is read once here, when Retrofit is built, so interceptors are fixed
        // for this service instance.
        return NullChecks.checkNotNull(module.provideJsonApiService(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideJsonApiServiceFactory create(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        return new AppModule_ProvideJsonApiServiceFactory(module, httpClientProvider);
    }

    @Override
    public JsonApiService get() {
        return provideJsonApiService(this.module, this.httpClientProvider.get());
    }
}
