package app.core;

import java.util.Map;

public interface HeaderProvider {
  /**
   * Supplies a header map, name to value, for the given requestId.
   */
  Map<String, String> getHeaders(int requestId);
}
