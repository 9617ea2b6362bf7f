/*
 * Holds one AppOpenAdTypeSupplier, created at class initialization, and hands that same instance
 * to every caller.
 */
package app.core;

final class GlobalInstanceHolder {
   private static final AppOpenAdTypeSupplier INSTANCE = new AppOpenAdTypeSupplier();

   static AppOpenAdTypeSupplier getInstance() {
      return INSTANCE;
   }
}
