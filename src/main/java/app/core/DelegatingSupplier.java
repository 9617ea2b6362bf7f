/*
 * Wraps the binder from its provider in a new ServiceBinderHolder on every get call, so no holder
 * is reused.
 */
package app.core;

public final class DelegatingSupplier implements Supplier2 {
   private final DependencyProvider provider;

   public DelegatingSupplier(DependencyProvider provider) {
      this.provider = provider;
   }

   @Override
   public final Object get() {
      ServiceBinder2 binder = (ServiceBinder2)this.provider.get();
      return new ServiceBinderHolder(binder);
   }
}
