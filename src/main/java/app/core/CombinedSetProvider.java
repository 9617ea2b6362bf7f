/*
 * Pairs two provider outputs: each get call builds a new CombinedSet from a supplied set and its
 * SetOptions.
 */
package app.core;

import java.util.Set;

public final class CombinedSetProvider implements Supplier2 {
   private final Provider4 optionsProvider;
   private final Provider4 setSupplier;

   @Override
   public final Object get() {
      // The set provider must be a MergedSetSupplier, or the cast fails.
      Set set = ((MergedSetSupplier)this.setSupplier).get();
      SetOptions options = (SetOptions)this.optionsProvider.get();
      return new CombinedSet(set, options);
   }

   public CombinedSetProvider(Provider4 setSupplier, Provider4 optionsProvider) {
      this.setSupplier = setSupplier;
      this.optionsProvider = optionsProvider;
   }
}
