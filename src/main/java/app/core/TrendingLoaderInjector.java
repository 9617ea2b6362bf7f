package app.core;

import com.music.player.data.remote.JsonApiService;

/**
 * Sets the injected members of TrendingLoader (used by the app component, AppComponent3).
 */
public final class TrendingLoaderInjector {
    private TrendingLoaderInjector() {
    }

    public static void injectJsonApiService(TrendingLoader instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
