package app.core;

import android.text.TextUtils;

import okhttp3.HttpUrl;

/**
 * The API host of the developer screen: the test host saved in preferences, or the app's API host
 * when none is saved.
 */
public class ApiHostUtils {
    public static String getDefaultApiHost() {
        String host = SearchHistory.getTestApiHost();
        return TextUtils.isEmpty(host) ? ServerConfig.getBaseUrl() : host;
    }

    /** Saves the host as the test host when it is an http(s) url without a path; returns false otherwise. */
    public static boolean isValidHost(String host) {
        HttpUrl url = host == null ? null : HttpUrl.parse(host.trim());
        if (url == null || !"/".equals(url.encodedPath())) {
            return false;
        }
        SearchHistory.setTestApiHost(host.trim());
        return true;
    }
}
