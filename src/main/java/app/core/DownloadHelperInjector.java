package app.core;

import com.music.player.module.playpage.bg.DownloadHelper;
import okhttp3.OkHttpClient;

/**
 * Sets the injected members of DownloadHelper (used by the app component, AppComponent3).
 */
public final class DownloadHelperInjector {
    private DownloadHelperInjector() {
    }

    public static void injectHttpClient(DownloadHelper instance, OkHttpClient value) {
        instance.setHttpClient(value);
    }
}
