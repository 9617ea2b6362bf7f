/*
 * Assembles a NetworkFetchTask on each get. The context, ad config and loader come from typed
 * providers, and the scheduled executor, response cache and signal sink come from plain get calls.
 * The I/O executor is the shared POOL. Each provider must be of the type it is cast to, or get
 * throws ClassCastException.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory3 implements Supplier2 {
   private final Provider4 contextProvider;
   private final Provider4 adRequestHolderProvider;
   private final Provider4 analyticsSessionProvider;
   private final Provider4 scheduledExecutorProvider;
   private final Provider4 ioExecutorProvider;
   private final Provider4 responseCacheProvider;
   private final Provider4 signalSinkProvider;

   /**
    * The constructor takes the I/O executor provider before the scheduled one, which differs from
    * the field order, so callers must pass them in this order.
    */
   public ServiceFactory3(Provider4 contextProvider, Provider4 adRequestHolderProvider, Provider4 analyticsSessionProvider, Provider4 ioExecutorProvider, Provider4 scheduledExecutorProvider, Provider4 responseCacheProvider, Provider4 signalSinkProvider) {
      this.contextProvider = contextProvider;
      this.adRequestHolderProvider = adRequestHolderProvider;
      this.analyticsSessionProvider = analyticsSessionProvider;
      this.ioExecutorProvider = ioExecutorProvider;
      this.scheduledExecutorProvider = scheduledExecutorProvider;
      this.responseCacheProvider = responseCacheProvider;
      this.signalSinkProvider = signalSinkProvider;
   }

   @Override
   public final Object get() {
      Context context = ((ContextProvider4)contextProvider).getContext();
      AdConfig2 adConfig = ((AdRequestHolder)adRequestHolderProvider).getAdConfig();
      // create() runs once for every get call.
      ImageStreamLoader loader = ((AnalyticsSessionFactory)analyticsSessionProvider).create();
      CallbackExecutorService ioExecutor = SharedExecutors.POOL;
      Checks2.validate(ioExecutor);
      ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) scheduledExecutorProvider.get();
      ResponseCache responseCache = (ResponseCache) responseCacheProvider.get();
      SignalSink signalSink = (SignalSink) signalSinkProvider.get();
      // The arguments follow the NetworkFetchTask constructor order: context, config, loader, I/O
      // executor, scheduled executor, cache, sink.
      return new NetworkFetchTask(context, adConfig, loader, ioExecutor, scheduledExecutor, responseCache, signalSink);
   }
}
