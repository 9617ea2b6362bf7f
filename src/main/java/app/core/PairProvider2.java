/*
 * On each get, builds a new ObjectPool from the loader provider's object and the callback
 * executor, checked for null first.
 */
package app.core;

public final class PairProvider2 implements Supplier2
{
   private final Provider4 loaderProvider;
   private final Provider4 timingProvider;

   @Override
   public final Object get()
   {
      AdLoaderCallable loader = (AdLoaderCallable) this.loaderProvider.get();
      // Reads a static shared executor, so every pool created shares it.
      CallbackExecutorService ces = SharedExecutors.CALLBACK;
      Preconditions2.checkNotNull(ces);
      return new ObjectPool(loader, ces);
   }

   public PairProvider2(Provider4 loaderProvider, Provider4 timingProvider)
   {
      this.loaderProvider = loaderProvider;
      this.timingProvider = timingProvider;
   }
}
