/*
 * Boxes IntProvider.value() for Provider5 callers. The single instance lives in a nested holder
 * class and is created on the first call to instance().
 */
package app.core;

public final class SingletonIntSupplier implements Provider5<Integer> {
   public static SingletonIntSupplier instance() {
      return SingletonIntSupplier.SingletonHolder.INSTANCE;
   }

   public static int getAsInt() {
      return IntProvider.value();
   }

   @Override
   public Integer get() {
      return Integer.valueOf(getAsInt());
   }

   private static final class SingletonHolder {
      private static final SingletonIntSupplier INSTANCE = new SingletonIntSupplier();
   }
}
