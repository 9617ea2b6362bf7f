/*
 * Adapts a ProviderSource to Supplier2, calling provide() again on every get() without caching.
 */
package app.core;

public final class DelegatingProvider implements Supplier2 {
   private final ProviderSource source;

   public DelegatingProvider(ProviderSource source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.provide();
   }
}
