package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.media_info.MediaInfoFetchHelper;
import okhttp3.OkHttpClient;

/**
 * Sets the injected members of MediaInfoFetchHelper (used by the app component, AppComponent3).
 */
public final class MediaInfoFetchHelperInjector {
    private MediaInfoFetchHelperInjector() {
    }

    public static void injectHttpClient(MediaInfoFetchHelper instance, OkHttpClient value) {
        instance.setOkHttpClient(value);
    }

    public static void injectJsonApiService(MediaInfoFetchHelper instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
