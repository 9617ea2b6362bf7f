/*
 * Supplier that builds a new ServiceBinder2 on each get. It takes one value from each of seven
 * providers, casts each to its expected type and passes them to the constructor in a fixed order.
 * Each provider must hold the matching type, or a ClassCastException is thrown.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class ServiceFactory implements Supplier2 {
   private final Provider4 adSettingsProvider;
   private final Provider4 adTrackerProvider;
   private final Provider4 adStorageProvider;
   private final Provider4 contextProvider;
   private final Provider4 adProvider;
   private final Provider4 loaderProvider;
   private final Provider4 configProvider;

   @Override
   public final Object get() {
      AdSettings adSettings = (AdSettings)this.adSettingsProvider.get();
      AdTracker adTracker = (AdTracker)this.adTrackerProvider.get();
      AdStorage adStorage = (AdStorage)this.adStorageProvider.get();
      Context context = ((ContextProvider)this.contextProvider).get();
      // adInfo is the zzcgv from the AdProvider, and it takes the fifth constructor position.
      zzcgv adInfo = ((app.core.AdProvider)this.adProvider).get();
      AdListenerHolder listenerHolder = (AdListenerHolder)this.loaderProvider.get();
      AdLoader4 loader = (AdLoader4)this.configProvider.get();
      return new ServiceBinder2(adSettings, adTracker, adStorage, context, adInfo, listenerHolder, loader);
   }

   public ServiceFactory(Provider4 adSettingsProvider, Provider4 adTrackerProvider, Provider4 adStorageProvider, Provider4 contextProvider, Provider4 adProvider, Provider4 loaderProvider, Provider4 configProvider) {
      this.adSettingsProvider = adSettingsProvider;
      this.adTrackerProvider = adTrackerProvider;
      this.adStorageProvider = adStorageProvider;
      this.contextProvider = contextProvider;
      this.adProvider = adProvider;
      this.loaderProvider = loaderProvider;
      this.configProvider = configProvider;
   }
}
