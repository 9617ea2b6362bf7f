/*
 * Each get call builds a WebProvider from the BLOCKING Timing default and the context that the
 * second provider supplies.
 */
package app.core;

import android.content.Context;

public final class WebProviderFactory implements Provider2 {
   private final Provider4 firstProvider;
   private final Provider4 contextProvider;

   public WebProviderFactory(Provider4 first, Provider4 context) {
      this.firstProvider = first;
      this.contextProvider = context;
   }

   @Override
   public final Object get() {
      Timing timing = Defaults.BLOCKING;
      Checks2.checkNotNull(timing);
      // The second provider must be a ContextProvider, because it is cast and its typed get is
      // called directly.
      Context context = ((ContextProvider)this.contextProvider).get();
      return new WebProvider(timing, context);
   }
}
