package app.core;

import android.content.Context;

/**
 * The component lookup of ComponentProvider2 under the name some callers use. (The name stood
 * for an abstract factory of the ads SDK's internals, which are not built.)
 */
public final class ComponentProvider {
   private ComponentProvider() {
   }

   public static Object get(Context context) {
      return ComponentProvider2.get(context);
   }

   public static Object provide(Context context) {
      return ComponentProvider2.get(context);
   }
}
