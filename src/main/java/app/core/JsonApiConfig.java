package app.core;

/**
 * The base url of the JSON (and protobuf) API: the remote-config value "json_api_base_url", or the
 * content API's host until the config has one. Retrofit needs the trailing slash.
 */
public class JsonApiConfig {
    public static String getBaseUrl() {
        String url = RemoteConfigReader.getString("json_api_base_url", ServerConfig.getBaseUrl());
        return url.endsWith("/") ? url : url + "/";
    }
}
