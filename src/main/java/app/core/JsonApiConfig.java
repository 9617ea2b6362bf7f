package app.core;

import android.text.TextUtils;

/**
 * The base url of the JSON (and protobuf) API: the developer screen's test host when one is saved (as
 * ServerConfig), else the remote-config value "json_api_base_url", or the content API's host until
 * the config has one. Retrofit needs the trailing slash.
 */
public class JsonApiConfig {
    public static String getBaseUrl() {
        String url = TextUtils.isEmpty(SearchHistory.getTestApiHost())
                ? RemoteConfigReader.getString("json_api_base_url", ServerConfig.getBaseUrl()) : ServerConfig.getBaseUrl();
        return url.endsWith("/") ? url : url + "/";
    }
}
