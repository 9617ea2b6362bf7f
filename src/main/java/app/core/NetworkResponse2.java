/*
 * Holds an HTTP response: status, body bytes, headers as a case-insensitive map and as a list, a
 * not-modified flag and the network time. The public constructors take headers either as a map or
 * as a list and derive the other form, so both header fields are set, and all of them go through
 * one private constructor. Null header input gives null in both forms. Empty input gives empty
 * collections in both.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkResponse2 {
  /**
   * Creates a new network response.
   */
  @Deprecated
  public NetworkResponse2(int statusCode, byte[] data, @Nullable Map<String, String> headers,
      boolean notModified, long networkTimeMs) {
    this(statusCode, data, headers, toHeaderList(headers), notModified, networkTimeMs);
  }

  @Nullable
  private static List<Header2> toHeaderList(@Nullable Map<String, String> headers) {
    // Null stays null, so callers can tell a response without headers from one with an empty
    // header set.
    if (headers == null) {
      return null;
    }
    if (headers.isEmpty()) {
      return Collections.emptyList();
    }
    // One Header2 per map entry, in the map's iteration order, so a map source can never yield
    // repeated names.
    List<Header2> all = new ArrayList<Header2>(headers.size());
    for (Map.Entry<String, String> mapEntry : headers.entrySet()) {
      all.add(new Header2(mapEntry.getKey(), mapEntry.getValue()));
    }
    return all;
  }

  @Nullable
  private static Map<String, String> toHeaderMap(@Nullable List<Header2> headers) {
    if (headers == null) {
      return null;
    }
    if (headers.isEmpty()) {
      return Collections.emptyMap();
    }
    // Case-insensitive, so looking up "content-type" finds "Content-Type". For repeated names the
    // later value wins but the first spelling of the key stays; e.g. [Set-Cookie: a, set-cookie:
    // b] maps Set-Cookie to b.
    Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    for (Header2 header : headers) {
      headerMap.put(header.getName(), header.getValue());
    }
    return headerMap;
  }

  public NetworkResponse2(
      int statusCode,
      byte[] data,
      boolean notModified,
      long networkTimeMs,
      @Nullable List<Header2> headers) {
    this(statusCode, data, toHeaderMap(headers), headers, notModified, networkTimeMs);
  }

  /**
   * Construct a NetworkResponse2 with a status code of 200 and notModified set to false.
   */
  @Deprecated
  public NetworkResponse2(byte[] data, @Nullable Map<String, String> headers) {
    // Delegates with status 200, notModified false and networkTimeMs 0.
    this(200, data, headers, /* notModified= */ false, /* networkTimeMs= */ 0);
  }

  private NetworkResponse2(int statusCode, byte[] data, @Nullable Map<String, String> headers,
      @Nullable List<Header2> allHeaders, boolean notModified, long networkTimeMs) {
    this.statusCode = statusCode;
    this.data = data;
    // The map is stored as given. The list is wrapped unmodifiable, which still reflects later
    // changes made to the caller's list.
    this.headers = headers;
    if (allHeaders == null) {
      this.allHeaders = null;
    } else {
      this.allHeaders = Collections.unmodifiableList(allHeaders);
    }
    this.notModified = notModified;
    this.networkTimeMs = networkTimeMs;
  }

  /** The status code. */
  public final int statusCode;

  /** Raw data from this response. */
  public final byte[] data;

  /** Response headers as a case-insensitive map. */
  @Nullable public final Map<String, String> headers;

  /** Response headers as a list. */
  @Nullable public final List<Header2> allHeaders;

  public final boolean notModified;

  public final long networkTimeMs;
}
