/*
 * Supplier that, on each get, wraps the provider's value in a new SnapshotHolder; the provider
 * must be a SupplierAdapter2 for the cast to work.
 */
package app.core;

public final class ProviderFactory4 implements Supplier2 {
   private final Provider4 provider;

   public ProviderFactory4(Provider4 provider) {
      this.provider = provider;
   }

   @Override
   public final Object get() {
      return new SnapshotHolder(((SupplierAdapter2)provider).get());
   }
}
