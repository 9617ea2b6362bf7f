/*
 * Uses reflection to attach the second throwable to the first as a suppressed exception; any
 * failure in the lookup or the call is ignored.
 */
package app.core;

import java.lang.reflect.Method;

public final class SuppressedExceptions {
   public static void addSuppressed(Throwable first, Throwable second) {
      try {
         Method method = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
         method.invoke(first, second);
      } catch (Exception e) {
      }
   }
}
