package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.feature.lyrics.logic.MediaInfoProvider;
import okhttp3.OkHttpClient;

/**
 * Sets the injected members of MediaInfoProvider (used by the app component, AppComponent3).
 */
public final class MediaInfoProviderInjector {
    private MediaInfoProviderInjector() {
    }

    public static void injectHttpClient(MediaInfoProvider instance, OkHttpClient value) {
        instance.setOkHttpClient(value);
    }

    public static void injectJsonApiService(MediaInfoProvider instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
