package app.core;

import java.util.Map;

public interface HeaderProvider {
  /**
   * Supplies a header map, name to value, for the given requestId.
   */
  Map<String, String> getHeaders(int requestId);

  /**
   * The common parameters every request of that id carries; the same name-to-value map as the
   * headers, for callers that send them as query parameters.
   */
  default Map<String, String> getCommonParams(int requestId) {
    return getHeaders(requestId);
  }

  default Map<String, String> getParams(int requestId) {
    return getCommonParams(requestId);
  }
}
