package app.core;

import android.os.Build;

import java.util.Locale;

import okhttp3.HttpUrl;

/**
 * Adds the query parameters every API url carries; a parameter the url already has is kept.
 */
public class NetworkUrlHelper {
    public static HttpUrl addNetworkParam(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        addIfAbsent(url, builder, "os", "android");
        addIfAbsent(url, builder, "os_version", String.valueOf(Build.VERSION.SDK_INT));
        addIfAbsent(url, builder, "locale", Locale.getDefault().toString());
        return builder.build();
    }

    private static void addIfAbsent(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
        if (url.queryParameter(name) == null) {
            builder.addQueryParameter(name, value);
        }
    }
}
