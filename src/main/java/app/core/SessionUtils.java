/*
 * Thirty-minute timeout in milliseconds; resolveType maps event types 1 and 5 to 1, and every
 * other type to -1.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class SessionUtils {
  public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30L);

  public static int resolveType(int eventType) {
    return eventType == 1 || eventType == 5 ? 1 : -1;
  }
}
