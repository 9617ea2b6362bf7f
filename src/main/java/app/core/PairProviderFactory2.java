/*
 * Produces a fresh PairHolder on each get() call from two providers: the first is read through
 * get(), and the second by casting it to SecondProvider.
 */
package app.core;

public final class PairProviderFactory2 implements Provider2 {
   private final DependencyProvider firstProvider;
   private final DependencyProvider secondProvider;

   @Override
   public Object get() {
      app.core.FirstItem first = (app.core.FirstItem)this.firstProvider.get();
      // Throws ClassCastException unless the provider is a SecondProvider.
      app.core.SecondItem second = ((app.core.SecondProvider)this.secondProvider).getSecondItem();
      return new app.core.PairHolder(first,second);
   }

   public PairProviderFactory2(DependencyProvider firstProvider, DependencyProvider secondProvider) {
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }
}
