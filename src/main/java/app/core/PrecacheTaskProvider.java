/*
 * Builds a new PrecacheTask on every get from the inline default executor, a cache config, the ad
 * config of an AdRequestHolder and a URL string.
 */
package app.core;

public final class PrecacheTaskProvider implements Supplier2 {

  private final Provider4 executorProvider;
  private final Provider4 cacheConfigProvider;
  private final Provider4 adRequestProvider;
  private final Provider4 urlProvider;

  public PrecacheTaskProvider(Provider4 executorProvider,
                              Provider4 cacheConfigProvider,
                              Provider4 adRequestProvider,
                              Provider4 urlProvider) {
    this.executorProvider = executorProvider;
    this.cacheConfigProvider = cacheConfigProvider;
    this.adRequestProvider = adRequestProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public final Object get() {
    Executor executor = Defaults.INLINE;
    Checks2.checkNotNull(executor);
    CacheConfig cacheConfig = (CacheConfig) cacheConfigProvider.get();
    // The ad request provider must be an AdRequestHolder; its config is read directly rather than
    // through get.
    AdConfig2 adConfig = ((AdRequestHolder) adRequestProvider).getAdConfig();
    // The URL provider must yield a String, or this cast throws.
    String url = (String) urlProvider.get();
    return new PrecacheTask(executor, cacheConfig, adConfig, url);
  }
}
