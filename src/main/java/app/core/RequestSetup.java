/*
 * Single-method hook that receives a request object and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface RequestSetup {
  void execute(com.google.api.client.http.ub5 request) throws IOException;
}
