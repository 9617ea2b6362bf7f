/*
 * Static entry point for ad loading. init must run once before loadAd and stores the application
 * context and an AdCacheDatabase in shared volatile fields. Each loadAd call then builds a fresh
 * AdLoader3 and starts it. Other classes in the package reach the shared context, cache, executor
 * and server URLs through the static getters.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdManager {

    private static volatile AdCacheDatabase cacheDatabase;
    private static volatile Context appContext;
    private static volatile boolean initialized;
    private static volatile Handler mainHandler;

    /**
     * Repeat calls return at once, so the first context wins, and its application context is kept
     * rather than the context passed in.
     */
    public static synchronized void init(@NonNull Context context) {
        if (initialized) {
            return;
        }
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        cacheDatabase = new AdCacheDatabase(appContext);
        initialized = true;
    }

    public static synchronized void loadAd(String placementId,
                                           @Nullable AdRequestParams configuration,
                                           @Nullable AdLoadCallback4 adLoadCallback) {
        // Calls made before init, or with a null or empty placement, are reported through the
        // callback, or dropped silently when the callback is null.
        if (!initialized) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(placementId, new Exception("call init first"));
            }
            return;
        }

        if (TextUtils.isEmpty(placementId)) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(placementId, new Exception("invalid placement"));
            }
            return;
        }

        // loadAd is synchronized on the class, so other loadAd and init calls wait while this
        // load() call runs.
        AdLoader3 adLoader = new AdLoader3(placementId, configuration, adLoadCallback);
        adLoader.load();

    }

    static void execute(Runnable runnable) {
        AdExecutors.getInstance().getExecutor().execute(runnable);
    }

    static Context getAppContext() {
        return appContext;
    }

    /** The house-ad server: the replacement servers' address when the start gives one. */
    public static String getPingUrl() {
        // A null server setting falls back to the built-in base, and "/ping" is appended in either
        // case.
        String server = ServerConfig.getServerSetting();
        return (server != null ? server : "https://api.adserver.example") + "/ping";
    }

    static String getStaticAdUrl() {
        String server = ServerConfig.getServerSetting();
        return (server != null ? server : "https://api.adserver.example") + "/v1/deliver/staticAd";
    }

    static AdCacheDatabase getCacheDatabase() {
        return cacheDatabase;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
