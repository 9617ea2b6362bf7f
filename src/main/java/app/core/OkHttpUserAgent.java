/*
 * Supplies a fixed user-agent string that names the OkHttp client library.
 */
package app.core;

public final class OkHttpUserAgent {
    public static String getUserAgent() {
        return "okhttp/3.12.1";
    }
}
