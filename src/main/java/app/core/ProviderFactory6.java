/*
 * Supplier whose get() takes a Loader2 from one provider and a Context from another. It submits a
 * LoaderCallable built from them to the shared default executor and returns the pending
 * FutureResult. A new task is submitted on every call.
 */
package app.core;

import android.content.Context;

public final class ProviderFactory6 implements Supplier2 {
   private final Provider4 contextProvider;
   private final Provider4 extraProvider;
   private final Provider4 loaderProvider;

   @Override
   public final Object get() {
      Loader2 loader = (Loader2)this.loaderProvider.get();
      // contextProvider must be a ContextProvider4, or this cast throws ClassCastException.
      Context context = ((ContextProvider4)this.contextProvider).getContext();
      CallbackExecutorService executorService = SharedExecutors.DEFAULT;
      Checks2.checkNotNull(executorService);
      FutureResult result = executorService.submit(new LoaderCallable(loader, context));
      Checks2.checkNotNull(result);
      return result;
   }

   public ProviderFactory6(Provider4 loaderProvider, Provider4 contextProvider, Provider4 extraProvider) {
      this.loaderProvider = loaderProvider;
      this.contextProvider = contextProvider;
      this.extraProvider = extraProvider;
   }
}
