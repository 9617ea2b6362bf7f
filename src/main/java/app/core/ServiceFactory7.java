/*
 * Factory that builds a new ContextBoundService on every get from four injected providers. The
 * first must yield a Context. The other three are cast to OptionalProvider, AdRequestHolder and
 * ResultSource and asked to provide, so passing any other provider type fails with
 * ClassCastException when get is called.
 */
package app.core;

import android.content.Context;

public final class ServiceFactory7 implements Provider2 {
   private final DependencyProvider contextProvider;
   private final DependencyProvider listenerProvider;
   private final DependencyProvider optionsProvider;
   private final DependencyProvider resultProvider;

   @Override
   public final Object get() {
      return new ContextBoundService((Context)this.contextProvider.get(), ((OptionalProvider)this.listenerProvider).provide(), ((AdRequestHolder)this.optionsProvider).provide(), ((ResultSource)this.resultProvider).provide());
   }

   public ServiceFactory7(DependencyProvider contextProvider, DependencyProvider listenerProvider, DependencyProvider optionsProvider, DependencyProvider resultProvider) {
      this.contextProvider = contextProvider;
      this.listenerProvider = listenerProvider;
      this.optionsProvider = optionsProvider;
      this.resultProvider = resultProvider;
   }
}
