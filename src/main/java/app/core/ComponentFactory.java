/*
 * Builds a Component from seventeen providers. Each call to get pulls one object from every
 * provider, casts it to the type Component expects, and passes them all to the Component
 * constructor in a fixed positional order. The factory keeps no state besides the provider
 * references, so whether two Component objects share parts depends only on what the providers
 * return.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ComponentFactory implements Supplier2
{
   private final Provider4 adClickNotifierProvider;
   private final Provider4 apmConfigProvider;
   private final Provider4 bundleCollectorProvider;
   private final Provider4 listenerBroadcasterProvider;
   private final Provider4 analyticsProvider;
   private final Provider4 executorProvider;
   private final Provider4 featureGateProvider;
   private final Provider4 accountDataProvider;
   private final Provider4 adClickHandlerProvider;
   private final Provider4 configDataProvider;
   private final Provider4 loaderProvider;
   private final Provider4 omManagerProvider;
   private final Provider4 neSourceProvider;
   private final Provider4 signalLoggerProvider;
   private final Provider4 trackerProvider;
   private final Provider4 listenerProvider;
   private final Provider4 guideAdsProvider;

    /**
     * Stores the providers as given and resolves nothing here, so no provider is asked for its
     * object until get runs.
     */
    public ComponentFactory(Provider4 adClickNotifierProvider, Provider4 apmConfigProvider, Provider4 bundleCollectorProvider, Provider4 listenerBroadcasterProvider, Provider4 analyticsProvider, Provider4 executorProvider, Provider4 featureGateProvider, Provider4 accountDataProvider, Provider4 adClickHandlerProvider, Provider4 configDataProvider, Provider4 loaderProvider, Provider4 omManagerProvider, Provider4 neSourceProvider, Provider4 signalLoggerProvider, Provider4 trackerProvider, Provider4 listenerProvider, Provider4 guideAdsProvider) {
        this.adClickNotifierProvider = adClickNotifierProvider;
        this.apmConfigProvider = apmConfigProvider;
        this.bundleCollectorProvider = bundleCollectorProvider;
        this.listenerBroadcasterProvider = listenerBroadcasterProvider;
        this.analyticsProvider = analyticsProvider;
        this.executorProvider = executorProvider;
        this.featureGateProvider = featureGateProvider;
        this.accountDataProvider = accountDataProvider;
        this.adClickHandlerProvider = adClickHandlerProvider;
        this.configDataProvider = configDataProvider;
        this.loaderProvider = loaderProvider;
        this.omManagerProvider = omManagerProvider;
        this.neSourceProvider = neSourceProvider;
        this.signalLoggerProvider = signalLoggerProvider;
        this.trackerProvider = trackerProvider;
        this.listenerProvider = listenerProvider;
        this.guideAdsProvider = guideAdsProvider;
    }

    /**
     * Resolves providers in field order, one get each, so a provider that throws stops
     * construction before later providers are asked.
     */
    @Override
   public final Object get()
   {
      // Each cast must match what its provider yields; a provider wired to the wrong type fails
      // here with a ClassCastException rather than when the factory is built.
      AdClickNotifier notifier = (AdClickNotifier) this.adClickNotifierProvider.get();
      ApmSource adsApmConfig = (ApmSource) this.apmConfigProvider.get();
      BundleCollector collector = (BundleCollector) this.bundleCollectorProvider.get();
      ListenerBroadcaster listenerBroadcaster = (ListenerBroadcaster) this.listenerBroadcasterProvider.get();
      AnalyticsEventDispatcher analyticsEventDispatcher = (AnalyticsEventDispatcher) this.analyticsProvider.get();
      // The executor is taken as the plain java.util.concurrent type, so any Executor the provider
      // returns is accepted.
      Executor executor = (Executor) this.executorProvider.get();
      FeatureSource featureSource = (FeatureSource) this.featureGateProvider.get();
      AccountData kitAnalyticsData = (AccountData) this.accountDataProvider.get();
      AdClickHandler clickHandler = (AdClickHandler) this.adClickHandlerProvider.get();
      ConfigData2 configData = (ConfigData2) this.configDataProvider.get();
      Loader2 loader = (Loader2) this.loaderProvider.get();
      OmManager omManager = (OmManager) this.omManagerProvider.get();
      NeManager neSource = (NeManager) this.neSourceProvider.get();
      SignalLogger vast = (SignalLogger) this.signalLoggerProvider.get();
      Tracker videoTracker = (Tracker) this.trackerProvider.get();
      Listener3 adEventListener = (Listener3) this.listenerProvider.get();
      GuideSource guideAdsProvider = (GuideSource) this.guideAdsProvider.get();
      // The argument order must match the Component constructor's parameters, so adding a provider
      // means changing the constructor, this field list and this call together.
      return new Component(notifier, adsApmConfig, collector, listenerBroadcaster, analyticsEventDispatcher, executor, featureSource, kitAnalyticsData, clickHandler, configData, loader, omManager, neSource, vast, videoTracker, adEventListener, guideAdsProvider);
   }
}
