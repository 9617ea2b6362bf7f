/*
 * Builds a new BannerAdView on every get() call by pulling its six dependencies from injected
 * providers. Five are read through their get() and cast to the expected type. The ad component
 * comes from casting its provider to AdComponentProvider and calling getAdComponent().
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class ContextServiceFactory implements Provider2 {

   private final DependencyProvider urlProvider;
   private final DependencyProvider adEventProvider;
   private final DependencyProvider handlerProvider;
   private final DependencyProvider contextProvider;
   private final DependencyProvider adProvider;
   private final DependencyProvider sentinelProvider;


   @Override
   public Object get() {
      AdEvent2 adEvent = (AdEvent2) this.adEventProvider.get();
      Context context = (Context) this.contextProvider.get();
      String url = (String) this.urlProvider.get();
      app.core.AdObjectHandler adObjectHandler = (app.core.AdObjectHandler) this.handlerProvider.get();
      app.core.AdSentinel adSentinel = (app.core.AdSentinel) this.sentinelProvider.get();
      // This provider is not read through get(). It must be an AdComponentProvider, or the cast
      // throws ClassCastException.
      zzcgv adComponent = ((app.core.AdComponentProvider)this.adProvider).getAdComponent();

      return new app.core.BannerAdView(adEvent,context,url,adObjectHandler,adSentinel,adComponent);

   }

   /**
    * Arguments arrive in a different order from the field declarations, so callers must follow
    * this signature rather than the field order.
    */
   public ContextServiceFactory(DependencyProvider adEventProvider, DependencyProvider contextProvider, DependencyProvider urlProvider,
                                DependencyProvider handlerProvider, DependencyProvider sentinelProvider, DependencyProvider adProvider) {
      this.adEventProvider = adEventProvider;
      this.contextProvider = contextProvider;
      this.urlProvider = urlProvider;
      this.handlerProvider = handlerProvider;
      this.sentinelProvider = sentinelProvider;
      this.adProvider = adProvider;
   }
}
