package app.core;

/**
 * The host of the app's content API: the remote-config value "api_base_url", or the default host
 * until the config has one. Given without a trailing slash, so callers append paths that start
 * with one.
 */
public class ServerConfig {
    private static final String DEFAULT_BASE_URL = "https://api.musicplayer.example";

    public static String getBaseUrl() {
        String url = RemoteConfigReader.getString("api_base_url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
