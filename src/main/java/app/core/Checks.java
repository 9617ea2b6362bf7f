/*
 * Throws zzdk carrying the given message when the checked expression is false; otherwise it does
 * nothing.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdk;

public final class Checks {
  public static void check(boolean expression, String errorMessage) throws zzdk {
    if (!expression) {
      throw new zzdk(errorMessage);
    }
  }
}
