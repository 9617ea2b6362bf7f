/*
 * Returns the constant string "app_open_ad" on every get call; getInstance hands out a shared
 * instance from a holder.
 */
package app.core;

public final class AppOpenAdTypeSupplier implements Supplier2 {
   public static AppOpenAdTypeSupplier getInstance() {
      return GlobalInstanceHolder.get();
   }

   @Override
   public final Object get() {
      return "app_open_ad";
   }
}
