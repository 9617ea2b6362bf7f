package app.core;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies the self-built ad server sets: a response's Set-Cookie headers are stored for
 * its url, and the stored cookies go out with later requests to the same host.
 */
public final class RequestInterceptor {
    private static final RequestInterceptor INSTANCE = new RequestInterceptor();

    private final CookieManager cookies = new CookieManager();

    public static RequestInterceptor getInstance() {
        return INSTANCE;
    }

    /** Must run before the connection connects. */
    public void onRequest(HttpURLConnection connection) {
        try {
            Map<String, List<String>> headers = cookies.get(connection.getURL().toURI(), connection.getRequestProperties());
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        } catch (IOException | URISyntaxException ignored) {
            // the request goes out without cookies
        }
    }

    public void onResponse(String url, Map<String, List<String>> headers) {
        try {
            cookies.put(new URI(url), headers);
        } catch (IOException | URISyntaxException ignored) {
            // cookies of an unparsable url are not kept
        }
    }
}
