/*
 * Builds one large graph of InstanceProvider objects in its constructor and then serves parts of
 * that graph to the rest of the program. The leaves come from the Store's static getters and from
 * the constructor arguments. Factories combine them, and those factories are gathered into
 * provider sets and keyed provider maps, which feed the request, response, render, load and
 * event-listener pipelines. The constructor never calls get() on any provider, so it only connects
 * objects and nothing is built until a caller asks for it. Finished objects come out through
 * getRequest, getResponse, getSignalSink and createComponent, and the raw providers are handed out
 * through the static accessors.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

/**
 * Every field is final and is assigned once in the constructor, so the wiring cannot change after
 * construction. Callers reach the graph either through the overridden instance methods or through
 * the static accessors, each of which takes the component as an argument and returns one of its
 * fields unchanged.
 */
final class AdComponent3 extends AdLoader5 {

    /**
     * Shared parent holder of platform-level providers. The constructor reads it through many
     * static Store getters, and createComponent passes it on to each child component.
     */
    private final Store store;
    /**
     * Holds the constructor argument named config. The same value is handed to every
     * ...ModuleListenersFactory, ModuleRenderListenersFactory, ResponseFactory and
     * RendererLoaderFactory built below, and getClock returns it.
     */
    private final ClockProvider clock;
    /**
     * Always the same object as this. It is stored separately so that createComponent can pass the
     * component to a child without using this directly.
     */
    private final AdComponent3 self;

    /**
     * Built from the app-context and log-sink providers of the Store. It is read by bidderRegistry
     * and by mediaWorker.
     */
    private final InstanceProvider sourceProvider;
    private final InstanceProvider bidderRegistry;
    private final InstanceProvider timeSource;
    private final InstanceProvider threadPoolProvider;
    private final InstanceProvider requestBuilder;
    private final InstanceProvider sessionModuleProvider;
    private final InstanceProvider configHolder;
    private final InstanceProvider adRequestProvider;
    private final InstanceProvider responseParser;
    private final InstanceProvider randomIdProvider;
    private final InstanceProvider executorProvider;
    private final InstanceProvider auctionRunner;
    private final InstanceProvider timerProvider;
    private final InstanceProvider eventBus;
    private final InstanceProvider auctionCoordinator;
    private final InstanceProvider userDataStore;
    private final InstanceProvider sessionSettings;
    private final InstanceProvider moduleResponseListeners;
    /**
     * Package-private rather than private because the static access$3300 reads it directly to
     * build a ClientConfigTask. Its value also feeds timeProviderLocal and
     * loadClientConfigListeners.
     */
    final InstanceProvider clientConfigProvider;
    private final InstanceProvider timeProviderLocal;
    private final InstanceProvider signalsStage;
    private final InstanceProvider rendererStage;
    private final InstanceProvider stageMap;
    private final InstanceProvider stageListener;
    private final InstanceProvider stageListenerSet;
    private final InstanceProvider auxiliaryList;
    private final InstanceProvider interceptorProvider;
    private final InstanceProvider timerEventSources;
    private final InstanceProvider timerEventDispatcher;
    private final InstanceProvider adLoader;
    private final InstanceProvider cookieStore;
    private final InstanceProvider messageChannel;
    private final InstanceProvider storageProvider;
    private final InstanceProvider cacheProvider;
    private final InstanceProvider fileProvider;
    private final InstanceProvider appInfoProvider;
    private final InstanceProvider fileCache;
    private final InstanceProvider lifecycleObservers;
    private final InstanceProvider observerAdapter;
    private final InstanceProvider adLoaderScheduler;
    private final InstanceProvider appContextProvider;
    private final InstanceProvider displayMetricsProvider;
    private final InstanceProvider pixelDensityProvider;
    private final InstanceProvider mediaProvider;
    private final InstanceProvider mediationProvider;
    private final InstanceProvider mediationAdapterProvider;
    private final InstanceProvider httpClientProvider;
    private final InstanceProvider mediaWorker;
    private final InstanceProvider bridgeProvider;
    private final InstanceProvider bridgeSender;
    private final InstanceProvider settingsSources;
    private final InstanceProvider initializerList;
    private final InstanceProvider deviceSignal;
    private final InstanceProvider appContextSignal;
    private final InstanceProvider settingsSourcesSignal;
    private final InstanceProvider requestInfoProvider;
    private final InstanceProvider requestInfoSignal;
    private final InstanceProvider asyncContextSignal;
    private final InstanceProvider displaySignal;
    private final InstanceProvider sessionModuleSignal;
    private final InstanceProvider packageSignal;
    private final InstanceProvider applicationSignal;
    private final InstanceProvider backgroundTaskProvider;
    private final InstanceProvider backgroundTaskSignal;
    private final InstanceProvider packageInfoSignal;
    private final InstanceProvider contextInfoSignal;
    private final InstanceProvider staticSignal;
    private final InstanceProvider locationSignal;
    private final InstanceProvider constantSignal;
    private final InstanceProvider flagsSignal;
    private final InstanceProvider networkSignal;
    private final InstanceProvider mainThreadHandler;
    private final InstanceProvider storageSignal;
    private final InstanceProvider appStateSignal;
    private final InstanceProvider timerModuleProvider;
    private final InstanceProvider timerModuleSignal;
    private final InstanceProvider threadPoolSignal;
    private final InstanceProvider audioSignal;
    private final InstanceProvider settingsSignal;
    private final InstanceProvider cacheKeySignal;
    private final InstanceProvider responseParserSignal;
    private final InstanceProvider connectivitySignal;
    private final InstanceProvider telephonySignal;
    private final InstanceProvider contextSignal;
    private final InstanceProvider signalSources;
    private final InstanceProvider signalSinkProvider;
    private final InstanceProvider signalCollector;
    private final InstanceProvider adInfoProvider;
    private final InstanceProvider adInfoCache;
    private final InstanceProvider adInfoStore;
    private final InstanceProvider adInfoListener;
    private final InstanceProvider responseListeners;
    private final InstanceProvider responseProvider;
    private final InstanceProvider requestParams;
    private final InstanceProvider appMeasurementNpaSetter;
    private final InstanceProvider measurementSetters;
    private final InstanceProvider cookieSetter;
    private final InstanceProvider renderInBrowserSetter;
    private final InstanceProvider contentUrlOptOutSetter;
    private final InstanceProvider contentVerticalOptOutSetter;
    private final InstanceProvider consentConfigSetter;
    private final InstanceProvider inspectorGestureSetter;
    private final InstanceProvider testModeSetter;
    private final InstanceProvider policyViolationsSetter;
    private final InstanceProvider configSetters;
    private final InstanceProvider settersRegistry;
    private final InstanceProvider rendererConfig;
    private final InstanceProvider requestIdGenerator;
    private final InstanceProvider rendererLoader;
    private final InstanceProvider adapterInfo;
    private final InstanceProvider rendererCache;
    private final InstanceProvider adapterRenderer;
    private final InstanceProvider componentInstance;
    private final InstanceProvider interstitialShower;
    private final InstanceProvider mainThreadRunner;
    private final InstanceProvider rtbRendererInterstitial;
    private final InstanceProvider thirdPartyShower;
    private final InstanceProvider thirdPartyRenderer;
    private final InstanceProvider webViewCreator;
    private final InstanceProvider sdkVersionInfo;
    private final InstanceProvider firstPartyWebView;
    private final InstanceProvider firstPartyRenderer;
    private final InstanceProvider customRenderConfig;
    private final InstanceProvider customShower;
    private final InstanceProvider customRenderer;
    private final InstanceProvider customTabsRenderer;
    private final InstanceProvider requestConfig;
    private final InstanceProvider customRenderOptions;
    private final InstanceProvider moduleRenderListeners;
    private final InstanceProvider recursiveRenderer;
    private final InstanceProvider renderers;
    private final InstanceProvider rendererRegistry;
    private final InstanceProvider renderFlow;
    private final InstanceProvider metadataMediationListeners;
    private final InstanceProvider metadataConfigListeners;
    private final InstanceProvider metadataListeners;
    private final InstanceProvider metadataDispatcher;
    /**
     * Set in the constructor to ConstantProviders.ofNullable(null), and passed only into the
     * request flow factory, where it fills the slot between metadataDispatcher and networkLoader.
     */
    private final InstanceProvider absentProvider;
    private final InstanceProvider networkContext;
    private final InstanceProvider networkRequest;
    private final InstanceProvider networkLoader;
    private final InstanceProvider networkInfo;
    private final InstanceProvider networkFetcher;
    private final InstanceProvider networkAdSource;
    private final InstanceProvider adSources;
    private final InstanceProvider loadMediationListeners;
    private final InstanceProvider loadConfigListeners;
    private final InstanceProvider loadReporter;
    private final InstanceProvider loadReporterListeners;
    private final InstanceProvider loadAuctionListeners;
    private final InstanceProvider loadSessionListeners;
    private final InstanceProvider loadModuleListeners;
    private final InstanceProvider loadClientConfigListeners;
    private final InstanceProvider loadLocationInfo;
    private final InstanceProvider loadLocationListeners;
    private final InstanceProvider loadListeners;
    private final InstanceProvider loadDispatcher;
    private final InstanceProvider adSourceLoader;
    private final InstanceProvider requestProvider;
    private final InstanceProvider videoSessionListeners;
    private final InstanceProvider videoModuleListeners;
    private final InstanceProvider appEventMediationListeners;
    private final InstanceProvider appEventSessionListeners;
    private final InstanceProvider appEventModuleListeners;
    private final InstanceProvider appEventQueue;
    private final InstanceProvider appEventQueueListeners;
    private final InstanceProvider clickMediationListeners;
    private final InstanceProvider clickConfigListeners;
    private final InstanceProvider clickSessionListeners;
    private final InstanceProvider clickModuleListeners;
    private final InstanceProvider clickModuleExtraListeners;
    private final InstanceProvider impressionMediationListeners;
    private final InstanceProvider impressionConfigListeners;
    private final InstanceProvider impressionSessionListeners;
    private final InstanceProvider impressionModuleListeners;
    private final InstanceProvider impressionModuleExtraListeners;
    private final InstanceProvider impressionModuleOverlayListeners;
    private final InstanceProvider adEventMediationListeners;
    private final InstanceProvider adEventConfigListeners;
    private final InstanceProvider adEventAuctionListeners;
    private final InstanceProvider adEventSessionListeners;
    private final InstanceProvider adEventModuleListeners;
    private final InstanceProvider adEventModuleExtraListeners;
    private final InstanceProvider adEventAdInfoListeners;
    private final InstanceProvider disposeSessionListeners;
    private final InstanceProvider disposeModuleListeners;
    private final InstanceProvider disposeListeners;
    private final InstanceProvider disposeDispatcher;
    private final InstanceProvider paidEventListeners;
    private final InstanceProvider rewardListeners;
    private final InstanceProvider fullScreenListeners;
    private final InstanceProvider overlayModuleListeners;
    private final InstanceProvider overlayListeners;
    private final InstanceProvider overlayDispatcher;
    private final InstanceProvider showErrorListeners;
    private final InstanceProvider closeListeners;

    /**
     * The arguments are used only while the constructor runs, except the store and config, which
     * are kept in fields. sessionModule and timerModule go through ConstantProviders.ofNullable,
     * so null is accepted for them. Because each final field is read by later lines as a factory
     * input, any provider must be assigned before the first line that passes it on; moving a line
     * above its inputs would hand a not-yet-assigned field to a factory.
     */
    AdComponent3(
            final Store store,
            Clock4 clock4,
            Serializer moshi,
            Scheduler2 clock0,
            Dispatcher2 loopback,
            ClockProvider config,
            Request2 listener,
            ConfigValues apiSource,
            AdRequest2 adRequest,
            SessionModule sessionModule,
            TimerModule timerModule,
            EmptyStateHolder emptyStateHolder
    ) {
        // Assigned first so that self is set before any later line could see the component.
        this.self = this;
        this.store = store;
        this.clock = config;
        // The Store is queried again for the same getter in many places below instead of reusing
        // one local. Each call site simply takes whatever the getter returns at that point.
        final InstanceProvider provideApplicationProvider =
                Store.getAppContextProvider(store);
        InstanceProvider provider = Store.getLogSinkProvider(store);

        // The factory's result is wrapped with CachingProviders.of before it is stored. The same
        // wrapping is used for most shared nodes below, while providers passed on unwrapped are
        // new factory objects each time.
        this.sourceProvider = CachingProviders.of(new SourceFactory(provideApplicationProvider, provider));
        // Takes the Serializer argument together with sourceProvider. It is one of the five single
        // providers in the response listener set built later.
        this.bidderRegistry = new BidderRegistry(moshi, sourceProvider);
        InstanceProvider provideApplicationProvider2 =
                Store.getAppContextProvider(this.store);
        // A local copy of the app-context provider feeds PackageNameProvider. The result is reused
        // by requestBuilder and by adInfoProvider.
        this.timeSource = new PackageNameProvider(provideApplicationProvider2);

        // One shared instance, read by requestBuilder, timerProvider, threadPoolSignal and
        // adInfoProvider. getThreadPoolProvider also exposes it.
        this.threadPoolProvider = CachingProviders.of(SingletonSupplier.create());

        InstanceProvider provideApplicationProvider3 =
                Store.getAppContextProvider(this.store);

        InstanceProvider store2 =
                Store.getPackageInfoProvider(this.store);

        Registry3 registry = Registry3.create();

        // Combines the app context, timeSource, package info, a fresh Registry3 and
        // threadPoolProvider. It is read by stageListener, firstPartyWebView and configHolder.
        this.requestBuilder = CachingProviders.of(new AdConfigProvider(provideApplicationProvider3, this.timeSource, store2, registry, this.threadPoolProvider));
        // sessionModule may be null. ofNullable lets the provider exist either way, and
        // configHolder and sessionModuleSignal read it.
        this.sessionModuleProvider = ConstantProviders.ofNullable(sessionModule);
        // configHolder is read by adRequestProvider and by the four ...ConfigListeners factories
        // for metadata, load, click, impression and ad-event.
        this.configHolder = CachingProviders.of(new AdSessionProvider(requestBuilder, sessionModuleProvider));
        DefaultHolder defaultHolder = DefaultHolder.create();
        this.adRequestProvider = CachingProviders.of(new AdSupplier(this.configHolder, defaultHolder));

        // Wraps the Request2 argument. It is stored without CachingProviders and is passed into
        // many factories below, including several signal factories, the network ad source and the
        // request flow.
        this.responseParser = new DelegatingSupplier2(listener);

        // Shared by executorProvider, clientConfigProvider, threadPoolSignal and
        // requestIdGenerator. getRandomIdProvider also exposes it.
        this.randomIdProvider = CachingProviders.of(RandomIdSupplier.create());

        InstanceProvider store3 =
                Store.getSessionProvider(this.store);

        InstanceProvider store4 =
                Store.getLogSinkProvider(this.store);

        Settings2 settings = Settings2.create();
        // Combines the Store's session and log-sink providers with responseParser,
        // randomIdProvider and a fresh Settings2. It feeds auctionRunner, interceptorProvider,
        // mediaWorker and requestParams.
        this.executorProvider = CachingProviders.of(new ServiceFactory12(store3, store4, responseParser, randomIdProvider, settings));
        InstanceProvider provider3 = Store.getSessionProvider(this.store);

        // Takes executorProvider plus the Store's session provider. It is the shared input of
        // auctionCoordinator, loadAuctionListeners and adEventAuctionListeners, which also all
        // take eventBus.
        this.auctionRunner = CachingProviders.of(new CombinedProvider2(executorProvider, provider3));
        // Depends only on threadPoolProvider. It is read by eventBus and by timerEventDispatcher.
        this.timerProvider = CachingProviders.of(new SingletonSupplier2(threadPoolProvider));

        InstanceProvider store6 =
                Store.getSignalProvider(this.store);

        InstanceProvider store7 =
                Store.getLogSinkProvider(this.store);

        // Combines timerProvider with the Store's signal and log-sink providers.
        this.eventBus = CachingProviders.of(new PairProvider(timerProvider, store6, store7));

        DefaultHolder defaultHolder2 = DefaultHolder.create();
        // It is one of the three nodes built from the auctionRunner, DefaultHolder and eventBus
        // trio; the other two are loadAuctionListeners and adEventAuctionListeners.
        this.auctionCoordinator = CachingProviders.of(new LoadAsEventProvider(auctionRunner, defaultHolder2, eventBus));

        InstanceProvider provider4 =
                Store.getSessionRequestProvider(this.store);
        // Combines the Store's session-request and component providers. Every
        // ...SessionListenersFactory, plus sessionSettings and cookieStore, takes it together with
        // the loopback argument.
        this.userDataStore = CachingProviders.of(new CompositeProvider(provider4, Store.getComponentProvider(this.store)));
        DefaultHolder defaultHolder3 = DefaultHolder.create();
        // Left unwrapped and later added with addCollectionProvider. It therefore supplies a
        // collection that is merged into the response set rather than a single member.
        this.sessionSettings = new ScopeProvider(loopback, userDataStore, defaultHolder3);
        // Built from the config argument. Like every other ...ModuleListenersFactory here, it is
        // the only input.
        this.moduleResponseListeners = new ModuleResponseListenersFactory(config);

        InstanceProvider provider5 =
                Store.getSettingsProvider(this.store);
        // Wrapped with CachingProviders.of. As a result, access$3300 and the two factories that
        // read it share whatever the wrapped provider returns.
        this.clientConfigProvider = CachingProviders.of(
                new ProviderFactory13(provider5, this.responseParser, this.randomIdProvider)
        );

        DefaultHolder defaultHolder4 = DefaultHolder.create();
        // Combines the client config with a fresh DefaultHolder. It becomes one of the five single
        // members of the response set.
        this.timeProviderLocal = new CombinedProvider3(clientConfigProvider, defaultHolder4);

        this.signalsStage = CachingProviders.of(SignalsStageFactory.create());
        this.rendererStage = CachingProviders.of(RendererStageFactory.create());
        // The size argument 2 matches the two put calls that follow. The map keys are the two
        // zzfib constants, each mapped to its own stage provider.
        ProviderMapBuilder stageMapBuilder = ProviderMaps.builder(2);
        stageMapBuilder.put(zzfib.SIGNALS, signalsStage);
        stageMapBuilder.put(zzfib.RENDERER, rendererStage);
        this.stageMap = stageMapBuilder.build();
        // Combines requestBuilder with the two-entry stage map. stageListenerSet wraps it so that
        // it can join the lifecycle set as a collection.
        this.stageListener = new StageListenerFactory(requestBuilder, stageMap);
        this.stageListenerSet = CachingProviders.of(new StageListenerSetFactory(DefaultHolder.create(), stageListener));

        // The arguments count the single providers and the collection providers that are added
        // next, here 2 and 0. The same pattern holds for every ProviderSets.builder call in this
        // constructor, so the counts should be kept equal to the add calls when members change.
        ProviderSetBuilder auxiliaryBuilder = ProviderSets.builder(2, 0);
        auxiliaryBuilder.addProvider(DefaultSupplierX.create());
        auxiliaryBuilder.addProvider(LoadAsEventProvider2.create());
        this.auxiliaryList = auxiliaryBuilder.build();
        // Combines the executor, the two auxiliary providers and the Store's scheduled-executor
        // provider.
        this.interceptorProvider = CachingProviders.of(new MapHolder(executorProvider, auxiliaryList, Store.getScheduledExecutorProvider(store)));

        ProviderSetBuilder timerEventBuilder = ProviderSets.builder(1, 0);
        timerEventBuilder.addProvider(TimerEventSource.create());
        this.timerEventSources = timerEventBuilder.build();
        // timerEventSources holds one TimerEventSource, and its dispatcher also reads
        // timerProvider.
        this.timerEventDispatcher = CachingProviders.of(new TimerEventDispatcherFactory(timerEventSources, timerProvider));
        // interceptorProvider and timerEventDispatcher meet here. The result is a single member of
        // the lifecycle set.
        this.adLoader = CachingProviders.of(new SetProvider7(interceptorProvider, DefaultHolder.create(), timerEventDispatcher));

        // Takes the same loopback and userDataStore inputs as sessionSettings, but through a
        // different factory. It is added below as a collection.
        this.cookieStore = new ScopeSetProvider(loopback, userDataStore, DefaultHolder.create());
        this.messageChannel = CachingProviders.of(DynamicLinksSupplier.create());
        // Each step of this chain wraps the one before it: storage, then cache, then file, then
        // appInfo together with messageChannel, and finally fileCache. fileCache is the only step
        // wrapped with CachingProviders.of and joins the lifecycle set; cacheProvider is also read
        // by adInfoCache.
        this.storageProvider = new PrimaryProvider(Store.getAppContextProvider(store));
        this.cacheProvider = new SecondaryProvider(storageProvider, Store.getCacheProvider(store));
        this.fileProvider = new TertiaryProvider(cacheProvider, Store.getLoaderProvider(store));
        this.appInfoProvider = new ValueProvider2(messageChannel, fileProvider);
        this.fileCache = CachingProviders.of(new DelegatingProvider3(appInfoProvider, DefaultHolder.create()));

        // Two single providers (adLoader, fileCache) and two collection providers
        // (stageListenerSet, cookieStore), matching the builder's arguments 2 and 2.
        ProviderSetBuilder lifecycleBuilder = ProviderSets.builder(2, 2);
        lifecycleBuilder.addCollectionProvider(stageListenerSet);
        lifecycleBuilder.addProvider(adLoader);
        lifecycleBuilder.addCollectionProvider(cookieStore);
        lifecycleBuilder.addProvider(fileCache);
        this.lifecycleObservers = lifecycleBuilder.build();
        // Wraps the whole lifecycle set. Its only reader in this constructor is the u2af built
        // next.
        this.observerAdapter = new com.google.android.gms.internal.ads.u2b0(lifecycleObservers);
        // adLoaderScheduler is read by mediaProvider, adInfoProvider, the RTB, third-party and
        // custom renderers, renderFlow and the request flow. Changing its type or inputs reaches
        // all of these.
        this.adLoaderScheduler = CachingProviders.of(new u2af(
                DefaultHolder.create(),
                Store.getCacheKeyProvider(store),
                observerAdapter
        ));

        // Combines the Request2 argument with the Store's app context. It is one of the most
        // widely read nodes here: display metrics, signals, setters, renderers, showers and
        // network info all take it, and getAppContextProvider exposes it.
        this.appContextProvider = CachingProviders.of(new ChannelProvider(listener, Store.getAppContextProvider(store)));
        this.displayMetricsProvider = new PixelProvider(appContextProvider);
        // pixelDensityProvider reads both appContextProvider and displayMetricsProvider. The pair
        // is later passed together to displaySignal and to adInfoProvider.
        this.pixelDensityProvider = CachingProviders.of(new ServiceProvider(appContextProvider, displayMetricsProvider));
        this.mediaProvider = CachingProviders.of(new ProviderFactory(adLoaderScheduler, appContextProvider));
        // mediationProvider feeds mediationAdapterProvider. That one in turn is read by
        // httpClientProvider, mediaWorker and every ...MediationListenersFactory.
        this.mediationProvider = CachingProviders.of(new DeviceProvider(Store.getScheduledExecutorProvider(store), Store.getLogSinkProvider(store), responseParser));
        this.mediationAdapterProvider = CachingProviders.of(new LoaderFactory(Store.getScheduledExecutorProvider(store), mediationProvider));
        this.httpClientProvider = new ValueProvider(listener, mediationAdapterProvider);
        // Takes six inputs: httpClientProvider, the Store's version info,
        // mediationAdapterProvider, sourceProvider, responseParser and executorProvider. It
        // becomes the first member of the signal source set.
        this.mediaWorker = new ManagerProvider(httpClientProvider, Store.getVersionInfoProvider(store), mediationAdapterProvider, sourceProvider, responseParser, executorProvider);
        this.bridgeProvider = new ServiceHolder(Store.getWebViewProvider(store), responseParser, Store.getAppContextProvider(store), Store.getNetworkProvider(store));
        this.bridgeSender = new SchedulerProvider(Store.getScheduledExecutorProvider(store), responseParser);

        ProviderSetBuilder settingsBuilder = ProviderSets.builder(1, 0);
        // A fresh Settings2 is made here, separate from the ones created elsewhere in this
        // constructor. Whether those share state depends on Settings2.create.
        settingsBuilder.addProvider(Settings2.create());
        this.settingsSources = settingsBuilder.build();
        // Reads settingsSources. settingsSourcesSignal reads the same set.
        this.initializerList = new ConfigLoader(DefaultHolder.create(), Store.getAppContextProvider(store), settingsSources);

        // From here to contextSignal, each line builds one signal factory. Most of them take a
        // fresh DefaultHolder plus one or more Store providers, and all of them are only collected
        // into signalSources below.
        this.deviceSignal = new DeviceSignalFactory(DefaultHolder.create(), Store.getMainThreadProvider(store), Store.getDeviceInfoProvider(store), Store.getDisplayInfoProvider(store));
        this.appContextSignal = new AppContextSignalFactory(appContextProvider, DefaultHolder.create());
        this.settingsSourcesSignal = new SettingsSourcesSignalFactory(settingsSources);
        this.requestInfoProvider = new RequestInfoFactory(listener);
        this.requestInfoSignal = new RequestInfoSignalFactory(DefaultHolder.create(), requestInfoProvider);
        this.asyncContextSignal = new AsyncContextSignalFactory(Store.getAppContextProvider(store), DefaultHolder.create());
        this.displaySignal = new DisplaySignalFactory(displayMetricsProvider, pixelDensityProvider);
        this.sessionModuleSignal = new SessionModuleSignalFactory(sessionModuleProvider);
        this.packageSignal = new PackageSignalFactory(DefaultHolder.create(), responseParser, Store.getPackageInfoProvider(store), Store.getLogSinkProvider(store));
        this.applicationSignal = new ApplicationSignalFactory(DefaultHolder.create(), Store.getAppContextProvider(store));
        this.backgroundTaskProvider = CachingProviders.of(new BackgroundTaskFactory(Store.getBackgroundExecutorProvider(store), Store.getAppContextProvider(store), DefaultHolder.create()));
        this.backgroundTaskSignal = new BackgroundTaskSignalFactory(backgroundTaskProvider, DefaultHolder.create());
        this.packageInfoSignal = new PackageInfoSignalFactory(DefaultHolder.create(), Store.getAppContextProvider(store), Store.getPackageInfoProvider(store));
        this.contextInfoSignal = new ContextInfoSignalFactory(DefaultHolder.create(), Store.getAppContextProvider(store));
        this.staticSignal = new StaticSignalFactory(DefaultHolder.create());
        this.locationSignal = new LocationSignalFactory(Store.getLocationProvider(store), DefaultHolder.create(), Store.getAppContextProvider(store));
        this.constantSignal = new ConstantSignalFactory(DefaultHolder.create());
        this.flagsSignal = new FlagsSignalFactory(DefaultHolder.create(), Store.getFlagsProvider(store));
        this.networkSignal = new NetworkSignalFactory(DefaultHolder.create(), Store.getNetworkProvider(store));
        // Wrapped with CachingProviders.of and read by both storageSignal and mainThreadRunner.
        this.mainThreadHandler = CachingProviders.of(new MainThreadHandlerFactory(Store.getMainThreadProvider(store)));
        // Takes eight inputs, including both mainThreadHandler and the raw Store main-thread
        // provider it was built from.
        this.storageSignal = new StorageSignalFactory(DefaultHolder.create(), Store.getCacheKeyProvider(store), Settings2.create(), Store.getStorageProvider(store), appContextProvider, responseParser, mainThreadHandler, Store.getMainThreadProvider(store));
        this.appStateSignal = new AppStateSignalFactory(DefaultHolder.create(), Store.getAppContextProvider(store));
        // timerModule may be null, so ofNullable is used, the same as for sessionModule.
        this.timerModuleProvider = ConstantProviders.ofNullable(timerModule);
        this.timerModuleSignal = new TimerModuleSignalFactory(timerModuleProvider);
        this.threadPoolSignal = new ThreadPoolSignalFactory(threadPoolProvider, randomIdProvider);
        this.audioSignal = new AudioSignalFactory(DefaultHolder.create(), Store.getAudioProvider(store), responseParser, Settings2.create());
        this.settingsSignal = new SettingsSignalFactory(DefaultHolder.create(), Store.getSettingsProvider(store));
        this.cacheKeySignal = new CacheKeySignalFactory(DefaultHolder.create(), Store.getCacheKeyProvider(store), Settings2.create(), appContextProvider, responseParser, Store.getComponentProvider(store));
        this.responseParserSignal = new ResponseParserSignalFactory(DefaultHolder.create(), responseParser);
        this.connectivitySignal = new ConnectivitySignalFactory(Store.getAppContextProvider(store), Store.getNetworkProvider(store), Store.getCacheKeyProvider(store), DefaultHolder.create());
        this.telephonySignal = new TelephonySignalFactory(DefaultHolder.create(), responseParser, Store.getTelephonyProvider(store));
        this.contextSignal = new ContextSignalFactory(Store.getAppContextProvider(store));

        // Every source that contributes signals to an ad request
        ProviderSetBuilder signalBuilder = ProviderSets.builder(34, 0);
        signalBuilder.addProvider(mediaWorker);
        signalBuilder.addProvider(bridgeProvider);
        signalBuilder.addProvider(bridgeSender);
        signalBuilder.addProvider(initializerList);
        signalBuilder.addProvider(deviceSignal);
        signalBuilder.addProvider(appContextSignal);
        signalBuilder.addProvider(settingsSourcesSignal);
        signalBuilder.addProvider(requestInfoSignal);
        signalBuilder.addProvider(asyncContextSignal);
        signalBuilder.addProvider(displaySignal);
        signalBuilder.addProvider(sessionModuleSignal);
        signalBuilder.addProvider(packageSignal);
        signalBuilder.addProvider(applicationSignal);
        signalBuilder.addProvider(backgroundTaskSignal);
        signalBuilder.addProvider(packageInfoSignal);
        // Two Store providers join the set directly, with no local factory around them: this one
        // and the signal-collector provider two lines below.
        signalBuilder.addProvider(Store.getWebViewProvider(store));
        signalBuilder.addProvider(contextInfoSignal);
        signalBuilder.addProvider(Store.getSignalCollectorProvider(store));
        signalBuilder.addProvider(staticSignal);
        signalBuilder.addProvider(locationSignal);
        signalBuilder.addProvider(constantSignal);
        signalBuilder.addProvider(flagsSignal);
        signalBuilder.addProvider(networkSignal);
        signalBuilder.addProvider(storageSignal);
        signalBuilder.addProvider(appStateSignal);
        signalBuilder.addProvider(timerModuleSignal);
        signalBuilder.addProvider(threadPoolSignal);
        signalBuilder.addProvider(audioSignal);
        signalBuilder.addProvider(settingsSignal);
        signalBuilder.addProvider(cacheKeySignal);
        signalBuilder.addProvider(responseParserSignal);
        signalBuilder.addProvider(connectivitySignal);
        signalBuilder.addProvider(telephonySignal);
        signalBuilder.addProvider(contextSignal);
        this.signalSources = signalBuilder.build();

        // Built only from the Store's clock provider. It is read by signalCollector,
        // requestParams, webViewCreator, renderFlow and the network ad source, and getSignalSink
        // returns its value.
        this.signalSinkProvider = CachingProviders.of(new SignalSinkFactory(Store.getClockProvider(store)));
        // Combines the 34-member signal set with signalSinkProvider, the app context and the
        // Store's request-id provider.
        this.signalCollector = new SignalCollectorFactory(Store.getAppContextProvider(store), DefaultHolder.create(), signalSources, signalSinkProvider, Store.getRequestIdProvider(store));
        // Ten inputs meet here, signalCollector among them. adInfoCache reads it, and the request
        // flow also reads it directly.
        this.adInfoProvider = new AdInfoFactory(adLoaderScheduler, Store.getPackageInfoProvider(store), displayMetricsProvider, timeSource, DeviceDefaults.create(), pixelDensityProvider, mediaProvider, Store.getLoaderProvider(store), threadPoolProvider, signalCollector);
        this.adInfoCache = new AdInfoCacheFactory(Store.getAppContextProvider(store), adInfoProvider, messageChannel, cacheProvider, Store.getLoaderProvider(store));
        // adInfoStore is the shared input of adInfoListener and adEventAdInfoListeners.
        this.adInfoStore = CachingProviders.of(new AdInfoStoreFactory(adInfoCache, Store.getLoaderProvider(store)));
        this.adInfoListener = CachingProviders.of(new AdInfoListenerFactory(adInfoStore, DefaultHolder.create()));

        // Five single providers and two collection providers, in the order added below.
        ProviderSetBuilder responseBuilder = ProviderSets.builder(5, 2);
        responseBuilder.addProvider(bidderRegistry);
        responseBuilder.addProvider(adRequestProvider);
        responseBuilder.addProvider(auctionCoordinator);
        responseBuilder.addCollectionProvider(sessionSettings);
        responseBuilder.addCollectionProvider(moduleResponseListeners);
        responseBuilder.addProvider(timeProviderLocal);
        responseBuilder.addProvider(adInfoListener);
        this.responseListeners = responseBuilder.build();
        // Pairs the config argument with the response listener set. getResponse reads it.
        this.responseProvider = CachingProviders.of(new ResponseFactory(config, responseListeners));

        // Takes eight inputs, including signalSinkProvider and executorProvider. The request flow
        // is its only reader in this constructor.
        this.requestParams = new RequestParamsFactory(Store.getComponentProvider(store), Store.getAppContextProvider(store), Store.getPackageInfoProvider(store), responseParser, DefaultHolder.create(), Settings2.create(), signalSinkProvider, executorProvider);
        this.appMeasurementNpaSetter = new AppMeasurementNpaSetterFactory(Store.getMeasurementProvider(store));
        // A one-entry map, kept apart from the eight-entry map below. The two maps are combined
        // only in settersRegistry.
        ProviderMapBuilder measurementBuilder = ProviderMaps.builder(1);
        measurementBuilder.put("setAppMeasurementNPA", appMeasurementNpaSetter);
        this.measurementSetters = measurementBuilder.build();
        this.cookieSetter = new CookieSetterFactory(appContextProvider);
        this.renderInBrowserSetter = new RenderInBrowserSetterFactory(Store.getFlagsProvider(store));
        this.contentUrlOptOutSetter = CachingProviders.of(new ContentUrlOptOutSetterFactory(Store.getLoaderProvider(store)));
        this.contentVerticalOptOutSetter = new ContentVerticalOptOutSetterFactory(Store.getLoaderProvider(store));
        this.consentConfigSetter = new ConsentConfigSetterFactory(Store.getAppContextProvider(store));
        this.inspectorGestureSetter = new InspectorGestureSetterFactory(Store.getSettingsProvider(store));
        this.testModeSetter = new TestModeSetterFactory(Store.getSettingsProvider(store));
        this.policyViolationsSetter = new PolicyViolationsSetterFactory(Store.getSettingsProvider(store));
        // The size 8 matches the eight put calls. The string keys are the lookup names, so a
        // renamed key changes which setter a given name reaches.
        ProviderMapBuilder setterBuilder = ProviderMaps.builder(8);
        setterBuilder.put("setCookie", cookieSetter);
        setterBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        setterBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetter);
        setterBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetter);
        setterBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        setterBuilder.put("setInspectorGesture", inspectorGestureSetter);
        setterBuilder.put("setTestMode", testModeSetter);
        setterBuilder.put("setPolicyViolations", policyViolationsSetter);
        this.configSetters = setterBuilder.build();
        // Receives both maps in this order: first the measurement map, then the config map.
        this.settersRegistry = new SettersRegistryFactory(measurementSetters, configSetters);

        this.rendererConfig = new RendererConfigFactory(Store.getRendererConfigProvider(store), Store.getAdapterConfigProvider(store), Store.getRequestIdProvider(store), Store.getSignalProvider(store));
        // Depends only on randomIdProvider. It is shared by rendererLoader, renderFlow and the
        // request flow, and getRequestIdGenerator exposes it.
        this.requestIdGenerator = CachingProviders.of(new RequestIdGeneratorFactory(randomIdProvider));
        // Combines config, the scheduled and lightweight executors, rendererConfig and
        // requestIdGenerator. adapterRenderer and renderFlow both read it.
        this.rendererLoader = CachingProviders.of(new RendererLoaderFactory(config, Store.getScheduledExecutorProvider(store), rendererConfig, requestIdGenerator, Store.getLightweightExecutorProvider(store)));
        this.adapterInfo = new AdapterInfoFactory(listener);
        this.rendererCache = CachingProviders.of(RendererCacheSupplier.create());
        // Nine inputs, including rendererLoader, httpClientProvider and a shared rendererCache.
        // getAdapterRenderer exposes it.
        this.adapterRenderer = CachingProviders.of(new AdapterRendererFactory(rendererLoader, Store.getPackageInfoProvider(store), httpClientProvider, Store.getVersionInfoProvider(store), appContextProvider, adapterInfo, rendererCache, Store.getScheduledExecutorProvider(store), Store.getBackgroundExecutorProvider(store)));
        // Hands the component itself to the shower and renderer factories that follow. Fields
        // after this line are still unassigned at this point, so these providers should only be
        // asked for values after the constructor returns.
        this.componentInstance = ConstantProviders.of(this);
        this.interstitialShower = new InterstitialShowerFactory(appContextProvider, componentInstance);
        this.mainThreadRunner = new MainThreadRunnerFactory(mainThreadHandler);
        // Each renderer below that takes adLoaderScheduler also takes the Store's RTB adapter
        // provider and its own shower or config node.
        this.rtbRendererInterstitial = new RtbRendererInterstitialFactory(adLoaderScheduler, Store.getRtbAdapterProvider(store), interstitialShower, mainThreadRunner);
        this.thirdPartyShower = new ThirdPartyShowerFactory(appContextProvider, Store.getPackageInfoProvider(store), componentInstance, DefaultHolder.create());
        this.thirdPartyRenderer = new ThirdPartyRendererFactory(adLoaderScheduler, Store.getRtbAdapterProvider(store), Store.getMediationAdapterProvider(store), thirdPartyShower);
        this.webViewCreator = CachingProviders.of(new WebViewCreatorFactory(Store.getAppContextProvider(store), Store.getCacheKeyProvider(store), Store.getWebViewFactoryProvider(store), signalSinkProvider));
        this.sdkVersionInfo = new SdkVersionInfoFactory(Store.getSdkVersionProvider(store));
        // Reads requestBuilder and sdkVersionInfo along with the shared webViewCreator. Only
        // firstPartyRenderer uses it.
        this.firstPartyWebView = CachingProviders.of(new FirstPartyWebViewFactory(WebViewSettingsFactory.defaults(), appContextProvider, Store.getBackgroundExecutorProvider(store), webViewCreator, Store.getPackageInfoProvider(store), Store.getRendererHandlerProvider(store), requestBuilder, sdkVersionInfo));
        this.firstPartyRenderer = new FirstPartyRendererFactory(appContextProvider, Store.getPackageInfoProvider(store), responseParser, Store.getActivityTrackerProvider(store), componentInstance, firstPartyWebView, RenderClock.create());
        // customRenderConfig and customRenderOptions are both built from the ConfigValues
        // argument.
        this.customRenderConfig = new CustomRenderConfigFactory(apiSource);
        this.customShower = new CustomShowerFactory(appContextProvider, componentInstance);
        this.customRenderer = new CustomRendererFactory(adLoaderScheduler, Store.getRtbAdapterProvider(store), customRenderConfig, customShower);
        this.customTabsRenderer = new CustomTabsRendererFactory(appContextProvider, Store.getActivityTrackerProvider(store), componentInstance, Store.getFlagsProvider(store));
        this.requestConfig = new RequestConfigFactory(listener);
        this.customRenderOptions = new CustomRenderOptionsFactory(apiSource);
        this.moduleRenderListeners = new ModuleRenderListenersFactory(config);
        // Combines the Store's component provider with request config, custom render options and
        // the module render listeners built from config.
        this.recursiveRenderer = new RecursiveRendererFactory(Store.getComponentProvider(store), requestConfig, customRenderOptions, moduleRenderListeners);

        // Renderers looked up by the renderer name of the ad response
        ProviderMapBuilder rendererBuilder = ProviderMaps.builder(6);
        rendererBuilder.put("RtbRendererInterstitial", rtbRendererInterstitial);
        rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.put("CustomRenderer", customRenderer);
        rendererBuilder.put("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
        this.renderers = rendererBuilder.build();
        // rendererRegistry wraps the whole name-to-renderer map, and renderFlow reads it.
        this.rendererRegistry = CachingProviders.of(new RendererRegistryFactory(renderers));
        // Joins the renderer registry with rendererLoader, responseProvider and adapterRenderer,
        // plus request ids and signalSinkProvider.
        this.renderFlow = new RenderFlowFactory(Store.getAppContextProvider(store), adLoaderScheduler, rendererLoader, responseProvider, adapterRenderer, Store.getLightweightExecutorProvider(store), rendererRegistry, DefaultHolder.create(), Store.getCacheKeyProvider(store), requestIdGenerator, signalSinkProvider);

        // clock4 and mediationAdapterProvider form the pair that every
        // ...MediationListenersFactory takes; this one serves the metadata set.
        this.metadataMediationListeners = new MetadataMediationListenersFactory(clock4, mediationAdapterProvider);
        this.metadataConfigListeners = CachingProviders.of(new MetadataConfigListenersFactory(configHolder, DefaultHolder.create()));
        ProviderSetBuilder metadataBuilder = ProviderSets.builder(2, 0);
        metadataBuilder.addProvider(metadataMediationListeners);
        metadataBuilder.addProvider(metadataConfigListeners);
        this.metadataListeners = metadataBuilder.build();
        // The dispatcher is built from the two-member metadata set and goes only to the request
        // flow.
        this.metadataDispatcher = CachingProviders.of(new MetadataDispatcherFactory(metadataListeners));
        // A constant provider whose value is null. It is stored as a field so that the request
        // flow always gets a provider object in that slot.
        this.absentProvider = ConstantProviders.ofNullable(null);

        this.networkContext = new NetworkContextFactory(Store.getAppContextProvider(store));
        // Takes nine inputs, among them default headers and timeouts, the Store's HTTP client and
        // its clock. Both networkLoader and networkFetcher read it.
        this.networkRequest = new NetworkRequestFactory(Store.getAppContextProvider(store), Store.getActivityTrackerProvider(store), DefaultHolder.create(), RequestHeaders.defaults(), Store.getPreferencesProvider(store), Store.getMediationConfigProvider(store), Store.getHttpClientProvider(store), RequestTimeouts.defaults(), Store.getClockProvider(store));
        this.networkLoader = new NetworkLoaderFactory(DefaultHolder.create(), networkContext, networkRequest);
        this.networkInfo = new NetworkInfoFactory(appContextProvider);
        this.networkFetcher = new NetworkFetcherFactory(DirectHolder.create(), DefaultHolder.create(), networkInfo, networkRequest);
        this.networkAdSource = new NetworkAdSourceFactory(Store.getAppContextProvider(store), responseParser, networkFetcher, DefaultHolder.create(), Store.getCacheKeyProvider(store), messageChannel, signalSinkProvider);
        // Uses LazyProviderMaps rather than ProviderMaps. The key "Network" is the only entry, so
        // adSources holds just networkAdSource.
        LazyProviderMapBuilder adSourceBuilder = LazyProviderMaps.builder(1);
        adSourceBuilder.put("Network", networkAdSource);
        this.adSources = adSourceBuilder.build();

        this.loadMediationListeners = new LoadMediationListenersFactory(clock4, mediationAdapterProvider);
        this.loadConfigListeners = CachingProviders.of(new LoadConfigListenersFactory(configHolder, DefaultHolder.create()));
        this.loadReporter = CachingProviders.of(new LoadReporterFactory(Store.getAppContextProvider(store), responseParser, Store.getPackageInfoProvider(store), Store.getLoaderProvider(store), Store.getDeviceInfoProvider(store), Store.getClockProvider(store)));
        // Built from the Scheduler2 argument and loadReporter. This is the only place the
        // Scheduler2 argument is used.
        this.loadReporterListeners = CachingProviders.of(new LoadReporterListenersFactory(clock0, loadReporter));
        this.loadAuctionListeners = CachingProviders.of(new LoadAuctionListenersFactory(auctionRunner, DefaultHolder.create(), eventBus));
        this.loadSessionListeners = new LoadSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.loadModuleListeners = new LoadModuleListenersFactory(config);
        this.loadClientConfigListeners = new LoadClientConfigListenersFactory(clientConfigProvider, DefaultHolder.create());
        this.loadLocationInfo = new LoadLocationInfoFactory(Store.getAppContextProvider(store), Store.getLocationProvider(store));
        this.loadLocationListeners = CachingProviders.of(new LoadLocationListenersFactory(loadLocationInfo, DefaultHolder.create()));
        // Six single providers and two collection providers, matching the addProvider and
        // addCollectionProvider calls below.
        ProviderSetBuilder loadBuilder = ProviderSets.builder(6, 2);
        loadBuilder.addProvider(loadMediationListeners);
        loadBuilder.addProvider(loadConfigListeners);
        loadBuilder.addProvider(loadReporterListeners);
        loadBuilder.addProvider(loadAuctionListeners);
        loadBuilder.addCollectionProvider(loadSessionListeners);
        loadBuilder.addCollectionProvider(loadModuleListeners);
        loadBuilder.addProvider(loadClientConfigListeners);
        loadBuilder.addProvider(loadLocationListeners);
        this.loadListeners = loadBuilder.build();
        this.loadDispatcher = new LoadDispatcherFactory(loadListeners);
        // Joins the one-entry ad-source map with the load dispatcher.
        this.adSourceLoader = new AdSourceLoaderFactory(adSources, DefaultHolder.create(), loadDispatcher);
        // Joins the request parameters, setters, render flow, metadata dispatcher, network loader,
        // ad info, ad-source loader and request ids. getRequest returns its value.
        this.requestProvider = CachingProviders.of(new AdRequestFlowFactory(requestParams, responseParser, adLoaderScheduler, settersRegistry, renderFlow, metadataDispatcher, absentProvider, networkLoader, adInfoProvider, DefaultHolder.create(), adSourceLoader, requestIdGenerator));

        // From here to the end of the constructor, most listener providers are not wired into
        // anything else. They are only returned by the static accessors, which lets callers
        // outside the class build listener groups from them.
        this.videoSessionListeners = new VideoSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.videoModuleListeners = new VideoModuleListenersFactory(config);
        this.appEventMediationListeners = new AppEventMediationListenersFactory(clock4, mediationAdapterProvider);
        this.appEventSessionListeners = new AppEventSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.appEventModuleListeners = new AppEventModuleListenersFactory(config);
        this.appEventQueue = CachingProviders.of(AppEventQueueSupplier.create());
        // Reads the cached appEventQueue, which has no other reader here.
        this.appEventQueueListeners = new AppEventQueueListenersFactory(appEventQueue);
        this.clickMediationListeners = new ClickMediationListenersFactory(clock4, mediationAdapterProvider);
        this.clickConfigListeners = CachingProviders.of(new ClickConfigListenersFactory(configHolder, DefaultHolder.create()));
        this.clickSessionListeners = new ClickSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.clickModuleListeners = new ClickModuleListenersFactory(config);
        this.clickModuleExtraListeners = new ClickModuleExtraListenersFactory(config);
        this.impressionMediationListeners = new ImpressionMediationListenersFactory(clock4, mediationAdapterProvider);
        this.impressionConfigListeners = CachingProviders.of(new ImpressionConfigListenersFactory(configHolder, DefaultHolder.create()));
        this.impressionSessionListeners = new ImpressionSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.impressionModuleListeners = new ImpressionModuleListenersFactory(config);
        this.impressionModuleExtraListeners = new ImpressionModuleExtraListenersFactory(config);
        this.impressionModuleOverlayListeners = new ImpressionModuleOverlayListenersFactory(config);
        this.adEventMediationListeners = CachingProviders.of(new AdEventMediationListenersFactory(clock4, mediationAdapterProvider));
        this.adEventConfigListeners = CachingProviders.of(new AdEventConfigListenersFactory(configHolder, DefaultHolder.create()));
        this.adEventAuctionListeners = CachingProviders.of(new AdEventAuctionListenersFactory(auctionRunner, DefaultHolder.create(), eventBus));
        this.adEventSessionListeners = new AdEventSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.adEventModuleListeners = new AdEventModuleListenersFactory(config);
        this.adEventModuleExtraListeners = new AdEventModuleExtraListenersFactory(config);
        this.adEventAdInfoListeners = CachingProviders.of(new AdEventAdInfoListenersFactory(adInfoStore, DefaultHolder.create()));
        this.disposeSessionListeners = new DisposeSessionListenersFactory(loopback, userDataStore, DefaultHolder.create());
        this.disposeModuleListeners = new DisposeModuleListenersFactory(config);
        // Zero single providers and two collection providers: the session and module dispose
        // listeners.
        ProviderSetBuilder disposeBuilder = ProviderSets.builder(0, 2);
        disposeBuilder.addCollectionProvider(disposeSessionListeners);
        disposeBuilder.addCollectionProvider(disposeModuleListeners);
        this.disposeListeners = disposeBuilder.build();
        // The only dispatchers built for the listener groups in this part of the constructor are
        // the ones for dispose and overlay, and both are exposed through static accessors.
        this.disposeDispatcher = CachingProviders.of(new DisposeDispatcherFactory(disposeListeners));
        this.paidEventListeners = new PaidEventListenersFactory(config);
        this.rewardListeners = new RewardListenersFactory(config);
        this.fullScreenListeners = new FullScreenListenersFactory(config);
        this.overlayModuleListeners = new OverlayModuleListenersFactory(config);
        // One collection provider and no single providers, so the overlay set holds only what
        // overlayModuleListeners supplies.
        ProviderSetBuilder overlayBuilder = ProviderSets.builder(0, 1);
        overlayBuilder.addCollectionProvider(overlayModuleListeners);
        this.overlayListeners = overlayBuilder.build();
        this.overlayDispatcher = CachingProviders.of(new OverlayDispatcherFactory(overlayListeners));
        this.showErrorListeners = new ShowErrorListenersFactory(config);
        this.closeListeners = new CloseListenersFactory(config);
    }

    /**
     * Each call gets the client config from clientConfigProvider, checks
     * SharedExecutors.background through Checks.checkProvided, and builds a new ClientConfigTask
     * from the two. No task is kept in the component.
     */
    static ClientConfigTask access$3300(AdComponent3 component) {
        ClientConfig clientConfig = (ClientConfig) component.clientConfigProvider.get();
        TaskExecutor executor = SharedExecutors.background;
        Checks.checkProvided(executor);
        return new ClientConfigTask(clientConfig, executor);
    }

    /**
     * Returns the provider object itself rather than its value. The caller decides when to call
     * get(), and the result is a CachingProviders wrapper for clickConfigListeners.
     */
    static InstanceProvider getClickConfigListeners(AdComponent3 component) {
        return component.clickConfigListeners;
    }

    static InstanceProvider getAdEventConfigListeners(AdComponent3 component) {
        return component.adEventConfigListeners;
    }

    /**
     * Returns the combined provider built from Request2 and the Store's app context, not the
     * Store's raw app-context provider.
     */
    static InstanceProvider getAppContextProvider(AdComponent3 component) {
        return component.appContextProvider;
    }

    static InstanceProvider getAdEventAuctionListeners(AdComponent3 component) {
        return component.adEventAuctionListeners;
    }

    static InstanceProvider getImpressionModuleListeners(AdComponent3 component) {
        return component.impressionModuleListeners;
    }

    static InstanceProvider getFullScreenListeners(AdComponent3 component) {
        return component.fullScreenListeners;
    }

    static InstanceProvider getClickModuleListeners(AdComponent3 component) {
        return component.clickModuleListeners;
    }

    static InstanceProvider getAppEventModuleListeners(AdComponent3 component) {
        return component.appEventModuleListeners;
    }

    static InstanceProvider getAdEventModuleListeners(AdComponent3 component) {
        return component.adEventModuleListeners;
    }

    static InstanceProvider getClickModuleExtraListeners(AdComponent3 component) {
        return component.clickModuleExtraListeners;
    }

    static InstanceProvider getImpressionModuleOverlayListeners(AdComponent3 component) {
        return component.impressionModuleOverlayListeners;
    }

    static InstanceProvider getRandomIdProvider(AdComponent3 component) {
        return component.randomIdProvider;
    }

    static InstanceProvider getAdEventAdInfoListeners(AdComponent3 component) {
        return component.adEventAdInfoListeners;
    }

    static InstanceProvider getShowErrorListeners(AdComponent3 component) {
        return component.showErrorListeners;
    }

    static InstanceProvider getImpressionModuleExtraListeners(AdComponent3 component) {
        return component.impressionModuleExtraListeners;
    }

    static InstanceProvider getThreadPoolProvider(AdComponent3 component) {
        return component.threadPoolProvider;
    }

    static InstanceProvider getResponseParser(AdComponent3 component) {
        return component.responseParser;
    }

    static InstanceProvider getRewardListeners(AdComponent3 component) {
        return component.rewardListeners;
    }

    static InstanceProvider getAdapterRenderer(AdComponent3 component) {
        return component.adapterRenderer;
    }

    /**
     * The only accessor that returns a ClockProvider rather than an InstanceProvider. It is the
     * same config object the listener factories received.
     */
    static ClockProvider getClock(AdComponent3 component) {
        return component.clock;
    }

    static InstanceProvider getOverlayDispatcher(AdComponent3 component) {
        return component.overlayDispatcher;
    }

    static InstanceProvider getRequestIdGenerator(AdComponent3 component) {
        return component.requestIdGenerator;
    }

    static InstanceProvider getDisposeDispatcher(AdComponent3 component) {
        return component.disposeDispatcher;
    }

    static InstanceProvider getAppEventSessionListeners(AdComponent3 component) {
        return component.appEventSessionListeners;
    }

    static InstanceProvider getVideoSessionListeners(AdComponent3 component) {
        return component.videoSessionListeners;
    }

    static InstanceProvider getAdEventSessionListeners(AdComponent3 component) {
        return component.adEventSessionListeners;
    }

    static InstanceProvider getImpressionSessionListeners(AdComponent3 component) {
        return component.impressionSessionListeners;
    }

    static InstanceProvider getClickSessionListeners(AdComponent3 component) {
        return component.clickSessionListeners;
    }

    static InstanceProvider getImpressionMediationListeners(AdComponent3 component) {
        return component.impressionMediationListeners;
    }

    static InstanceProvider getAppEventMediationListeners(AdComponent3 component) {
        return component.appEventMediationListeners;
    }

    static InstanceProvider getClickMediationListeners(AdComponent3 component) {
        return component.clickMediationListeners;
    }

    static InstanceProvider getAdEventMediationListeners(AdComponent3 component) {
        return component.adEventMediationListeners;
    }

    static InstanceProvider getSignalSinkProvider(AdComponent3 component) {
        return component.signalSinkProvider;
    }

    static InstanceProvider getWebViewCreator(AdComponent3 component) {
        return component.webViewCreator;
    }

    static InstanceProvider getAppEventQueueListeners(AdComponent3 component) {
        return component.appEventQueueListeners;
    }

    static InstanceProvider getVideoModuleListeners(AdComponent3 component) {
        return component.videoModuleListeners;
    }

    static InstanceProvider getAdEventModuleExtraListeners(AdComponent3 component) {
        return component.adEventModuleExtraListeners;
    }

    static InstanceProvider getPaidEventListeners(AdComponent3 component) {
        return component.paidEventListeners;
    }

    static InstanceProvider getCloseListeners(AdComponent3 component) {
        return component.closeListeners;
    }

    static InstanceProvider getImpressionConfigListeners(AdComponent3 component) {
        return component.impressionConfigListeners;
    }

    /**
     * Each call goes through requestProvider.get() and casts the result to Request3. A value of
     * another type would fail here with ClassCastException.
     */
    @Override
    public final Request3 getRequest() {
        return (Request3) requestProvider.get();
    }

    /**
     * Reads responseProvider, which was built from config and the seven-part response listener
     * set, and casts the result to Response2.
     */
    @Override
    public final Response2 getResponse() {
        return (Response2) responseProvider.get();
    }

    /**
     * Each call builds a new ServiceComponent2 from the shared store, this component through self,
     * the given config and params, and a null final argument.
     */
    @Override
    public final AbstractComponent createComponent(
            final AdRequestConfig2 config,
            final RequestParams params) {
        return new ServiceComponent2(this.store, this.self, config, params, null);
    }

    /**
     * Returns the value of signalSinkProvider, the same provider that the signal collector, the
     * renderers and the network ad source were built with.
     */
    @Override
    public final SignalSink getSignalSink() {
        return (SignalSink) signalSinkProvider.get();
    }

}
