/*
 * Builds the object graph for one ad-serving scope and holds it. The constructor takes the parent
 * AppComponent2 and the scope inputs and turns each one into a Provider field, passing earlier
 * providers into later ones until the top-level nodes exist. getRendererSet, getPipelineSet,
 * getResponse and getSignalSink return the values of rendererSwitch, pipelineBinder, routeProvider
 * and scriptProvider. createAdapter and createLoader build child objects that receive both the
 * parent component and this one. The static accessors let other classes in app.core reach single
 * providers, the kept constructor arguments and two assembled results; all wiring happens once in
 * the constructor, and the fields are final afterwards.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

import java.util.Set;

final class AdServiceComponent extends ComponentProvider {

  /**
   * Holds the same reference as this. createAdapter and createLoader pass it as the owning
   * component to each object they build.
   */
  private final AdServiceComponent self = this;
  /**
   * Parent component. Most nodes below take one or more providers read from it through the static
   * AppComponent2 getters, and createAdapter and createLoader pass it on unchanged.
   */
  private final AppComponent2 appComponent;
  private final Dispatcher2 dispatcher;
  /**
   * clock, requestConfig and loadResult are handed back unchanged by getConfigModule,
   * getSettingsModule and getStorageModule respectively, whatever those method names suggest.
   */
  private final ClockProvider clock;
  private final RequestConfig requestConfig;
  private final LoadResult loadResult;
  /**
   * Each Provider field is assigned exactly once in the constructor, after every field it is given
   * as input. Java's definite-assignment rule rejects reading a blank final field by simple name
   * before it is assigned, so moving an assignment above one of its inputs stops the class
   * compiling.
   */
  private final Provider sessionProvider;
  private final Provider counterProvider;
  private final Provider pageFactoryProvider;
  private final Provider clockProvider;
  private final Provider requestHandlerProvider;
  private final Provider dispatcherProvider;
  private final Provider bridgeProvider;
  private final Provider eventLoaderProvider;
  private final Provider handlerProvider;
  private final Provider executorProvider;
  private final Provider rendererProvider;
  private final Provider adapterProvider;
  private final Provider timerProvider;
  private final Provider throttlerProvider;
  private final Provider pipelineProvider;
  private final Provider tokenProvider;
  private final Provider lockProvider;
  private final Provider scheduleProvider;
  /**
   * Package-private, unlike the other providers, so any class in app.core can read it directly.
   * Within this class, createDebugStateTask, sessionBinder, pageRouter and flowWrapper all use
   * this one node.
   */
  final Provider debugProvider;
  private final Provider sessionBinder;
  private final Provider signalProvider;
  private final Provider rendererRegistry;
  private final Provider signalMap;
  private final Provider configProvider;
  private final Provider settingsProvider;
  private final Provider featureSet;
  private final Provider serviceProvider;
  private final Provider channelSetList;
  private final Provider routerProvider;
  private final Provider scopeProvider;
  private final Provider storeProvider;
  private final Provider storageProvider;
  private final Provider prefsProvider;
  private final Provider prefsStore;
  private final Provider prefsBinder;
  private final Provider prefsRepository;
  private final Provider dataProvider;
  private final Provider interceptorList;
  private final Provider interceptorHolder;
  private final Provider pollerProvider;
  private final Provider contextProvider;
  private final Provider cacheProvider;
  private final Provider cacheRouter;
  private final Provider loggerProvider;
  private final Provider clientAdapter;
  private final Provider scannerProvider;
  private final Provider taskConfig;
  private final Provider workerProvider;
  private final Provider viewProvider;
  private final Provider bannerProvider;
  private final Provider bannerFactory;
  private final Provider upstreamProvider;
  private final Provider networkProvider;
  private final Provider cookieProvider;
  private final Provider attributeProvider;
  private final Provider mediatorProvider;
  private final Provider listenerProvider;
  private final Provider validatorProvider;
  private final Provider auxHandler;
  private final Provider tokenStore;
  private final Provider queueProvider;
  private final Provider sinkProvider;
  private final Provider releaseHandler;
  private final Provider bidProvider;
  private final Provider bidWrapper;
  private final Provider bidderProvider;
  private final Provider bidCache;
  private final Provider reportProvider;
  private final Provider dispatchProvider;
  private final Provider flagProvider;
  private final Provider gateProvider;
  private final Provider sequenceProvider;
  private final Provider traceProvider;
  private final Provider adProvider;
  private final Provider filterProvider;
  private final Provider flowProvider;
  private final Provider stateProvider;
  private final Provider appSetProvider;
  private final Provider refProvider;
  private final Provider pairProvider;
  private final Provider loaderProvider;
  private final Provider auditProvider;
  private final Provider reloadProvider;
  private final Provider reporterProvider;
  private final Provider batchProvider;
  private final Provider fetchProvider;
  private final Provider clearProvider;
  private final Provider mapProvider;
  private final Provider scriptProvider;
  private final Provider dispatchBinder;
  private final Provider rendererBinder;
  private final Provider bannerBinder;
  private final Provider loaderBinder;
  private final Provider stepProvider;
  private final Provider pluginList;
  private final Provider routeProvider;
  private final Provider shimProvider;
  private final Provider npaSetter;
  private final Provider npaHandler;
  private final Provider cookieSetter;
  private final Provider renderSetter;
  private final Provider optOutSetter;
  private final Provider verticalSetter;
  private final Provider consentSetter;
  private final Provider gestureSetter;
  private final Provider testModeSetter;
  private final Provider violationSetter;
  private final Provider methodMap;
  private final Provider bridgeBinder;
  private final Provider identityProvider;
  private final Provider legacyProvider;
  private final Provider reportFactory;
  private final Provider handlerFactory;
  private final Provider adaptersProvider;
  private final Provider clientProvider;
  private final Provider loggerHolder;
  private final Provider loggerWrapper;
  private final Provider fallbackProvider;
  private final Provider rtbBanner;
  private final Provider backgroundExecutor;
  private final Provider clockHelper;
  private final Provider panelProvider;
  private final Provider hookProvider;
  private final Provider channelProvider;
  private final Provider bannerRenderer;
  private final Provider firstPartyBanner;
  private final Provider markerProvider;
  private final Provider recordHelper;
  private final Provider keyProvider;
  private final Provider tokenHelper;
  private final Provider statsProvider;
  private final Provider cacheOps;
  private final Provider recursiveBanner;
  private final Provider recursiveHelper;
  private final Provider thirdPartyBanner;
  private final Provider recursiveSwitcher;
  private final Provider customHelper;
  private final Provider customRenderer;
  private final Provider rendererMap;
  private final Provider rendererSwitch;
  private final Provider rendererSwitchHolder;
  private final Provider networkSource;
  private final Provider networkHandler;
  private final Provider networkList;
  private final Provider networkWrapper;
  private final Provider nullProvider;
  private final Provider linkProvider;
  private final Provider adsProvider;
  private final Provider adsBinder;
  private final Provider recordProvider;
  private final Provider recordBinder;
  private final Provider networkAdapter;
  private final Provider networkMap;
  private final Provider pageSource;
  private final Provider pageProvider;
  private final Provider pageStore;
  private final Provider pageWrapper;
  private final Provider pageBinder;
  private final Provider pageHandler;
  private final Provider pageHolder;
  private final Provider pageRouter;
  private final Provider eventProvider;
  private final Provider eventBinder;
  private final Provider eventRouter;
  private final Provider eventSet;
  private final Provider eventHolder;
  private final Provider eventManager;
  private final Provider pipelineBinder;
  private final Provider pipelineHandler;
  private final Provider jobHolder;
  private final Provider jobProvider;
  private final Provider jobWrapper;
  private final Provider jobAdapter;
  private final Provider jobFactory;
  private final Provider jobProviderBinder;
  private final Provider sessionWrapper;
  private final Provider sessionAdapter;
  private final Provider sessionFactory;
  private final Provider sessionHolder;
  private final Provider tokenWrapper;
  private final Provider tokenAdapter;
  private final Provider keyAdapter;
  private final Provider keyHandler;
  private final Provider prefsAdapter;
  private final Provider cacheBinder;
  private final Provider cacheWrapper;
  private final Provider scopeBinder;
  private final Provider scopeWrapper;
  private final Provider scopeAdapter;
  private final Provider scopeSetter;
  private final Provider scopeHolder;
  private final Provider scopeSet;
  private final Provider scopeList;
  private final Provider contextAdapter;
  private final Provider contextHandler;
  private final Provider contextHolder;
  private final Provider contextBinder;
  private final Provider contextWrapper;
  private final Provider flowAdapter;
  private final Provider flowHandler;
  private final Provider flowHolder;
  private final Provider flowBinder;
  private final Provider flowWrapper;
  private final Provider flowSetter;
  private final Provider stateAdapter;
  private final Provider stateSet;
  private final Provider stateList;
  private final Provider stateHandler;
  private final Provider stateHolder;

  /**
   * Takes the parent component plus fourteen scope inputs. No get() call appears anywhere in this
   * constructor: it only builds provider objects and links them to each other.
   */
  AdServiceComponent(AppComponent2 appComponent, ViewGroupHolder viewGroupHolder, LoadResult loadResult, Clock4 clock4, Serializer serializer, Scheduler2 scheduler2, Dispatcher2 dispatcher2, ClockProvider clockProvider2, RequestConfig requestConfig2, ConfigValues configValues, RequestChain requestChain, AdRequest2 adRequest2, SessionModule sessionModule, TimerModule timerModule, ViewHolderModule viewHolderModule) {

    this.appComponent = appComponent;
    this.dispatcher = dispatcher2;
    this.clock = clockProvider2;
    this.requestConfig = requestConfig2;
    this.loadResult = loadResult;
    // Some nodes are wrapped in Providers.create and others, such as counterProvider just below,
    // are stored as the bare factory object. sessionProvider is one node shared by counterProvider
    // and upstreamProvider.
    sessionProvider =
        Providers.create(
            new PairProviderFactory(
                AppComponent2.getAppContextProvider(appComponent),
                AppComponent2.getLogSinkProvider(appComponent)));
    counterProvider =
        new SerializerProvider(
            serializer, sessionProvider);
    pageFactoryProvider =
        new TagProvider(
            AppComponent2.getAppContextProvider(appComponent));
    // This field is built from EmptyTagSupplier and is not the clockProvider2 argument. It feeds
    // requestHandlerProvider, timerProvider, pairProvider and rendererBinder, and getClockProvider
    // returns it.
    clockProvider =
        Providers.create(EmptyTagSupplier.create());
    // Combines the app context, pageFactoryProvider, package info, a ValueFactory and the
    // tag-based clockProvider. The result is reused by bridgeProvider, configProvider and
    // panelProvider.
    requestHandlerProvider =
        Providers.create(
            new ValueTagProvider(
                AppComponent2.getAppContextProvider(appComponent),
                pageFactoryProvider,
                AppComponent2.getPackageInfoProvider(appComponent),
                ValueFactory.create(),
                clockProvider));
    // Suppliers.create wraps the sessionModule instance itself rather than a factory. That wrapper
    // feeds bridgeProvider and releaseHandler.
    dispatcherProvider =
        Suppliers.create(
            sessionModule);
    // One bridge node shared by eventLoaderProvider, networkHandler, pageProvider,
    // jobProviderBinder, sessionHolder and cacheWrapper, so all six are built over the same
    // object.
    bridgeProvider =
        Providers.create(
            new BridgeProviderImpl(
                requestHandlerProvider,
                dispatcherProvider));
    eventLoaderProvider =
        Providers.create(
            new ChainProvider(
                bridgeProvider,
                ScopeFactory.create()));
    // The most widely shared node: it derives from requestConfig2, and dozens of the factories
    // below receive this same instance. It is distinct from both handlerFactory and
    // AppComponent2.getHandlerProvider.
    handlerProvider =
        new AdRequestHolder(
            requestConfig2);
    // executorProvider is reused by rendererProvider, debugProvider, pairProvider and
    // legacyProvider, and getExecutorProvider exposes it.
    executorProvider =
        Providers.create(RandomIdSupplier.create());
    // rendererProvider feeds adapterProvider, serviceProvider, upstreamProvider and shimProvider.
    rendererProvider =
        Providers.create(
            new ServiceFactory12(
                AppComponent2.getSessionProvider(appComponent),
                AppComponent2.getLogSinkProvider(appComponent),
                handlerProvider,
                executorProvider,
                KeyFactory.create()));
    adapterProvider =
        Providers.create(
            new CombinedProvider2(
                rendererProvider,
                AppComponent2.getSessionProvider(appComponent)));
    // timerProvider feeds both throttlerProvider and routerProvider.
    timerProvider =
        Providers.create(new BaseUrlProvider(clockProvider));
    throttlerProvider =
        Providers.create(
            new SessionTimerProvider(
                timerProvider,
                AppComponent2.getSignalProvider(appComponent),
                AppComponent2.getLogSinkProvider(appComponent)));
    // Three nodes share this shape, adapterProvider plus ScopeFactory.create() plus
    // throttlerProvider: pipelineProvider here, and pageBinder and scopeBinder further down.
    pipelineProvider =
        Providers.create(
            new ChainedProvider(
                adapterProvider,
                ScopeFactory.create(),
                throttlerProvider));
    // tokenProvider is combined with dispatcher2 and a ScopeFactory in nine nodes: lockProvider,
    // storeProvider, pageHandler, pipelineHandler, jobWrapper, sessionWrapper, tokenWrapper,
    // scopeSetter and contextWrapper. collectTokens reads its value directly.
    tokenProvider =
        Providers.create(
            new CompositeProvider(
                AppComponent2.getSessionRequestProvider(appComponent),
                AppComponent2.getComponentProvider(appComponent)));
    // Stored bare rather than wrapped. It reaches pluginList only through addLazy.
    lockProvider =
        new SetProvider2(
            dispatcher2, tokenProvider, ScopeFactory.create());
    // Built over the clockProvider2 argument. Like lockProvider, it enters pluginList only lazily.
    scheduleProvider =
        new DelegatingProvider2(clockProvider2);
    // Takes the settings provider from the parent component together with handlerProvider and
    // executorProvider.
    debugProvider =
        Providers.create(
            new ProviderFactory13(
                AppComponent2.getSettingsProvider(appComponent),
                handlerProvider,
                executorProvider));
    sessionBinder =
        new CombinedProvider3(
            debugProvider, ScopeFactory.create());
    signalProvider =
        Providers.create(DefaultSupplier.create());
    rendererRegistry =
        Providers.create(SingletonHolder8.create());
    // The two entries are keyed by zzfib.SIGNALS and zzfib.RENDERER. The count passed to create
    // equals the number of put calls here and in every other MapFieldBuilder and MapBuilderFactory
    // below, so change it together with the entries.
    signalMap =
        MapFieldBuilder.create(2)
            .put(zzfib.SIGNALS, signalProvider)
            .put(zzfib.RENDERER, rendererRegistry)
            .build();
    // configProvider combines requestHandlerProvider with signalMap, and settingsProvider then
    // wraps it.
    configProvider =
        new ConfigHolder(requestHandlerProvider, signalMap);
    settingsProvider =
        Providers.create(
            new SignalSupplier(ScopeFactory.create(), configProvider));
    // In every MergedSetSupplier.builder call in this constructor, the first argument equals the
    // number of add calls and the second the number of addLazy calls. Here that is 2 and 0;
    // interceptorList is 2 and 2, and pluginList is 5 and 2. Keep both numbers in step when a set
    // changes.
    featureSet =
        MergedSetSupplier.builder(2, 0)
            .add(DefaultConfig.create())
            .add(LoadAsEventProvider.create())
            .build();
    // Takes rendererProvider, the two-entry featureSet and the parent's config provider.
    serviceProvider =
        Providers.create(
            new ScopeProvider(
                rendererProvider,
                featureSet,
                AppComponent2.getConfigProvider(appComponent)));
    // A one-entry set. Together with timerProvider it builds routerProvider, which scopeProvider
    // takes as its third input.
    channelSetList =
        MergedSetSupplier.builder(1, 0).add(SignalsProviderFactory.create()).build();
    routerProvider =
        Providers.create(new CombinedSetProvider(channelSetList, timerProvider));
    scopeProvider =
        Providers.create(
            new ProviderSelector(
                serviceProvider, ScopeFactory.create(), routerProvider));
    // Built over the same dispatcher2 and tokenProvider pair as lockProvider. It reaches
    // interceptorList lazily.
    storeProvider =
        new AuxProvider(
            dispatcher2, tokenProvider, ScopeFactory.create());
    // storageProvider is shared by prefsRepository, bannerBinder and networkAdapter.
    storageProvider =
        Providers.create(EmptyConfigProvider.create());
    // Start of a chain. prefsProvider takes the app context, prefsStore adds the background
    // executor, prefsBinder adds metrics, and prefsRepository pairs that with storageProvider
    // before dataProvider wraps it. prefsStore is also fed straight into bannerBinder.
    prefsProvider =
        new LocalSettingsProvider(
            AppComponent2.getAppContextProvider(appComponent));
    prefsStore =
        new PrefsStoreProvider(
            prefsProvider, AppComponent2.getBackgroundExecutorProvider(appComponent));
    prefsBinder =
        new PrefsBinderProvider(
            prefsStore, AppComponent2.getMetricsProvider(appComponent));
    prefsRepository =
        new CombinedProvider(storageProvider, prefsBinder);
    dataProvider =
        Providers.create(new StateProvider(prefsRepository, ScopeFactory.create()));
    // settingsProvider and storeProvider join the set through addLazy, while scopeProvider and
    // dataProvider join through add, giving the builder counts of 2 and 2.
    interceptorList =
        MergedSetSupplier.builder(2, 2)
            .addLazy(settingsProvider)
            .add(scopeProvider)
            .addLazy(storeProvider)
            .add(dataProvider)
            .build();
    // The interceptor set goes into u2b0, and pollerProvider passes that to u2af with a
    // ScopeFactory and the parent's scheduler provider. pollerProvider then feeds seven nodes:
    // loggerProvider, rendererBinder, rtbBanner, thirdPartyBanner, customRenderer,
    // rendererSwitchHolder and pipelineBinder.
    interceptorHolder =
        new com.google.android.gms.internal.ads.u2b0(interceptorList);
    pollerProvider =
        Providers.create(
            new u2af(        
                ScopeFactory.create(),
                AppComponent2.getSchedulerProvider(appComponent),
                interceptorHolder));
    // Built from requestConfig2 and the app context. cacheProvider and cacheRouter derive from it,
    // many later factories take it, and getContextProvider exposes it.
    contextProvider =
        Providers.create(new RequestAdapter(requestConfig2, AppComponent2.getAppContextProvider(appComponent)));
    cacheProvider =
        new CookieHolder(contextProvider);
    // Takes both contextProvider and the cacheProvider built from it. sinkProvider and
    // rendererBinder both use this pair.
    cacheRouter =
        Providers.create(new SessionCookieProvider(contextProvider, cacheProvider));
    loggerProvider =
        Providers.create(
            new WebViewCookieSupplier(
                pollerProvider,
                contextProvider));
    // Wraps the viewGroupHolder argument. scannerProvider, workerProvider and recursiveBanner use
    // it.
    clientAdapter =
        new ViewGroupProvider(
            viewGroupHolder);
    scannerProvider =
        new ContextBoundFactory(
            AppComponent2.getRandomProvider(appComponent),
            ScopeFactory.create(),
            AppComponent2.getAppContextProvider(appComponent),
            handlerProvider,
            clientAdapter);
    // A one-entry set holding KeyFactory.create(). workerProvider, attributeProvider and
    // validatorProvider all use this same set.
    taskConfig =
        MergedSetSupplier.builder(1, 0).add(KeyFactory.create()).build();
    workerProvider =
        new SurfaceFactoryProvider(
            ScopeFactory.create(),
            clientAdapter,
            contextProvider,
            taskConfig);
    // A chain: viewProvider feeds bannerProvider, requestConfig2 plus bannerProvider make
    // bannerFactory, and upstreamProvider takes both along with sessionProvider, handlerProvider
    // and rendererProvider.
    viewProvider =
        Providers.create(
            new ResourceProvider(
                AppComponent2.getConfigProvider(appComponent),
                AppComponent2.getLogSinkProvider(appComponent),
                handlerProvider));
    // bannerProvider is paired with clock4 in six later nodes: networkSource, pageSource,
    // jobProvider, jobFactory, sessionFactory and cacheBinder.
    bannerProvider =
        Providers.create(
            new ListProvider(
                AppComponent2.getConfigProvider(appComponent), viewProvider));
    // bannerFactory is also an input to clientProvider.
    bannerFactory =
        new SourceProvider(requestConfig2, bannerProvider);
    upstreamProvider =
        new UploaderProvider(
            bannerFactory, AppComponent2.getDispatcherProvider(appComponent), bannerProvider, sessionProvider, handlerProvider, rendererProvider);
    networkProvider =
        new StorageProvider2(
            AppComponent2.getBannerProvider(appComponent),
            handlerProvider,
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getLogProvider(appComponent));
    cookieProvider =
        new BannerFactory(AppComponent2.getConfigProvider(appComponent), handlerProvider);
    attributeProvider =
        new ValidatorProvider(
            ScopeFactory.create(), AppComponent2.getAppContextProvider(appComponent), taskConfig);
    mediatorProvider =
        new ConfigSetProvider(
            ScopeFactory.create(),
            AppComponent2.getRepositoryProvider(appComponent),
            AppComponent2.getLoaderProvider(appComponent),
            AppComponent2.getFormatProvider(appComponent));
    listenerProvider =
        new ContextualFactory(contextProvider, ScopeFactory.create());
    validatorProvider =
        new AnalyticsProvider(taskConfig);
    auxHandler =
        new ConnectionProvider(requestConfig2);
    tokenStore =
        new RecorderProvider(ScopeFactory.create(), auxHandler);
    queueProvider =
        new ReportProvider(
            AppComponent2.getAppContextProvider(appComponent), ScopeFactory.create());
    sinkProvider =
        new AppPackageInfoProvider(cacheProvider, cacheRouter);
    releaseHandler =
        new ProviderAdapter4(dispatcherProvider);
    bidProvider =
        new HandlerProvider(
            ScopeFactory.create(),
            handlerProvider,
            AppComponent2.getPackageInfoProvider(appComponent),
            AppComponent2.getLogSinkProvider(appComponent));
    bidWrapper =
        new WebProviderFactory(
            ScopeFactory.create(), AppComponent2.getAppContextProvider(appComponent));
    bidderProvider =
        Providers.create(
            new ProviderFactory6(
                AppComponent2.getHandlerProvider(appComponent),
                AppComponent2.getAppContextProvider(appComponent),
                ScopeFactory.create()));
    bidCache =
        new CacheProvider2(bidderProvider, ScopeFactory.create());
    reportProvider =
        new MetricsProvider(
            ScopeFactory.create(),
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getPackageInfoProvider(appComponent));
    dispatchProvider =
        new ConsentProvider(
            ScopeFactory.create(), AppComponent2.getAppContextProvider(appComponent));
    flagProvider =
        new ClearProvider2(ScopeFactory.create());
    gateProvider =
        new ResetProvider(
            AppComponent2.getEventBusProvider(appComponent),
            ScopeFactory.create(),
            AppComponent2.getAppContextProvider(appComponent));
    sequenceProvider =
        new ValueProviderFactory(ScopeFactory.create());
    traceProvider =
        new ConfigProvider(ScopeFactory.create(), AppComponent2.getRewardProvider(appComponent));
    adProvider =
        new SupplierPairAdapter(
            ScopeFactory.create(), AppComponent2.getLogProvider(appComponent));
    // filterProvider is used by flowProvider here and by fallbackProvider later.
    filterProvider =
        Providers.create(
            new WindowProvider(AppComponent2.getRepositoryProvider(appComponent)));
    flowProvider =
        new AdSessionProvider(
            ScopeFactory.create(),
            AppComponent2.getSchedulerProvider(appComponent),
            KeyFactory.create(),
            AppComponent2.getMessageProvider(appComponent),
            contextProvider,
            handlerProvider,
            filterProvider,
            AppComponent2.getRepositoryProvider(appComponent));
    stateProvider =
        new ContextProviderFactory(
            ScopeFactory.create(), AppComponent2.getAppContextProvider(appComponent));
    // Wraps the timerModule instance the same way dispatcherProvider wraps sessionModule.
    // refProvider is its only consumer in this class.
    appSetProvider =
        Suppliers.create(
            timerModule);
    refProvider =
        new SetHolder(appSetProvider);
    pairProvider =
        new PairBinder(clockProvider, executorProvider);
    loaderProvider =
        new LoaderProvider2(
            ScopeFactory.create(),
            AppComponent2.getTimerProvider(appComponent),
            handlerProvider,
            KeyFactory.create());
    auditProvider =
        new PairSupplier2(
            ScopeFactory.create(), AppComponent2.getSettingsProvider(appComponent));
    reloadProvider =
        new ReloadProvider(
            ScopeFactory.create(),
            AppComponent2.getSchedulerProvider(appComponent),
            KeyFactory.create(),
            contextProvider,
            handlerProvider,
            AppComponent2.getComponentProvider(appComponent));
    reporterProvider =
        new PairSupplier(
            ScopeFactory.create(), handlerProvider);
    batchProvider =
        new BatchProvider(
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getLogProvider(appComponent),
            AppComponent2.getSchedulerProvider(appComponent),
            ScopeFactory.create());
    fetchProvider =
        new FetchProvider(
            ScopeFactory.create(),
            handlerProvider,
            AppComponent2.getSchedulerFactoryProvider(appComponent));
    clearProvider =
        new ClearProvider(AppComponent2.getAppContextProvider(appComponent));
    // Thirty-six entries, matching the builder's first argument. Thirty-four are nodes built
    // above, and two come from the parent: its banner provider and its interstitial provider.
    // dispatchBinder is the only node that receives this set.
    mapProvider =
        MergedSetSupplier.builder(36, 0)
            .add(scannerProvider)
            .add(workerProvider)
            .add(upstreamProvider)
            .add(networkProvider)
            .add(cookieProvider)
            .add(attributeProvider)
            .add(mediatorProvider)
            .add(listenerProvider)
            .add(validatorProvider)
            .add(tokenStore)
            .add(queueProvider)
            .add(sinkProvider)
            .add(releaseHandler)
            .add(bidProvider)
            .add(bidWrapper)
            .add(bidCache)
            .add(reportProvider)
            .add(AppComponent2.getBannerProvider(appComponent))
            .add(dispatchProvider)
            .add(AppComponent2.getInterstitialProvider(appComponent))
            .add(flagProvider)
            .add(gateProvider)
            .add(sequenceProvider)
            .add(traceProvider)
            .add(adProvider)
            .add(flowProvider)
            .add(stateProvider)
            .add(refProvider)
            .add(pairProvider)
            .add(loaderProvider)
            .add(auditProvider)
            .add(reloadProvider)
            .add(reporterProvider)
            .add(batchProvider)
            .add(fetchProvider)
            .add(clearProvider)
            .build();
    // scriptProvider is shared by dispatchBinder, shimProvider, backgroundExecutor,
    // rendererSwitchHolder and networkAdapter, and getSignalSink and getScriptProvider return it.
    scriptProvider =
        Providers.create(
            new ModelProvider(AppComponent2.getCacheProvider(appComponent)));
    // A chain: dispatchBinder feeds rendererBinder, then bannerBinder, then loaderBinder, then
    // stepProvider, which is a member of pluginList. loaderBinder also feeds scopeWrapper, and
    // rendererBinder goes straight into pipelineBinder as well.
    dispatchBinder =
        new DispatchProviderImpl(
            AppComponent2.getAppContextProvider(appComponent),
            ScopeFactory.create(),
            mapProvider,
            scriptProvider,
            AppComponent2.getSessionEventProvider(appComponent));
    // Takes ten inputs, with EmptyListSupplier.create() in the fifth position where the other
    // positions take nodes built in this class or by the parent.
    rendererBinder =
        new AdRequestInfoFactory(
            pollerProvider,
            AppComponent2.getPackageInfoProvider(appComponent),
            cacheProvider,
            pageFactoryProvider,
            EmptyListSupplier.create(),
            cacheRouter,
            loggerProvider,
            AppComponent2.getMetricsProvider(appComponent),
            clockProvider,
            dispatchBinder);
    bannerBinder =
        new DynamicLinksFactory(
            AppComponent2.getAppContextProvider(appComponent),
            rendererBinder,
            storageProvider,
            prefsStore,
            AppComponent2.getMetricsProvider(appComponent));
    loaderBinder =
        Providers.create(
            new CompositeProvider3(
                bannerBinder,
                AppComponent2.getMetricsProvider(appComponent)));
    stepProvider =
        Providers.create(
            new AdSignalProvider2(loaderBinder, ScopeFactory.create()));
    // lockProvider and scheduleProvider enter through addLazy and the other five through add. The
    // shape matches eventSet below: a bridge-based node, an adapter-throttler node, a lazy
    // dispatcher-token node, a lazy clock node and a debug node.
    pluginList =
        MergedSetSupplier.builder(5, 2)
            .add(counterProvider)
            .add(eventLoaderProvider)
            .add(pipelineProvider)
            .addLazy(lockProvider)
            .addLazy(scheduleProvider)
            .add(sessionBinder)
            .add(stepProvider)
            .build();
    // routeProvider combines the clockProvider2 argument with pluginList. getResponse casts its
    // value, and bannerRenderer and rendererSwitchHolder also take it.
    routeProvider =
        Providers.create(new PluginProvider(clockProvider2, pluginList));
    shimProvider =
        new SessionShimProvider(
            AppComponent2.getComponentProvider(appComponent),
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getPackageInfoProvider(appComponent),
            handlerProvider,
            ScopeFactory.create(),
            KeyFactory.create(),
            scriptProvider,
            rendererProvider);
    // npaHandler maps the single key setAppMeasurementNPA to npaSetter. bridgeBinder pairs it with
    // the eight-key methodMap.
    npaSetter =
        new AppMeasurementProvider(AppComponent2.getPermissionProvider(appComponent));
    npaHandler =
        MapFieldBuilder.create(1).put("setAppMeasurementNPA", npaSetter).build();
    cookieSetter = new ContextSupplier(contextProvider);
    renderSetter = new ProxyFactory(AppComponent2.getRewardProvider(appComponent));
    // optOutSetter is the only one of the eight methodMap values wrapped in Providers.create.
    optOutSetter =
        Providers.create(
            new CookieSupplier(
                AppComponent2.getMetricsProvider(appComponent)));
    verticalSetter =
        new OptOutSupplier(AppComponent2.getMetricsProvider(appComponent));
    consentSetter =
        new AppContextProvider(AppComponent2.getAppContextProvider(appComponent));
    gestureSetter =
        new WrappingSupplier(AppComponent2.getSettingsProvider(appComponent));
    testModeSetter =
        new DelegatingSupplier(AppComponent2.getSettingsProvider(appComponent));
    violationSetter =
        new ViolationSupplier(AppComponent2.getSettingsProvider(appComponent));
    // Keys are literal strings, so any lookup against this map has to use exactly these spellings.
    methodMap =
        MapFieldBuilder.create(8)
            .put("setCookie", cookieSetter)
            .put("setRenderInBrowser", renderSetter)
            .put("contentUrlOptedOutSetting", optOutSetter)
            .put("contentVerticalOptedOutSetting", verticalSetter)
            .put("setAppMeasurementConsentConfig", consentSetter)
            .put("setInspectorGesture", gestureSetter)
            .put("setTestMode", testModeSetter)
            .put("setPolicyViolations", violationSetter)
            .build();
    bridgeBinder =
        new MapPairSupplier(npaHandler, methodMap);
    // identityProvider and legacyProvider both feed reportFactory. reportFactory in turn goes into
    // clientProvider and rendererSwitchHolder.
    identityProvider =
        new CompositeProvider5(
            AppComponent2.getDeviceProvider(appComponent),
            AppComponent2.getIdentifierProvider(appComponent),
            AppComponent2.getSessionEventProvider(appComponent),
            AppComponent2.getSignalProvider(appComponent));
    // Built from executorProvider. reportFactory, rendererSwitchHolder and pipelineBinder all take
    // it, and getLegacyProvider returns it.
    legacyProvider =
        Providers.create(new StringProviderFactory(executorProvider));
    reportFactory =
        Providers.create(
            new ReportSupplier(
                clockProvider2,
                AppComponent2.getConfigProvider(appComponent),
                identityProvider,
                legacyProvider,
                AppComponent2.getUploaderProvider(appComponent)));
    // A second node over requestConfig2, separate from handlerProvider. clientProvider is its only
    // user.
    handlerFactory = new WrappedProvider(requestConfig2);
    adaptersProvider = Providers.create(ExtraProvider.create());
    clientProvider =
        Providers.create(
            new SessionFactory3(
                reportFactory,
                AppComponent2.getPackageInfoProvider(appComponent),
                bannerFactory,
                AppComponent2.getDispatcherProvider(appComponent),
                contextProvider,
                handlerFactory,
                adaptersProvider,
                AppComponent2.getConfigProvider(appComponent),
                AppComponent2.getHandlerProvider(appComponent)));
    // Hands over this component while its constructor is still running. loggerWrapper,
    // channelProvider, bannerRenderer and recursiveHelper all take this holder, so they reach back
    // to this same instance.
    loggerHolder = Suppliers.createHolder(this);
    loggerWrapper =
        new LoggerProvider2(contextProvider, loggerHolder);
    fallbackProvider =
        new FallbackSupplier(filterProvider);
    rtbBanner =
        new RtbBannerFactory(
            pollerProvider,
            AppComponent2.getRandomProvider(appComponent),
            loggerWrapper,
            fallbackProvider);
    backgroundExecutor =
        Providers.create(
            new ExecutorProvider(
                AppComponent2.getAppContextProvider(appComponent),
                AppComponent2.getSchedulerProvider(appComponent),
                AppComponent2.getClientConfigProvider(appComponent),
                scriptProvider));
    // Built from requestChain. panelProvider and recursiveBanner take it, and getClockHelper
    // returns it.
    clockHelper =
        new ClockHelperFactory(requestChain);
    // The first argument is the static DefaultSettings.get(). Most other inputs come from this
    // scope or from the parent.
    panelProvider =
        Providers.create(
            new RequestFactory(
                DefaultSettings.get(),
                contextProvider,
                AppComponent2.getHandlerProvider(appComponent),
                backgroundExecutor,
                AppComponent2.getPackageInfoProvider(appComponent),
                AppComponent2.getClientProvider(appComponent),
                requestHandlerProvider,
                clockHelper));
    hookProvider =
        Providers.create(
            new SessionFactory2(contextProvider, AppComponent2.getPackageInfoProvider(appComponent), handlerProvider));
    // channelProvider is passed to bannerRenderer and also directly to firstPartyBanner, so both
    // hold the same channel node.
    channelProvider =
        new ChannelFactory(
            loggerHolder,
            contextProvider,
            AppComponent2.getMainExecutorProvider(appComponent),
            panelProvider,
            handlerProvider,
            hookProvider);
    bannerRenderer =
        new FirstPartyProvider(
            loggerHolder,
            channelProvider,
            routeProvider,
            AppComponent2.getSchedulerProvider(appComponent),
            ScopeFactory.create());
    firstPartyBanner =
        new FirstPartyBannerFactory(handlerProvider, bannerRenderer, channelProvider);
    // The first input to recursiveSwitcher, alongside recursiveBanner and thirdPartyBanner.
    markerProvider =
        new BooleanFlagSupplier(handlerProvider);
    // These five small nodes, built from requestConfig2, configValues, clockProvider2, loadResult
    // and requestChain, are all inputs to recursiveBanner.
    recordHelper =
        new SignalSource(requestConfig2);
    keyProvider =
        new ConfigSource3(configValues);
    tokenHelper =
        new TimingSource(clockProvider2);
    statsProvider =
        new LoadResultSupplier(loadResult);
    cacheOps =
        Providers.create(new CookieListProvider(requestChain));
    recursiveBanner =
        new ViewModelFactory(
            AppComponent2.getComponentProvider(appComponent),
            recordHelper,
            keyProvider,
            tokenHelper,
            statsProvider,
            clockHelper,
            clientAdapter,
            cacheOps);
    recursiveHelper =
        new RecursiveProvider(contextProvider, loggerHolder, AppComponent2.getMainExecutorProvider(appComponent));
    thirdPartyBanner =
        new MultiProviderFactory(
            pollerProvider,
            AppComponent2.getRandomProvider(appComponent),
            AppComponent2.getVersionProvider(appComponent),
            recursiveHelper);
    recursiveSwitcher =
        new RecursiveSwitcher(markerProvider, recursiveBanner, thirdPartyBanner);
    // configValues feeds both keyProvider and customHelper.
    customHelper =
        new CustomHelper(configValues);
    customRenderer =
        new ServiceFactory6(
            contextProvider,
            loggerHolder,
            pollerProvider,
            AppComponent2.getRandomProvider(appComponent),
            customHelper);
    // Seven string keys, matching create(7). Some values also sit inside other values:
    // bannerRenderer is inside firstPartyBanner, and recursiveBanner and thirdPartyBanner are
    // inside recursiveSwitcher, so a lookup by either name reaches a shared object.
    rendererMap =
        MapFieldBuilder.create(7)
            .put("RtbRendererBanner", rtbBanner)
            .put("FirstPartyRendererBanner", firstPartyBanner)
            .put("RecursiveRendererSwitcher", recursiveSwitcher)
            .put("ThirdPartyRendererBanner", thirdPartyBanner)
            .put("FirstPartyDelayBannerRenderer", bannerRenderer)
            .put("CustomRenderer", customRenderer)
            .put("RecursiveRendererBanner", recursiveBanner)
            .build();
    // getRendererSet casts this node's value to RendererSet. rendererSwitchHolder also receives
    // the node.
    rendererSwitch =
        Providers.create(new RendererMapProvider(rendererMap));
    rendererSwitchHolder =
        new RendererSwitchProvider(
            AppComponent2.getAppContextProvider(appComponent),
            pollerProvider,
            reportFactory,
            routeProvider,
            clientProvider,
            AppComponent2.getUploaderProvider(appComponent),
            rendererSwitch,
            ScopeFactory.create(),
            AppComponent2.getSchedulerProvider(appComponent),
            legacyProvider,
            scriptProvider);
    networkSource =
        new NetworkSourceProvider(clock4, bannerProvider);
    networkHandler =
        Providers.create(new SingletonProvider(bridgeProvider, ScopeFactory.create()));
    // Two entries, networkSource and networkHandler. networkWrapper turns the set into the input
    // pipelineBinder uses.
    networkList =
        MergedSetSupplier.builder(2, 0).add(networkSource).add(networkHandler).build();
    networkWrapper =
        Providers.create(new NetworkListProvider(networkList));
    // Suppliers.create is given null here, where its other two calls in this constructor are given
    // module objects. This node fills the seventh position of WebEventProvider.
    nullProvider =
        Suppliers.create(null);
    linkProvider =
        new ContextTaProvider(AppComponent2.getAppContextProvider(appComponent));
    // The fourth and eighth arguments are the static DefaultProviders.get() and
    // DefaultLists.get(). adsProvider is shared by adsBinder and recordBinder.
    adsProvider =
        new AdsProvider(
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getMainExecutorProvider(appComponent),
            ScopeFactory.create(),
            DefaultProviders.get(),
            AppComponent2.getAdapterListProvider(appComponent),
            AppComponent2.getCookieProvider(appComponent),
            AppComponent2.getTokenProvider(appComponent),
            DefaultLists.get(),
            AppComponent2.getCacheProvider(appComponent));
    adsBinder =
        new AdsBinder(
            ScopeFactory.create(),
            linkProvider,
            adsProvider);
    recordProvider =
        new RecordProvider2(contextProvider);
    recordBinder =
        new AnalyticsSessionFactory(
            SerialSupplier.create(),
            ScopeFactory.create(),
            recordProvider,
            adsProvider);
    networkAdapter =
        new ServiceFactory3(
            AppComponent2.getAppContextProvider(appComponent),
            handlerProvider,
            recordBinder,
            ScopeFactory.create(),
            AppComponent2.getSchedulerProvider(appComponent),
            storageProvider,
            scriptProvider);
    // A single entry under the key Network. eventManager receives this map with eventHolder.
    networkMap =
        MapBuilderFactory.create(1).put("Network", networkAdapter).build();
    pageSource =
        new PrefsSourceProvider(clock4, bannerProvider);
    pageProvider =
        Providers.create(new AdPreloadSupplier(bridgeProvider, ScopeFactory.create()));
    pageStore =
        Providers.create(
            new ComponentFactory2(
                AppComponent2.getAppContextProvider(appComponent),
                handlerProvider,
                AppComponent2.getPackageInfoProvider(appComponent),
                AppComponent2.getMetricsProvider(appComponent),
                AppComponent2.getLoaderProvider(appComponent),
                AppComponent2.getCacheProvider(appComponent)));
    // The only use of the scheduler2 argument, paired with pageStore.
    pageWrapper =
        Providers.create(
            new ScheduleProvider(scheduler2, pageStore));
    pageBinder =
        Providers.create(
            new GuideProviderFactory(
                adapterProvider,
                ScopeFactory.create(),
                throttlerProvider));
    pageHandler =
        new SetSourceProvider(
            dispatcher2, tokenProvider, ScopeFactory.create());
    pageHolder =
        new ProviderSupplier(clockProvider2);
    pageRouter =
        new ServiceProviderFactory(
            debugProvider, ScopeFactory.create());
    eventProvider =
        new ServiceProvider3(
            AppComponent2.getAppContextProvider(appComponent),
            AppComponent2.getEventBusProvider(appComponent));
    eventBinder =
        Providers.create(new ContextSupplier2(eventProvider, ScopeFactory.create()));
    eventRouter =
        Providers.create(new ValueSupplier(requestChain));
    // Seven add calls and two addLazy calls, matching builder(7, 2). pageHandler and pageHolder
    // are the lazy entries, mirroring lockProvider and scheduleProvider in pluginList.
    eventSet =
        MergedSetSupplier.builder(7, 2)
            .add(pageSource)
            .add(pageProvider)
            .add(pageWrapper)
            .add(pageBinder)
            .addLazy(pageHandler)
            .addLazy(pageHolder)
            .add(pageRouter)
            .add(eventBinder)
            .add(eventRouter)
            .build();
    eventHolder =
        new SetSupplier4(eventSet);
    eventManager =
        new ModuleFactory(
            networkMap, ScopeFactory.create(), eventHolder);
    // Twelve inputs gather most of the graph: shim, handler, poller, bridge maps, renderer
    // switching, network list, the null node, ads, rendererBinder, eventManager and
    // legacyProvider. getPipelineSet casts this node's value to PipelineSet.
    pipelineBinder =
        Providers.create(
            new WebEventProvider(
                shimProvider,
                handlerProvider,
                pollerProvider,
                bridgeBinder,
                rendererSwitchHolder,
                networkWrapper,
                nullProvider,
                adsBinder,
                rendererBinder,
                ScopeFactory.create(),
                eventManager,
                legacyProvider));
    // From here to the end of the constructor, each node reaches the rest of the program only
    // through a static getter, either directly or through scopeList and stateList. None of them is
    // an input to an earlier node or to the overridden methods.
    pipelineHandler =
        new SetSupplier5(
            dispatcher2, tokenProvider, ScopeFactory.create());
    jobHolder =
        new TimerSupplier(clockProvider2);
    jobProvider =
        new ProviderFactory14(clock4, bannerProvider);
    jobWrapper =
        new SetSourceProvider2(
            dispatcher2, tokenProvider, ScopeFactory.create());
    jobAdapter =
        new ClockSupplier(clockProvider2);
    jobFactory =
        new ProviderBinding(clock4, bannerProvider);
    jobProviderBinder =
        Providers.create(new SessionSupplier(bridgeProvider, ScopeFactory.create()));
    sessionWrapper =
        new SetProvider4(
            dispatcher2, tokenProvider, ScopeFactory.create());
    sessionAdapter =
        new SupplierAdapter6(clockProvider2);
    sessionFactory =
        new SessionBinder2(clock4, bannerProvider);
    sessionHolder =
        Providers.create(
            new SessionProviderFactory(bridgeProvider, ScopeFactory.create()));
    tokenWrapper =
        new ClientProvider(
            dispatcher2, tokenProvider, ScopeFactory.create());
    tokenAdapter =
        new ClockSupplier2(clockProvider2);
    keyAdapter =
        new SupplierAdapter3(clockProvider2);
    keyHandler =
        new TimeSupplier(clockProvider2);
    prefsAdapter =
        new SupplierAdapter4(clockProvider2);
    cacheBinder =
        Providers.create(new RequestBinder(clock4, bannerProvider));
    cacheWrapper =
        Providers.create(new SessionProvider2(bridgeProvider, ScopeFactory.create()));
    scopeBinder =
        Providers.create(
            new ProviderFactory12(
                adapterProvider,
                ScopeFactory.create(),
                throttlerProvider));
    scopeWrapper =
        Providers.create(
            new LazyPairProvider(loaderBinder, ScopeFactory.create()));
    scopeAdapter =
        new SupplierAdapter(clockProvider2);
    scopeSetter =
        new SetProvider3(
            dispatcher2, tokenProvider, ScopeFactory.create());
    scopeHolder =
        new ConfigSupplier(clockProvider2);
    // Both entries are lazy, hence builder(0, 2). ScopeListProvider wraps the set, and
    // getScopeList returns that wrapper.
    scopeSet =
        MergedSetSupplier.builder(0, 2).addLazy(scopeSetter).addLazy(scopeHolder).build();
    scopeList =
        Providers.create(new ScopeListProvider(scopeSet));
    contextAdapter =
        new KeyProvider2(clockProvider2);
    contextHandler =
        new ContextSupplier3(clockProvider2);
    contextHolder =
        new BinderSupplier(clockProvider2);
    // contextBinder and flowSetter are built over loadResult, as statsProvider is.
    contextBinder =
        new OptionalProvider(loadResult);
    contextWrapper =
        new ScopeSetProvider(
            dispatcher2, tokenProvider, ScopeFactory.create());
    flowAdapter =
        new ScopeSupplier(clockProvider2);
    flowHandler =
        new EmptySetSupplier(clockProvider2);
    flowHolder =
        new PrefsSupplier(clockProvider2);
    flowBinder =
        new TimeSupplier2(clockProvider2);
    flowWrapper =
        new FlowPairProvider(debugProvider, ScopeFactory.create());
    flowSetter =
        new NonNullSupplier(loadResult);
    stateAdapter =
        new ProviderAdapter(clockProvider2);
    // One lazy entry, hence builder(0, 1). getStateList returns the wrapper over it.
    stateSet = MergedSetSupplier.builder(0, 1).addLazy(stateAdapter).build();
    stateList =
        Providers.create(new StateListProvider(stateSet));
    stateHandler =
        new StateSupplier(clockProvider2);
    stateHolder =
        new StateHolderSupplier(clockProvider2);
  }

  /**
   * Builds a new DebugStateTask on every call. It takes the current value of debugProvider cast to
   * DebugState and the static SharedExecutors.executor, which Checks2.check receives before use. A
   * value of any other type from debugProvider throws ClassCastException.
   */
  static DebugStateTask createDebugStateTask(AdServiceComponent adServiceComponent) {
    DebugState debugState = (DebugState) adServiceComponent.debugProvider.get();
    CallbackExecutorService shared = SharedExecutors.executor;
    Checks2.check(shared);
    return new DebugStateTask(debugState, shared);
  }

  /**
   * This getter and the similar ones below return one stored field unchanged and do no other work.
   * Because the fields are private, these are how other classes reach individual nodes.
   */
  static Provider getFlowHandler(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowHandler;
  }

  static Provider getFlowWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowWrapper;
  }

  static Provider getContextAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextAdapter;
  }

  static Provider getStateHolder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.stateHolder;
  }

  static Provider getJobProviderBinder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobProviderBinder;
  }

  static Provider getSessionHolder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.sessionHolder;
  }

  static Provider getCacheWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.cacheWrapper;
  }

  static Provider getContextProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextProvider;
  }

  static Provider getScopeBinder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.scopeBinder;
  }

  static Provider getSessionAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.sessionAdapter;
  }

  static Provider getContextHolder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextHolder;
  }

  static Provider getTokenAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.tokenAdapter;
  }

  static Provider getJobAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobAdapter;
  }

  static Provider getFlowAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowAdapter;
  }

  static Provider getFlowBinder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowBinder;
  }

  static Provider getScopeAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.scopeAdapter;
  }

  static Provider getKeyAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.keyAdapter;
  }

  static Provider getPrefsAdapter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.prefsAdapter;
  }

  static Provider getContextBinder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextBinder;
  }

  /**
   * Returns the same Provider object that rendererProvider, debugProvider, pairProvider and
   * legacyProvider were built with.
   */
  static Provider getExecutorProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.executorProvider;
  }

  static Provider getFlowSetter(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowSetter;
  }

  static Provider getScopeWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.scopeWrapper;
  }

  static Provider getStateHandler(AdServiceComponent adServiceComponent) {
    return adServiceComponent.stateHandler;
  }

  static Provider getKeyHandler(AdServiceComponent adServiceComponent) {
    return adServiceComponent.keyHandler;
  }

  static Provider getFlowHolder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.flowHolder;
  }

  static Provider getClockHelper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.clockHelper;
  }

  /**
   * Returns the field built from EmptyTagSupplier, not the clockProvider2 constructor argument;
   * getConfigModule returns that argument.
   */
  static Provider getClockProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.clockProvider;
  }

  /**
   * Returns the node built from requestConfig2, not the parent's handler provider.
   */
  static Provider getHandlerProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.handlerProvider;
  }

  static Provider getContextHandler(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextHandler;
  }

  static Provider getClientProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.clientProvider;
  }

  /**
   * Returns the RequestConfig given to the constructor.
   */
  static RequestConfig getSettingsModule(AdServiceComponent adServiceComponent) {
    return adServiceComponent.requestConfig;
  }

  /**
   * Returns the ClockProvider constructor argument kept in the clock field.
   */
  static ClockProvider getConfigModule(AdServiceComponent adServiceComponent) {
    return adServiceComponent.clock;
  }

  /**
   * Returns the LoadResult given to the constructor.
   */
  static LoadResult getStorageModule(AdServiceComponent adServiceComponent) {
    return adServiceComponent.loadResult;
  }

  static Provider getStateList(AdServiceComponent adServiceComponent) {
    return adServiceComponent.stateList;
  }

  static Provider getLegacyProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.legacyProvider;
  }

  static Provider getScopeList(AdServiceComponent adServiceComponent) {
    return adServiceComponent.scopeList;
  }

  static Provider getJobWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobWrapper;
  }

  static Provider getPipelineHandler(AdServiceComponent adServiceComponent) {
    return adServiceComponent.pipelineHandler;
  }

  static Provider getContextWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.contextWrapper;
  }

  static Provider getSessionWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.sessionWrapper;
  }

  static Provider getTokenWrapper(AdServiceComponent adServiceComponent) {
    return adServiceComponent.tokenWrapper;
  }

  static Provider getJobFactory(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobFactory;
  }

  static Provider getJobProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobProvider;
  }

  static Provider getSessionFactory(AdServiceComponent adServiceComponent) {
    return adServiceComponent.sessionFactory;
  }

  static Provider getCacheBinder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.cacheBinder;
  }

  static Provider getScriptProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.scriptProvider;
  }

  /**
   * Returns backgroundExecutor, the node built from the app context, scheduler, client config and
   * scriptProvider.
   */
  static Provider getImpressionProvider(AdServiceComponent adServiceComponent) {
    return adServiceComponent.backgroundExecutor;
  }

  static Provider getJobHolder(AdServiceComponent adServiceComponent) {
    return adServiceComponent.jobHolder;
  }

  /**
   * Takes the current value of tokenProvider cast to TokenSource, together with the shared
   * executor, which Checks2.check receives first. It passes both to Dispatcher2.tokens and runs
   * Checks2.check on the returned set before returning it.
   */
  static Set collectTokens(AdServiceComponent adServiceComponent) {
    TokenSource tokenSource = (TokenSource) adServiceComponent.tokenProvider.get();
    CallbackExecutorService shared = SharedExecutors.executor;
    Checks2.check(shared);

    Set tokens = Dispatcher2.tokens(tokenSource, shared);
    Checks2.check(tokens);
    return tokens;
  }

  /**
   * Builds a new ViewAdapterImpl on every call from the parent component, this component, the two
   * arguments and null in the last position.
   */
  @Override
  public final ViewAdapter createAdapter(
      AdRequestConfig2 adRequestConfig, AdViewBinding callbackHandler) {
    return new ViewAdapterImpl(appComponent, self, adRequestConfig, callbackHandler, null);
  }

  /**
   * Same construction pattern as createAdapter, producing a new LoaderAdapterImpl.
   */
  @Override
  public final LoaderAdapter createLoader(
      AdRequestConfig2 loadCallback2, TaskWithCallback retryHandler) {
    return new LoaderAdapterImpl(appComponent, self, loadCallback2, retryHandler, null);
  }

  /**
   * Casts the value of rendererSwitch, the provider over the seven-entry rendererMap. A value of
   * any other type throws ClassCastException.
   */
  @Override
  public final RendererSet getRendererSet() {
    return (RendererSet) rendererSwitch.get();
  }

  /**
   * Casts the value of pipelineBinder, the node that gathers most of this graph.
   */
  @Override
  public final PipelineSet getPipelineSet() {
    return (PipelineSet) pipelineBinder.get();
  }

  /**
   * Casts the value of routeProvider, built from clockProvider2 and pluginList.
   */
  @Override
  public final Response2 getResponse() {
    return (Response2) routeProvider.get();
  }

  /**
   * Casts the value of scriptProvider, the same node that getScriptProvider exposes and that
   * several other nodes were built over.
   */
  @Override
  public final SignalSink getSignalSink() {
    return (SignalSink) scriptProvider.get();
  }
}
