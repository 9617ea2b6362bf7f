package app.core;

import java.net.Proxy;

public final class RequestLineBuilder {
  /** Returns the request line for the request, ending with " HTTP/1.1". */
  public static String build(okhttp3.Request request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());

    result.append(' ');

    if (useAbsoluteForm(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }

    result.append(" HTTP/1.1");

    return result.toString();
  }

  /**
   * Returns true if the request line is required to use absolute-form instead of the absolute-path
   * form.
   */
  private static boolean useAbsoluteForm(okhttp3.Request request, Proxy.Type proxyType) {
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /**
   * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes the query component if
   * it exists.
   */
  public static String requestPath(okhttp3.HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    // Example: path "/a" with query "b=1" gives "/a?b=1". A non-null but empty query still appends
    // '?'.
    return (query != null) ? (path + '?' + query) : path;
  }
}
