/*
 * Factory that supplies ApiService by pulling an HttpClientHolder from its provider and passing it
 * to AppModule.provideApiService. get() keeps no instance, so each call builds a new Retrofit
 * service; create is a static shorthand for the constructor.
 */
package app.core;

import com.music.player.data.remote.ApiService;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final AppModule module;
    private final Factory<HttpClientHolder> httpClientProvider;

    public AppModule_ProvideApiServiceFactory(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static ApiService provideApiService(AppModule module, HttpClientHolder httpClient) {
        // The module's result passes through NullChecks.checkNotNull with a message stating that
        // this provider method may not return null.
        return NullChecks.checkNotNull(module.provideApiService(httpClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideApiServiceFactory create(AppModule module, Factory<HttpClientHolder> httpClientProvider) {
        return new AppModule_ProvideApiServiceFactory(module, httpClientProvider);
    }

    @Override
    public ApiService get() {
        return provideApiService(this.module, this.httpClientProvider.get());
    }
}
