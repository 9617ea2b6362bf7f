package app.core;

import android.text.TextUtils;

/**
 * The host of the app's content API: the developer screen's test host (KEY_TEST_API_HOST) when one
 * is saved, else the remote-config value "api_base_url", or the default host until the config has
 * one. Given without a trailing slash, so callers append paths that start with one.
 */
public class ServerConfig {
    private static final String DEFAULT_BASE_URL = "https://api.musicplayer.example";

    public static String getBaseUrl() {
        String url = SearchHistory.getTestApiHost();
        if (TextUtils.isEmpty(url)) {
            url = RemoteConfigReader.getString("api_base_url", DEFAULT_BASE_URL);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The replacement servers given to the start (system property "server.url"), without a trailing
     * slash, or null when none is given: the feedback, Drive and house-ad addresses follow it.
     */
    public static String getServerSetting() {
        String url = System.getProperty("server.url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
