package app.core;

import java.io.IOException;

/** Decides whether a request is retried. */
public interface RetryPolicy {
  /**
   * @return {@code true} if a retry attempt is to be made
   */
  public boolean shouldRetry(com.google.api.client.http.ub5 request, com.google.api.client.http.uc0 reason,
      boolean retrySupported)
      throws IOException;
}
