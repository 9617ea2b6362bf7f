/*
 * Null-tolerant equality: true for the same reference (including both null), false when only the
 * first is null, otherwise the result of first.equals(second).
 */
package app.core;

import javax.annotation.CheckForNull;

public final class NullSafeEquals extends BaseUtils {
   public static boolean equal(@CheckForNull Object first, @CheckForNull Object second) {
      boolean result;
      if (first != second) {
         if (first == null) {
            result = false;
            return result;
         }

         // A non-null first with a null second is left to equals, which under the Object.equals
         // contract returns false.
         if (!first.equals(second)) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }
}
