/*
 * Reports whether the device runs API level 24 (Nougat) or later, and caches the inverse once in a
 * static field at class load.
 */
package app.core;

import android.os.Build;

public final class BuildChecks {
   private static volatile boolean notAtLeastNougat = !am_sdk_int_gte_24();

   public static boolean am_sdk_int_gte_24() {
      boolean atLeastNougat;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         atLeastNougat = true;
      } else {
         atLeastNougat = false;
      }

      return atLeastNougat;
   }
}
