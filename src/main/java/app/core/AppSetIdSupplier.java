/*
 * Returns an executor built from the thread policy's pool 2 on each get call, checked as non-null
 * before it is returned.
 */
package app.core;

import com.google.android.gms.internal.ads.u41d;

public final class AppSetIdSupplier implements Supplier2 {
   @Override
   public final Object get() {
      Timing executor = u41d.¢(ThreadPolicy.get().getPool(2));
      Checks2.checkNotNull(executor);
      return executor;
   }

   public static AppSetIdSupplier getInstance() {
      return SupplierHolder.get();
   }
}
