/*
 * Adapts a ClockProvider to Provider2, returning a fresh result from its get on every call.
 */
package app.core;

public final class SupplierAdapter6 implements Provider2 {
   private final ClockProvider clockProvider;

   public SupplierAdapter6(ClockProvider clock) {
      this.clockProvider = clock;
   }

   @Override
   public final Object get() {
      return this.clockProvider.get();
   }
}
