/*
 * Supplier returning AppRuntime.current() on each get. The stored context provider is never read
 * in this class.
 */
package app.core;

public final class ProviderFactory10 implements Supplier2 {
   private final AdContextProvider contextProvider;

   public ProviderFactory10(AdContextProvider contextProvider) {
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      return AppRuntime.current();
   }
}
