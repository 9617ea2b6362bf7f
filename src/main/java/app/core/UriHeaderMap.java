/*
 * Looks up a header value by the URI's string form and then by header name. A null uri, or a URI
 * with no entry, gives null. A null header name is looked up as the string "null" because of
 * String.valueOf.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class UriHeaderMap {
  private final Map<String, Map<String, String>> headersByUri;

  UriHeaderMap(Map<String, Map<String, String>> headersByUri) {
    this.headersByUri = headersByUri;
  }

  @Nullable
  public final String getHeader(@Nullable Uri uri, @Nullable String host, @Nullable String rangeHeader, String header) {
    if (uri != null) {
      Map<String, String> headers = headersByUri.get(uri.toString());
      if (headers == null) {
        return null;
      }
      return headers.get(String.valueOf(header));
    }
    return null;
  }
}
