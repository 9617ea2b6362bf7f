/*
 * Builds an AdSession by passing all five arguments straight to its constructor, in the same
 * order.
 */
package app.core;

import android.content.Context;

public final class AdSessionFactory implements Supplier2 {

  public static AdSession create(
      long delayMs,
      Context context,
      Wrapper journey,
      AdEvent2 listener,
      String proxySession) {
    return new AdSession(
        delayMs, context, journey, listener, proxySession);
  }
}
