/*
 * Single-method factory that opens an HttpURLConnection for a given URL.
 */
package app.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpConnectionFactory2
{
    HttpURLConnection open(final URL url) throws IOException, ClassCastException;
}
