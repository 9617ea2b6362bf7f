/*
 * Supplier that builds a new AdLoaderBundle on every get() from four providers: an ad loader, a
 * callback executor, an adapter creator and a request factory.
 */
package app.core;

import com.google.android.gms.internal.ads.u2ae;

/**
 * AdLoaderBundle 工厂
 */
public final class MultiProviderFactory implements Supplier2 {
   private final Provider4 adLoaderProvider;
   private final Provider4 executorProvider;
   private final Provider4 adapterCreatorProvider;
   private final Provider4 requestFactoryProvider;

   @Override
   public final AdLoaderBundle get() {
      // Each provider is called once per get() and its result is cast to the type the bundle
      // needs. A provider returning the wrong type fails here with ClassCastException, and the
      // argument order must match the AdLoaderBundle constructor.
      u2ae adLoader = (u2ae)this.adLoaderProvider.get();
      CallbackExecutorService executor = (CallbackExecutorService)this.executorProvider.get();
      AdapterCreator adapterCreator = (AdapterCreator)this.adapterCreatorProvider.get();
      AdRequestFactory requestFactory = (AdRequestFactory)this.requestFactoryProvider.get();
      return new AdLoaderBundle(adLoader, executor, adapterCreator, requestFactory);
   }

   public MultiProviderFactory(Provider4 adLoader, Provider4 executor, Provider4 adapterCreator, Provider4 requestFactory) {
      this.adLoaderProvider = adLoader;
      this.executorProvider = executor;
      this.adapterCreatorProvider = adapterCreator;
      this.requestFactoryProvider = requestFactory;
   }
}
