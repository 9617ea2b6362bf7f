/*
 * Declares one step that handles an HTTP request and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface HttpRequestHandler {
  void handle(com.google.api.client.http.ub5 request) throws IOException;
}
