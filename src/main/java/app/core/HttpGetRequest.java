/*
 * Performs a single HTTPS GET: query parameters are appended to the URL, added headers are set on
 * the connection, and execute returns the status code and the whole response body read as UTF-8.
 */
package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    /**
     * The caller's map is kept as given, so changes made to it before execute affect the query.
     */
    public HttpGetRequest(final String url, final Map<String, String> args) {
        this.url = url;
        queryParams = args;
        headers = new HashMap<>();
    }

    /**
     * An empty map yields an empty string. A null value becomes an empty string. Keys and values are appended
     * as given, without encoding.
     */
    private String buildQuery(final Map<String, String> params){
        StringBuilder urlParam = new StringBuilder();
        Iterator<Map.Entry<String, String>> mapIt = params.entrySet().iterator();
        if (!mapIt.hasNext()) return "";
        Map.Entry<String, String> tempEntry = mapIt.next();
        urlParam.append(tempEntry.getKey() + "=" + (tempEntry.getValue() != null ? tempEntry.getValue() : ""));
        while (mapIt.hasNext()) {
            tempEntry = mapIt.next();
            urlParam.append("&" + tempEntry.getKey() + "=" + (tempEntry.getValue() != null ? tempEntry.getValue() : ""));
        }
        return urlParam.toString();
    }

    /**
     * Examples with query "k=v": "host/a" becomes "host/a?k=v", "host/a?p=1" becomes
     * "host/a?p=1&k=v", and "host/a?p=1&" becomes "host/a?p=1&k=v" with no doubled '&'. An empty
     * query leaves the URL unchanged.
     */
    private String appendQuery(final String url, final Map<String, String> queryParams){
        String query = buildQuery(queryParams);
        if(query.isEmpty()) return url;
        return url.contains("?") ? (url + (url.endsWith("&") ? query : ("&" + query))) : (url + "?" + query);
    }

    /**
     * Reads in 8192-character chunks until end of stream and decodes as UTF-8 regardless of the
     * response's declared charset.
     */
    private String readStream(final InputStream stream) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] charBuffer = new char[8192];
        StringBuilder response = new StringBuilder();
        int read;
        while ((read = br.read(charBuffer)) != -1) {
            response.append(charBuffer, 0 ,read);
        }
        return response.toString();
    }

    public HttpGetResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream connectionStream = null;
        int statusCode;
        String responseData = null;
        try {
            String requestURL = appendQuery(url, queryParams);
            // The full URL, query included, is written to the log before connecting.
            CrashlyticsLogger.getInstance().warn("GET Request URL: " + requestURL);
            URL url = new URL(requestURL);
            // The cast requires an https URL; a plain http URL yields a connection that is not an
            // HttpsURLConnection and the cast throws.
            connection = (HttpsURLConnection) url.openConnection();
            // Both the connect and read timeouts are 10000 ms, so a stalled server fails with an
            // IOException after ten seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            statusCode = connection.getResponseCode();
            // For error status codes HttpURLConnection's getInputStream throws an IOException, so
            // such responses propagate as exceptions instead of returning a response object.
            connectionStream = connection.getInputStream();
            if (connectionStream != null) {
                responseData = readStream(connectionStream);
            }
        } finally {
            // Closing the stream and disconnecting in finally releases the connection on both
            // success and failure.
            if(connectionStream != null) {
                connectionStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new HttpGetResponse(statusCode, responseData);
    }

    /**
     * Returns this so headers can be chained before execute; a repeated key replaces the earlier
     * value.
     */
    public HttpGetRequest addHeader(final String headerKey, final String headerValue) {
        headers.put(headerKey, headerValue);
        return this;
    }

    private final String url;
    private final Map<String, String> queryParams;
    private final Map<String, String> headers;
}
