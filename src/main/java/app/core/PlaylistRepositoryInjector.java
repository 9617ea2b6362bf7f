package app.core;

import com.music.player.data.remote.JsonApiService;

/**
 * Sets the injected members of PlaylistRepository (used by the app component, AppComponent3).
 */
public final class PlaylistRepositoryInjector {
    private PlaylistRepositoryInjector() {
    }

    public static void injectJsonApiService(PlaylistRepository instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
