/*
 * Builds a new AdCompositeResult on each get call from three things: the response provider's
 * config, the request config, and the timing returned by AdConfigSelector. Both providers are read
 * fresh every time.
 */
package app.core;

public final class CompositeSupplier implements Supplier2 {
   private final DependencyProvider requestConfigProvider;
   private final DependencyProvider extraProvider;
   private final DependencyProvider responseConfigProvider;

   @Override
   public final Object get() {
      // Provider values are cast, so a provider that returns the wrong type fails with
      // ClassCastException when get runs.
      AdResponseConfig responseConfig = (AdResponseConfig)this.responseConfigProvider.get();
      RequestConfig requestConfig = (RequestConfig)this.requestConfigProvider.get();
      Timing timing = AdConfigSelector.get();
      // The timing is checked as non-null before it goes into the result.
      Checks2.checkNotNull(timing);
      return new AdCompositeResult(responseConfig.getConfig(), requestConfig, timing);
   }

   public CompositeSupplier(DependencyProvider responseConfigProvider, DependencyProvider requestConfigProvider, DependencyProvider extraProvider) {
      this.responseConfigProvider = responseConfigProvider;
      this.requestConfigProvider = requestConfigProvider;
      this.extraProvider = extraProvider;
   }
}
