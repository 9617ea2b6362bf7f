package app.core;

import com.music.player.data.remote.JsonApiService;

/**
 * Sets the injected members of SongCollectionRepository (used by the app component, AppComponent3).
 */
public final class SongCollectionRepositoryInjector {
    private SongCollectionRepositoryInjector() {
    }

    public static void injectJsonApiService(SongCollectionRepository instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
