package app.core;

import com.music.player.data.remote.JsonApiService;

/**
 * Sets the injected members of RecommendRepository (used by the app component, AppComponent3).
 */
public final class RecommendRepositoryInjector {
    private RecommendRepositoryInjector() {
    }

    public static void injectJsonApiService(RecommendRepository instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
