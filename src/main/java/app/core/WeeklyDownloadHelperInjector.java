/*
 * Static helpers that give a WeeklyDownloadHelper its JsonApiService and WeeklyDownloadRepository
 * through the helper's own setters.
 */
package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.feature.download.WeeklyDownloadHelper;
import com.music.player.module.coin.data.WeeklyDownloadRepository;

/**
 * Sets the injected members of WeeklyDownloadHelper (used by the app component, AppComponent3).
 */
public final class WeeklyDownloadHelperInjector {
    /**
     * Private so the class is never instantiated; only the static methods are used.
     */
    private WeeklyDownloadHelperInjector() {
    }

    public static void injectJsonApiService(WeeklyDownloadHelper instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }

    public static void injectWeeklyDownloadRepository(WeeklyDownloadHelper instance, WeeklyDownloadRepository value) {
        instance.setWeeklyDownloadRepository(value);
    }
}
