/*
 * Assembles an AdLoader from sixteen injected providers. The constructor only stores them, and
 * each call to get() resolves the dependencies and passes them by position to a new AdLoader. Most
 * values come from a provider's get() call cast to the expected type. The ad source and ad options
 * are read through concrete accessor methods instead, the ComponentPair is created fresh, and the
 * executor is taken from a static holder field. Nothing is cached between calls, so every get()
 * returns a separate AdLoader.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.ScheduledExecutorService;

public final class AdLoaderFactory4 implements Supplier2 {
   private final Provider4 contextProvider;
   private final Provider4 adSettingsProvider;   // 位置参数1
   private final Provider4 loader2Provider; // 位置参数2
   private final Provider4 adProvider;        // 位置参数3
   private final Provider4 adCreatorProvider;   // 位置参数4
   private final Provider4 listenerSetProvider;    // 位置参数5
   private final Provider4 executorProvider;    // 位置参数6
   private final Provider4 adOptionsProvider;    // 位置参数7
   private final Provider4 listenerHolderProvider;    // 位置参数8
   private final Provider4 requestProvider;        // 位置参数9
   private final Provider4 serviceProvider;    // 位置参数10
   private final Provider4 connectionPoolProvider;  // 位置参数11
   private final Provider4 listenerProvider;    // 位置参数12
   private final Provider4 signalLoggerProvider;    // 位置参数13
   private final Provider4 requestTrackerProvider;    // 位置参数14
   private final Provider4 cacheManagerProvider;    // 位置参数15

   /**
    * Resolves dependencies in the same order as AdLoader's constructor arguments. A provider that
    * returns an object of the wrong type fails here with a ClassCastException, not at
    * construction.
    */
   @Override
    public final AdLoader get() {

      Context context = (Context) this.contextProvider.get();
      AdSettings adSettings = (AdSettings) this.adSettingsProvider.get();
      Loader2 loader2 = (Loader2) this.loader2Provider.get();
      // This provider is not asked for get(). It must be an AdProvider instance, because the ad
      // source comes from its getAdSource() accessor; any other Provider4 implementation throws
      // ClassCastException.
      zzcgv ad = ((AdProvider) this.adProvider).getAdSource();
      // Created per call rather than taken from a provider, so two AdLoaders never share this
      // ComponentPair.
      ComponentPair connManager = ComponentPair.create();
      ListenerSet listeners = (ListenerSet) this.listenerSetProvider.get();
      // Read from the static ExecutorHolder.executor field, which must be set before get() runs,
      // because the null check below throws otherwise.
      CallbackExecutorService executorService = ExecutorHolder.executor;
      Checks2.checkNotNull(executorService);
      // Like the ad source, this provider must be an AdRequestHolder; the options come from
      // getAdOptions() rather than get().
      AdOptions adOptions = ((AdRequestHolder) this.adOptionsProvider).getAdOptions();
      ListenerHolder listenerHolder = (ListenerHolder) this.listenerHolderProvider.get();
      AdRequest3 request = (AdRequest3) this.requestProvider.get();
      ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.serviceProvider.get();
      ConnectionPool connectionPool = (ConnectionPool) this.connectionPoolProvider.get();
      Listener3 listener3 = (Listener3) this.listenerProvider.get();
      SignalLogger signalLogger = (SignalLogger) this.signalLoggerProvider.get();
      RequestTracker requestTracker = (RequestTracker) this.requestTrackerProvider.get();
      AdCacheManager adCacheManager = (AdCacheManager) this.cacheManagerProvider.get();

      // Arguments are positional; reordering them here or in the AdLoader constructor silently
      // swaps values of matching types.
      return new AdLoader(context, adSettings, loader2, ad, connManager, listeners, executorService, adOptions, listenerHolder, request, scheduledExecutor, connectionPool, listener3, signalLogger, requestTracker, adCacheManager);
   }

   /**
    * Stores each provider as given with no null checks, so a null provider only surfaces when
    * get() dereferences it.
    */
   public AdLoaderFactory4(Provider4 contextProvider,
                           Provider4 adSettingsProvider, //1
                           Provider4 loader2Provider, //2
                           Provider4 adProvider,   //3
                           Provider4 adCreatorProvider,   //4
                           Provider4 listenerSetProvider, //5
                           Provider4 executorProvider, //6
                           Provider4 adOptionsProvider,
                           Provider4 listenerHolderProvider,
                           Provider4 requestProvider,
                           Provider4 serviceProvider,
                           Provider4 connectionPoolProvider,
                           Provider4 listenerProvider,
                           Provider4 signalLoggerProvider,
                           Provider4 requestTrackerProvider,
                           Provider4 cacheManagerProvider) {


      this.contextProvider = contextProvider;
      this.adSettingsProvider =adSettingsProvider;
      this.loader2Provider = loader2Provider;
      this.adProvider = adProvider;
      this.adCreatorProvider = adCreatorProvider;
      this.listenerSetProvider = listenerSetProvider;
      this.executorProvider = executorProvider;
      this.adOptionsProvider = adOptionsProvider;
      this.listenerHolderProvider = listenerHolderProvider;
      this.requestProvider = requestProvider;
      this.serviceProvider = serviceProvider;
      this.connectionPoolProvider = connectionPoolProvider;
      this.listenerProvider = listenerProvider;
      this.signalLoggerProvider = signalLoggerProvider;
      this.requestTrackerProvider = requestTrackerProvider;
      this.cacheManagerProvider = cacheManagerProvider;
   }
}
