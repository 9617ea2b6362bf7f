/*
 * Wires a per-session graph of providers for ad loading, rendering, signals, logging, metrics and
 * session state, then hands typed results out through its getters. The constructor reads shared
 * providers from Store and session contributions from RendererModule, wraps most suppliers with
 * Providers.of, and feeds earlier providers into later ones, so the build order follows the
 * dependency order. Several MergedSetBuilder sets merge module collections with locally built
 * providers into one provider. One Deferred provider is handed out before it has a delegate and is
 * completed at the end of the constructor, closing the loop with the SessionStateSupplier that
 * takes those providers as inputs.
 */
package app.core;

/**
 * Every field is final and assigned once in the constructor, and the getters only read providers,
 * so the graph is fixed for the life of the component.
 */
final class AdComponent extends AbstractComponent {

    private final AdComponent self = this;

    /**
     * Source of app-wide providers, read only through static Store getters such as
     * getMainExecutorProvider; those getters are called again at each use rather than kept in one
     * local.
     */
    private final Store store;
    /**
     * Supplies per-session providers and the collections merged into the sets below, all read
     * through static RendererModule getters.
     */
    private final RendererModule sessionModule;
    /**
     * Created here and shared by signalHolder, logSink and metricsSink, so all three are built
     * around the same Sink instance.
     */
    private final Sink sink;
    private final HostConfig hostConfig;
    /**
     * Used both while building suppliers in the constructor and directly in getClickHandler, where
     * its current result is fetched and checked on each call.
     */
    private final JsonWithResult jsonResult;

    private final DependencyProvider configProvider;
    /**
     * Holds the ProfileSource built from the request config; it is the most widely shared input,
     * passed to the repository, ad loader, signal collector, token manager, session launcher,
     * message handler, parser, connector and several later suppliers.
     */
    private final DependencyProvider storage;
    /**
     * Holds the SignalSource built from jsonResult; as a field it feeds only the repository, while
     * the same object reaches CoreDispatcherSupplier through the signalSource local.
     */
    private final DependencyProvider cacheStore;
    private final DependencyProvider repository;
    private final DependencyProvider queryEngine;
    private final DependencyProvider requestCache;
    private final DependencyProvider adLoader;
    private final DependencyProvider adFactory;
    private final DependencyProvider adScheduler;
    private final DependencyProvider adDispatcher;
    private final DependencyProvider adRenderer;
    private final DependencyProvider signalCollector;
    private final DependencyProvider signalHolder;
    private final DependencyProvider listeners;
    private final DependencyProvider eventMapper;
    /**
     * An empty-set provider shared as the first input of the timeout, permission, render,
     * impression, signal gate, metrics gate and timer gate suppliers, and also passed to the
     * coordinator.
     */
    private final DependencyProvider ticker;
    private final DependencyProvider timeoutSource;
    private final DependencyProvider idStore;
    private final DependencyProvider keyStore;
    private final DependencyProvider tokenManager;
    private final DependencyProvider viewBinder;
    private final DependencyProvider surfaceFactory;
    private final DependencyProvider sessionLauncher;
    private final DependencyProvider loggerBox;
    private final DependencyProvider workerSet;
    private final DependencyProvider workerPool;
    private final DependencyProvider messageHandler;
    private final DependencyProvider parser;
    private final DependencyProvider taskRunner;
    private final DependencyProvider permissionChecker;
    private final DependencyProvider lifecycleGuard;
    private final DependencyProvider lifecycleObservers;
    private final DependencyProvider lifecycleHooks;
    private final DependencyProvider adPresenter;
    private final DependencyProvider clickHandler;
    private final DependencyProvider renderHelper;
    private final DependencyProvider impressionTracker;
    private final DependencyProvider systemClock;
    private final DependencyProvider timerFactory;
    private final DependencyProvider receivers;
    private final DependencyProvider connector;
    private final DependencyProvider sessionClient;
    private final DependencyProvider errorReporter;
    private final DependencyProvider threadPool;
    private final DependencyProvider taskQueue;
    private final DependencyProvider listenerRegistry;
    private final DependencyProvider handlers;
    private final DependencyProvider dispatchers;
    private final DependencyProvider sessionTokens;
    private final DependencyProvider tokenRefresher;
    private final DependencyProvider stores;
    private final DependencyProvider storeHolder;
    private final DependencyProvider signalGate;
    private final DependencyProvider gates;
    private final DependencyProvider gateHolder;
    private final DependencyProvider logSink;
    private final DependencyProvider logger;
    private final DependencyProvider loggers;
    private final DependencyProvider loggerSet;
    private final DependencyProvider lazyFactory;
    private final DependencyProvider metricsSink;
    private final DependencyProvider metricsGate;
    private final DependencyProvider metricsSet;
    private final DependencyProvider metricsHolder;
    private final DependencyProvider flags;
    private final DependencyProvider flagProvider;
    private final DependencyProvider flagReader;
    private final DependencyProvider flagSet;
    private final DependencyProvider flagHolder;
    private final DependencyProvider timerGate;
    private final DependencyProvider timerSink;
    private final DependencyProvider timerSet;
    private final DependencyProvider timerHolder;
    private final DependencyProvider reporter;
    private final DependencyProvider reporterSet;
    private final DependencyProvider reportRunner;
    private final DependencyProvider bundleFactory;
    private final DependencyProvider pingSender;
    private final DependencyProvider pingSet;
    private final DependencyProvider pingHolder;
    private final DependencyProvider coordinator;
    private final DependencyProvider scheduler;
    private final DependencyProvider schedulerHolder;
    private final DependencyProvider adFetcher;
    private final DependencyProvider fetchSet;
    private final DependencyProvider fetchCoordinator;
    private final DependencyProvider coreDispatcher;
    private final DependencyProvider coreHandler;
    private final DependencyProvider coreSource;
    private final DependencyProvider coreChannel;
    private final DependencyProvider channelHub;
    private final DependencyProvider pipeline;
    private final DependencyProvider pipelineFactory;
    private final DependencyProvider pipelineHolder;
    private final DependencyProvider pipelineRunner;
    /**
     * Created before the providers that depend on it and completed only at the end of the
     * constructor; getSessionState reads it directly.
     */
    private final DependencyProvider deferred;
    private final DependencyProvider snapshotProvider;
    private final DependencyProvider stateProvider;
    private final DependencyProvider eventProvider;
    private final DependencyProvider metricsProvider;
    private final DependencyProvider statusProvider;
    private final DependencyProvider telemetry;
    private final DependencyProvider responseProvider;
    private final DependencyProvider dataSource;
    private final DependencyProvider dataProvider;
    private final DependencyProvider outputProvider;

    /**
     * Builds every field in dependency order: Java rejects reading a blank final field by simple
     * name before it is assigned, so a supplier has to stay below the lines that build its inputs.
     * Locals such as profileSource, queryBuilder and dispatcher keep the concrete type of an
     * object that is also stored in a field, because later constructors take that same object
     * again.
     */
    AdComponent(Store store,
            RendererModule sessionModule,
            AdRequestConfig2 requestConfig,
            HostConfig hostConfig,
            JsonWithResult jsonResult,
            Reserved reserved) {
        super();
        this.store = store;
        this.sessionModule = sessionModule;
        this.sink = new Sink();
        this.hostConfig = hostConfig;
        this.jsonResult = jsonResult;

        DependencyProvider windowProvider = Store.getWindowProvider(store);
        // configProvider wraps the window provider from Store and is passed to both the ad
        // scheduler and the ad dispatcher.
        this.configProvider = Providers.of(new ProviderSupplier(windowProvider));

        // The same ProfileSource and SignalSource objects are stored as storage and cacheStore and
        // are also kept as locals for CoreDispatcherSupplier near the end of the constructor.
        ProfileSource profileSource = new ProfileSource(requestConfig);
        this.storage = profileSource;
        SignalSource signalSource = new SignalSource(jsonResult);
        this.cacheStore = signalSource;

        // The repository reads from both storage and cacheStore, the query builder depends on the
        // repository, and requestCache on the query builder, giving the chain storage and
        // cacheStore to repository to queryEngine to requestCache.
        this.repository = Providers.of(new ProviderSupplier2(storage, cacheStore));
        QueryBuilder queryBuilder = new QueryBuilder(jsonResult, repository);
        this.queryEngine = queryBuilder;
        this.requestCache = Providers.of(new RequestCacheSupplier(jsonResult, queryEngine));

        DependencyProvider packageInfoProvider = Store.getPackageInfoProvider(store);
        NativeStringSupplier nativeStringSupplier = NativeStringSupplier.create();
        // The ad loader combines the profile, package info, request cache and a new
        // NativeStringSupplier; adFactory and adScheduler are both built on it.
        this.adLoader = Providers.of(new AdLoaderProvider(storage, packageInfoProvider, requestCache, nativeStringSupplier));

        DependencyProvider metricsSource = Store.getMetricsProvider(store);
        this.adFactory = Providers.of(new AdFactorySupplier(metricsSource, adLoader));

        FutureProvider futureProvider = FutureProvider.create();
        this.adScheduler = Providers.of(new AdSchedulerSupplier(adLoader, configProvider, futureProvider));

        DependencyProvider mainExecutorProvider = Store.getMainExecutorProvider(store);
        DependencyProvider appConfig = Store.getConfigProvider(store);
        // adDispatcher joins the window config, ad factory, main executor, ad scheduler and app
        // config; adRenderer, adPresenter, adFetcher and CoreDispatcherSupplier all take this one
        // provider.
        this.adDispatcher = Providers.of(new AdDispatcherSupplier(
                configProvider,
                adFactory,
                mainExecutorProvider,
                adScheduler,
                appConfig));

        NullProvider nullProvider = NullProvider.create();
        // adRenderer, adPresenter and adFetcher share one three-part shape: adDispatcher, a fresh
        // NullProvider in the middle slot, then requestCache.
        this.adRenderer = Providers.of(new AdRendererSupplier(adDispatcher, nullProvider, requestCache));

        DependencyProvider activityProvider = RendererModule.getActivityProvider(sessionModule);
        DependencyProvider clientConfigProvider = Store.getClientConfigProvider(store);
        // The signal collector is built from the session's activity provider, the profile and the
        // client config; signalHolder and logSink each wrap it together with the shared sink.
        this.signalCollector = Providers.of(new SignalCollectorSupplier(activityProvider, storage, clientConfigProvider));
        this.signalHolder = Providers.of(new SignalHolderSupplier(sink, signalCollector));

        // In each MergedSetSupplier.create(x, y) here, x equals the number of add calls and y the
        // number of addCollection calls made before build; this set has one add of signalHolder
        // and three addCollection calls. A local provider such as adRenderer can be contributed as
        // a collection too.
        MergedSetBuilder setBuilder = MergedSetSupplier.create(1, 3);
        setBuilder.addCollection(RendererModule.getContentProvider(sessionModule));
        setBuilder.addCollection(RendererModule.getAdListenerProvider(sessionModule));
        setBuilder.addCollection(adRenderer);
        setBuilder.add(signalHolder);
        this.listeners = setBuilder.build();

        // eventMapper sees the merged listeners set and is later passed to the coordinator.
        this.eventMapper = Providers.of(new EventMapperSupplier(listeners));

        this.ticker = Providers.of(EmptySetProvider.create());
        DependencyProvider mainExecutorProvider1 = Store.getMainExecutorProvider(store);
        this.timeoutSource = Providers.of(new TimeoutSourceSupplier(ticker, mainExecutorProvider1));

        // idStore and keyStore both read the request config; idStore goes to the session launcher,
        // message handler, parser and coordinator, keyStore to the token manager, ping sender and
        // responseProvider.
        this.idStore = new IdStoreFactory(requestConfig);
        this.keyStore = new KeyStoreFactory(requestConfig);

        DependencyProvider analyticsProvider = Store.getAnalyticsProvider(store);
        DependencyProvider uploaderProvider = Store.getUploaderProvider(store);
        DependencyProvider contextProvider = RendererModule.getContextProvider(sessionModule);
        // tokenManager is built on Store's analytics and uploader providers, storage, keyStore and
        // the session context, and is one of the inputs of sessionLauncher.
        this.tokenManager = Providers.of(new TokenManagerSupplier(analyticsProvider, uploaderProvider, storage, keyStore, contextProvider));

        this.viewBinder = new ViewBinderFactory(hostConfig);
        this.surfaceFactory = new SurfaceFactory(hostConfig);
        DependencyProvider metricsSource1 = Store.getMetricsProvider(store);
        NullProvider nullProvider1 = NullProvider.create();
        DependencyProvider mainExecutorProvider2 = Store.getMainExecutorProvider(store);
        DependencyProvider schedulerProvider = Store.getSchedulerProvider(store);
        DependencyProvider webViewProvider = RendererModule.getWebViewProvider(sessionModule);
        DependencyProvider handlerProvider = Store.getHandlerProvider(store);
        DependencyProvider routeResolver = RendererModule.getRouteResolver(sessionModule);
        DependencyProvider appContextProvider = Store.getAppContextProvider(store);
        DependencyProvider contextProvider1 = RendererModule.getContextProvider(sessionModule);
        // sessionLauncher takes fourteen inputs drawn from Store, RendererModule and the providers
        // above; loggerBox, lifecycleGuard, errorReporter, logger and timerSink are each built
        // from it together with a fresh NullProvider.
        this.sessionLauncher = Providers.of(new SessionLauncherSupplier(metricsSource1, nullProvider1, mainExecutorProvider2, schedulerProvider, idStore, storage, webViewProvider, tokenManager, viewBinder, surfaceFactory, handlerProvider, routeResolver, appContextProvider, contextProvider1));

        NullProvider nullProvider2 = NullProvider.create();
        this.loggerBox = new LoggerBoxFactory(sessionLauncher, nullProvider2);

        // Worker set, create(3, 2): three single providers (size holder, timeoutSource, loggerBox)
        // and two module collections (events, touch); workerPool wraps the result and feeds
        // lazyFactory, responseProvider and outputProvider.
        MergedSetBuilder workerSetBuilder = MergedSetSupplier.create(3, 2);
        workerSetBuilder.add(RendererModule.getSizeHolder(sessionModule));
        workerSetBuilder.addCollection(RendererModule.getEventHolder(sessionModule));
        workerSetBuilder.addCollection(RendererModule.getTouchProvider(sessionModule));
        workerSetBuilder.add(timeoutSource);
        workerSetBuilder.add(loggerBox);
        this.workerSet = workerSetBuilder.build();
        this.workerPool = Providers.of(new WorkerPoolSupplier(workerSet));

        DependencyProvider metricsSource2 = Store.getMetricsProvider(store);
        DependencyProvider deviceProvider = Store.getDeviceProvider(store);
        DependencyProvider sessionEventProvider = Store.getSessionEventProvider(store);
        DependencyProvider analyticsProvider1 = Store.getAnalyticsProvider(store);
        // messageHandler and parser form a pair passed together, with a NullProvider between them,
        // to taskRunner, clickHandler, flagReader and reporter.
        this.messageHandler = Providers.of(new MessageHandlerSupplier(metricsSource2, deviceProvider, sessionEventProvider, idStore, storage, analyticsProvider1));
        DependencyProvider metricsSource3 = Store.getMetricsProvider(store);
        DependencyProvider deviceProvider1 = Store.getDeviceProvider(store);
        DependencyProvider analyticsProvider2 = Store.getAnalyticsProvider(store);
        DependencyProvider signalProvider = Store.getSignalProvider(store);
        DependencyProvider timerProvider = RendererModule.getTimerProvider(sessionModule);
        this.parser = Providers.of(new ParserSupplier(metricsSource3, deviceProvider1, idStore, storage, analyticsProvider2, signalProvider, timerProvider));
        NullProvider nullProvider3 = NullProvider.create();
        this.taskRunner = Providers.of(new TaskRunnerSupplier(messageHandler, nullProvider3, parser));
        DependencyProvider mainExecutorProvider3 = Store.getMainExecutorProvider(store);
        // permissionChecker, renderHelper, impressionTracker, signalGate, metricsGate and
        // timerGate each take ticker plus a main-executor provider fetched from Store at that
        // point.
        this.permissionChecker = Providers.of(new PermissionCheckerSupplier(ticker, mainExecutorProvider3));
        NullProvider nullProvider4 = NullProvider.create();
        this.lifecycleGuard = new LifecycleGuard(sessionLauncher, nullProvider4);

        // Observer set, create(5, 2): five single providers, with taskRunner, permissionChecker
        // and lifecycleGuard as the local ones, and two module collections; lifecycleHooks wraps
        // it and is passed to CoreDispatcherSupplier, responseProvider and outputProvider.
        MergedSetBuilder observersBuilder = MergedSetSupplier.create(5, 2);
        observersBuilder.add(RendererModule.getCookieHolder(sessionModule));
        observersBuilder.add(RendererModule.getVisibilityProvider(sessionModule));
        observersBuilder.addCollection(RendererModule.getScrollProvider(sessionModule));
        observersBuilder.addCollection(RendererModule.getFocusProvider(sessionModule));
        observersBuilder.add(taskRunner);
        observersBuilder.add(permissionChecker);
        observersBuilder.add(lifecycleGuard);
        this.lifecycleObservers = observersBuilder.build();

        this.lifecycleHooks = Providers.of(new LifecycleHooksSupplier(lifecycleObservers));
        NullProvider nullProvider5 = NullProvider.create();
        this.adPresenter = Providers.of(new AdPresenterSupplier(adDispatcher, nullProvider5, requestCache));
        NullProvider nullProvider6 = NullProvider.create();
        this.clickHandler = Providers.of(new ClickHandlerSupplier(messageHandler, nullProvider6, parser));
        DependencyProvider mainExecutorProvider4 = Store.getMainExecutorProvider(store);
        this.renderHelper = Providers.of(new RenderHelperSupplier(ticker, mainExecutorProvider4));
        DependencyProvider mainExecutorProvider5 = Store.getMainExecutorProvider(store);
        this.impressionTracker = Providers.of(new ImpressionTrackerSupplier(ticker, mainExecutorProvider5));
        // systemClock feeds timerFactory here and is also passed into the SessionStateSupplier
        // that completes deferred.
        this.systemClock = Providers.of(ClockProvider.create());
        NullProvider nullProvider7 = NullProvider.create();
        this.timerFactory = new TimerFactory(systemClock, nullProvider7);

        // Receiver set, create(2, 1): the module's event bus collection plus impressionTracker and
        // timerFactory; connector combines it with storage, and sessionClient is built on
        // connector.
        MergedSetBuilder receiversBuilder = MergedSetSupplier.create(2, 1);
        receiversBuilder.addCollection(RendererModule.getEventBus(sessionModule));
        receiversBuilder.add(impressionTracker);
        receiversBuilder.add(timerFactory);
        this.receivers = receiversBuilder.build();

        this.connector = Providers.of(new ConnectorSupplier(receivers, storage));
        NullProvider nullProvider8 = NullProvider.create();
        this.sessionClient = new SessionClientFactory(connector, nullProvider8);
        NullProvider nullProvider9 = NullProvider.create();
        this.errorReporter = new ErrorReporterFactory(sessionLauncher, nullProvider9);
        // One DispatcherA over hostConfig serves as threadPool for taskQueue, pipelineFactory,
        // pipelineRunner and the snapshot, state, event, metrics and status providers, and through
        // the dispatcher local as an input of CoreDispatcherSupplier and SessionStateSupplier.
        DispatcherA dispatcher = new DispatcherA(hostConfig);

        this.threadPool = dispatcher;
        this.taskQueue = Providers.of(new TaskQueueSupplier(threadPool, queryEngine));
        this.listenerRegistry = new ListenerRegistryFactory(jsonResult, taskQueue);

        // Handler set, create(7, 3): seven single providers (layout, overlay, clickHandler,
        // renderHelper, sessionClient, errorReporter, listenerRegistry) and three collections
        // (interstitial, banner, adPresenter); dispatchers wraps it for CoreDispatcherSupplier.
        MergedSetBuilder handlersBuilder = MergedSetSupplier.create(7, 3);
        handlersBuilder.add(RendererModule.getLayoutProvider(sessionModule));
        handlersBuilder.add(RendererModule.getOverlayProvider(sessionModule));
        handlersBuilder.addCollection(RendererModule.getInterstitialProvider(sessionModule));
        handlersBuilder.addCollection(RendererModule.getBannerProvider(sessionModule));
        handlersBuilder.addCollection(adPresenter);
        handlersBuilder.add(clickHandler);
        handlersBuilder.add(renderHelper);
        handlersBuilder.add(sessionClient);
        handlersBuilder.add(errorReporter);
        handlersBuilder.add(listenerRegistry);
        this.handlers = handlersBuilder.build();

        this.dispatchers = Providers.of(new DispatchersSupplier(handlers));

        DependencyProvider uploaderProvider1 = Store.getUploaderProvider(store);
        // sessionTokens reads storage and Store's uploader provider; tokenRefresher wraps it and
        // is the only local entry in the stores set.
        this.sessionTokens = Providers.of(new SessionTokensSupplier(storage, uploaderProvider1));
        NullProvider nullProvider10 = NullProvider.create();
        this.tokenRefresher = new TokenRefresherFactory(sessionTokens, nullProvider10);

        // Store set, create(1, 1): the module layout holder collection plus tokenRefresher,
        // wrapped in turn by storeHolder.
        MergedSetBuilder storesBuilder = MergedSetSupplier.create(1, 1);
        storesBuilder.addCollection(RendererModule.getLayoutHolder(sessionModule));
        storesBuilder.add(tokenRefresher);
        this.stores = storesBuilder.build();
        this.storeHolder = Providers.of(new StoreHolderSupplier(stores));

        DependencyProvider mainExecutorProvider6 = Store.getMainExecutorProvider(store);
        this.signalGate = Providers.of(new SignalGateSupplier(ticker, mainExecutorProvider6));

        // gates merges the module gate collection with signalGate; gateHolder over it is passed to
        // CoreDispatcherSupplier and outputProvider.
        MergedSetBuilder gatesBuilder = MergedSetSupplier.create(1, 1);
        gatesBuilder.addCollection(RendererModule.getGateProvider(sessionModule));
        gatesBuilder.add(signalGate);
        this.gates = gatesBuilder.build();
        this.gateHolder = Providers.of(new GateHolderSupplier(gates));
        this.logSink = Providers.of(new LogSinkSupplier(sink, signalCollector));
        NullProvider nullProvider11 = NullProvider.create();
        this.logger = new LoggerSupplier(sessionLauncher, nullProvider11);

        // Logger set, create(6, 3): four module singles plus logSink and logger, and three module
        // collections; loggerSet wraps it for the coordinator.
        MergedSetBuilder loggersBuilder = MergedSetSupplier.create(6, 3);
        loggersBuilder.add(RendererModule.getLoggerProvider(sessionModule));
        loggersBuilder.add(RendererModule.getLogWriterProvider(sessionModule));
        loggersBuilder.add(RendererModule.getTraceProvider(sessionModule));
        loggersBuilder.addCollection(RendererModule.getCrashProvider(sessionModule));
        loggersBuilder.addCollection(RendererModule.getMonitorProvider(sessionModule));
        loggersBuilder.addCollection(RendererModule.getAuditProvider(sessionModule));
        loggersBuilder.add(RendererModule.getDebugProvider(sessionModule));
        loggersBuilder.add(logSink);
        loggersBuilder.add(logger);
        this.loggers = loggersBuilder.build();
        this.loggerSet = Providers.of(new LoggerSetFactory(loggers));
        // lazyFactory is built on workerPool, and metricsSink pairs it with the shared sink.
        this.lazyFactory = Providers.of(new LazyFactorySupplier(workerPool));
        this.metricsSink = new MetricsSinkFactory(sink, lazyFactory);
        DependencyProvider mainExecutorProvider7 = Store.getMainExecutorProvider(store);
        this.metricsGate = Providers.of(new MetricsGateSupplier(ticker, mainExecutorProvider7));

        // Metrics set, create(2, 1): the module metrics store collection plus metricsSink and
        // metricsGate; metricsHolder over it goes to responseProvider and outputProvider.
        MergedSetBuilder metricsSetBuilder = MergedSetSupplier.create(2, 1);
        metricsSetBuilder.addCollection(RendererModule.getMetricsStore(sessionModule));
        metricsSetBuilder.add(metricsSink);
        metricsSetBuilder.add(metricsGate);
        this.metricsSet = metricsSetBuilder.build();
        this.metricsHolder = Providers.of(new MetricsHolderSupplier(metricsSet));

        // flags holds only the module flag source collection, matching create(0, 1), while flagSet
        // below holds only flagReader, matching create(1, 0).
        MergedSetBuilder flagsBuilder = MergedSetSupplier.create(0, 1);
        flagsBuilder.addCollection(RendererModule.getFlagSource(sessionModule));
        this.flags = flagsBuilder.build();
        this.flagProvider = Providers.of(new FlagProviderSupplier(flags));
        NullProvider nullProvider12 = NullProvider.create();
        this.flagReader = Providers.of(new FlagReaderSupplier(messageHandler, nullProvider12, parser));

        MergedSetBuilder flagSetBuilder = MergedSetSupplier.create(1, 0);
        flagSetBuilder.add(flagReader);
        this.flagSet = flagSetBuilder.build();
        this.flagHolder = Providers.of(new FlagHolderSupplier(flagSet));

        DependencyProvider mainExecutorProvider8 = Store.getMainExecutorProvider(store);
        this.timerGate = Providers.of(new TimerGateSupplier(ticker, mainExecutorProvider8));
        NullProvider nullProvider13 = NullProvider.create();
        this.timerSink = new TimerSinkFactory(sessionLauncher, nullProvider13);

        // Timer set, create(2, 1): module timer handlers plus timerGate and timerSink; timerHolder
        // over it, together with reporterSet and Store's scheduler provider, builds reportRunner.
        MergedSetBuilder timerSetBuilder = MergedSetSupplier.create(2, 1);
        timerSetBuilder.addCollection(RendererModule.getTimerHandler(sessionModule));
        timerSetBuilder.add(timerGate);
        timerSetBuilder.add(timerSink);
        this.timerSet = timerSetBuilder.build();
        this.timerHolder = new TimerHolderFactory(timerSet);

        NullProvider nullProvider14 = NullProvider.create();
        this.reporter = Providers.of(new ReporterSupplier(messageHandler, nullProvider14, parser));

        // reporterSet wraps the single reporter provider, create(1, 0), so reportRunner receives
        // it in set form.
        MergedSetBuilder reporterSetBuilder = MergedSetSupplier.create(1, 0);
        reporterSetBuilder.add(reporter);
        this.reporterSet = reporterSetBuilder.build();
        NullProvider nullProvider15 = NullProvider.create();
        DependencyProvider schedulerProvider1 = Store.getSchedulerProvider(store);
        this.reportRunner = Providers.of(new ReportRunnerSupplier(timerHolder, reporterSet, nullProvider15, schedulerProvider1));
        // bundleFactory reads the request config and feeds pingSender here and the snapshot, state
        // and event providers near the end.
        this.bundleFactory = new BundleFactory(requestConfig);

        DependencyProvider reportProvider = RendererModule.getReportProvider(sessionModule);
        DependencyProvider reportSinkProvider = RendererModule.getReportSinkProvider(sessionModule);
        this.pingSender = new PingSenderFactory(storage, bundleFactory, reportProvider, keyStore, reportSinkProvider);

        // Ping set, create(1, 1): the module file store collection and ping provider; pingHolder
        // over it is the last input of the coordinator.
        MergedSetBuilder pingSetBuilder = MergedSetSupplier.create(1, 1);
        pingSetBuilder.addCollection(RendererModule.getFileStore(sessionModule));
        pingSetBuilder.add(RendererModule.getPingProvider(sessionModule));
        this.pingSet = pingSetBuilder.build();
        this.pingHolder = new PingHolderFactory(pingSet);

        DependencyProvider settingsProvider = RendererModule.getSettingsProvider(sessionModule);
        // The coordinator gathers identity, profile, event mapping, loggers, settings, ping
        // sending, ticker and ping holder; its concrete-typed local is later passed to
        // SessionStateSupplier.
        CoordinatorFactory coordinatorFactory = new CoordinatorFactory(idStore, storage, eventMapper, loggerSet, settingsProvider, pingSender, ticker, pingHolder);
        this.coordinator = coordinatorFactory;

        // scheduler is built from jsonResult and shared by schedulerHolder, channelHub and
        // pipeline; the schedulerFactory local also reaches CoreDispatcherSupplier.
        SchedulerSupplier schedulerFactory = new SchedulerSupplier(jsonResult);
        this.scheduler = schedulerFactory;
        DependencyProvider appConfig1 = Store.getConfigProvider(store);
        this.schedulerHolder = Providers.of(new SchedulerHolderSupplier(scheduler, appConfig1));
        NullProvider nullProvider16 = NullProvider.create();
        this.adFetcher = Providers.of(new AdFetcherSupplier(adDispatcher, nullProvider16, requestCache));

        // Fetch set, create(0, 2): the module fetch collection and adFetcher, both added as
        // collections; fetchCoordinator combines the set with the activity provider and storage.
        MergedSetBuilder fetchSetBuilder = MergedSetSupplier.create(0, 2);
        fetchSetBuilder.addCollection(RendererModule.getFetchProvider(sessionModule));
        fetchSetBuilder.addCollection(adFetcher);
        this.fetchSet = fetchSetBuilder.build();

        DependencyProvider activityProvider1 = RendererModule.getActivityProvider(sessionModule);
        this.fetchCoordinator = Providers.of(new FetchCoordinatorSupplier(activityProvider1, fetchSet, storage));

        DependencyProvider activityProvider2 = RendererModule.getActivityProvider(sessionModule);
        DependencyProvider measurementProvider = RendererModule.getMeasurementProvider(sessionModule);
        DependencyProvider handlerProvider1 = Store.getHandlerProvider(store);
        DependencyProvider packageInfoProvider1 = Store.getPackageInfoProvider(store);
        DependencyProvider adLoaderSource = RendererModule.getAdLoader(sessionModule);
        DependencyProvider appConfig2 = Store.getConfigProvider(store);
        DependencyProvider uploaderProvider2 = Store.getUploaderProvider(store);
        DependencyProvider contextProvider2 = RendererModule.getContextProvider(sessionModule);
        // coreDispatcher joins eighteen inputs, mixing Store and RendererModule providers with
        // locals and fields built above; coreHandler wraps it with jsonResult, and its typed local
        // reaches SessionStateSupplier.
        this.coreDispatcher = Providers.of(new CoreDispatcherSupplier(activityProvider2, measurementProvider, signalSource, schedulerFactory, dispatcher, handlerProvider1, dispatchers, lifecycleHooks, gateHolder, profileSource, packageInfoProvider1, adLoaderSource, adDispatcher, schedulerHolder, appConfig2, fetchCoordinator, uploaderProvider2, contextProvider2));

        CoreHandlerSupplier coreHandlerFactory = new CoreHandlerSupplier(jsonResult, coreDispatcher);
        this.coreHandler = coreHandlerFactory;

        DependencyProvider packageInfoProvider2 = Store.getPackageInfoProvider(store);
        NativeStringSupplier nativeStringSupplier1 = NativeStringSupplier.create();
        // coreSource pairs package info with a new NativeStringSupplier, and coreChannel adds the
        // main executor, activity and app config; coreChannel feeds both channelHub and
        // dataProvider.
        this.coreSource = Providers.of(new CoreSourceSupplier(packageInfoProvider2, nativeStringSupplier1));

        DependencyProvider mainExecutorProvider9 = Store.getMainExecutorProvider(store);
        DependencyProvider activityProvider3 = RendererModule.getActivityProvider(sessionModule);
        DependencyProvider appConfig3 = Store.getConfigProvider(store);
        this.coreChannel = Providers.of(new CoreChannelSupplier(coreSource, mainExecutorProvider9, activityProvider3, appConfig3));

        DependencyProvider pipelineProvider = RendererModule.getPipelineProvider(sessionModule);
        // channelHub and pipeline both read the module pipeline provider and scheduler; channelHub
        // also takes coreChannel and coreHandler.
        this.channelHub = new ChannelHubFactory(pipelineProvider, scheduler, coreChannel, coreHandler);
        DependencyProvider pipelineProvider1 = RendererModule.getPipelineProvider(sessionModule);
        this.pipeline = new PipelineFactory(pipelineProvider1, scheduler);
        this.pipelineFactory = new PipelineFactoryBuilder(threadPool);
        this.pipelineHolder = Providers.of(new PipelineHolderSupplier(pipelineFactory));
        DependencyProvider timeProvider = Store.getTimeProvider(store);
        DependencyProvider adLoaderSource1 = RendererModule.getAdLoader(sessionModule);
        DependencyProvider mainExecutorProvider10 = Store.getMainExecutorProvider(store);
        NullProvider nullProvider17 = NullProvider.create();
        // pipelineRunner collects time, the module ad loader, queryEngine, threadPool, channelHub,
        // pipeline, the main executor and pipelineHolder; statusProvider depends on it and
        // SessionStateSupplier receives the typed local.
        PipelineRunnerFactory pipelineRunnerFactory = new PipelineRunnerFactory(timeProvider, adLoaderSource1, queryEngine, threadPool, channelHub, pipeline, mainExecutorProvider10, nullProvider17, pipelineHolder);
        this.pipelineRunner = pipelineRunnerFactory;

        // deferred must exist before the next five providers are built, because each takes it as
        // an input while it still has no delegate.
        this.deferred = new Deferred();
        // The snapshot, state and event providers take bundleFactory, deferred and threadPool;
        // metricsProvider takes only deferred and threadPool.
        this.snapshotProvider = Providers.of(new SnapshotProviderSupplier(bundleFactory, deferred, threadPool));
        this.stateProvider = Providers.of(new StateProviderSupplier(bundleFactory, deferred, threadPool));
        this.eventProvider = Providers.of(new EventProviderSupplier(bundleFactory, deferred, threadPool));
        this.metricsProvider = Providers.of(new MetricsProviderSupplier(deferred, threadPool));
        DependencyProvider metricsSource4 = Store.getMetricsProvider(store);
        // statusProvider also takes pipelineRunner and Store's metrics provider; getClickHandler
        // reads it through Providers.get.
        this.statusProvider = Providers.of(new StatusProviderSupplier(metricsSource4, threadPool, pipelineRunner, deferred));
        DependencyProvider metricsSource5 = Store.getMetricsProvider(store);
        DependencyProvider adLoaderSource2 = RendererModule.getAdLoader(sessionModule);
        TelemetryFactory telemetryFactory = new TelemetryFactory(hostConfig, metricsSource5, adLoaderSource2);
        this.telemetry = telemetryFactory;

        // These are the remaining inputs of SessionStateSupplier, which also takes the
        // concrete-typed locals built above and all five providers that hold deferred;
        // getSessionState casts deferred's result, so the delegate is set before the constructor
        // returns and any getter can run.
        DependencyProvider mainExecutorProvider11 = Store.getMainExecutorProvider(store);
        DependencyProvider measurementProvider1 = RendererModule.getMeasurementProvider(sessionModule);
        DependencyProvider handlerProvider2 = Store.getHandlerProvider(store);
        DependencyProvider packageInfoProvider3 = Store.getPackageInfoProvider(store);
        DependencyProvider metricsSource6 = Store.getMetricsProvider(store);
        DependencyProvider sessionProvider = Store.getSessionProvider(store);
        // The providers above already hold the deferred provider; its delegate is set only now.
        Deferred.setDelegate(deferred,
                Providers.of(new SessionStateSupplier(coordinatorFactory, mainExecutorProvider11, dispatcher, coreHandlerFactory, pipelineRunnerFactory, queryBuilder, measurementProvider1, snapshotProvider, stateProvider, eventProvider, metricsProvider, statusProvider, telemetryFactory, handlerProvider2, packageInfoProvider3, metricsSource6, pipelineHolder,
                        systemClock, sessionProvider)));

        DependencyProvider responseSource = RendererModule.getResponseSource(sessionModule);
        DependencyProvider outputSource = RendererModule.getOutputSource(sessionModule);
        // responseProvider and outputProvider share lifecycleHooks, workerPool, the module
        // response and output sources and metricsHolder; they differ in their last inputs, storage
        // and keyStore for responseProvider and gateHolder for outputProvider.
        this.responseProvider = Providers.of(new ResponseProviderFactory(lifecycleHooks, workerPool, responseSource, metricsHolder, outputSource, storage, keyStore));
        DependencyProvider activityProvider4 = RendererModule.getActivityProvider(sessionModule);
        // dataSource pairs the activity provider with storage; dataProvider adds the main executor
        // and coreChannel and backs getSlotState.
        this.dataSource = Providers.of(new DataSourceSupplier(activityProvider4, storage));
        DependencyProvider mainExecutorProvider12 = Store.getMainExecutorProvider(store);
        this.dataProvider = Providers.of(new DataProviderSupplier(mainExecutorProvider12, coreChannel, dataSource));
        DependencyProvider responseSource1 = RendererModule.getResponseSource(sessionModule);
        DependencyProvider outputSource1 = RendererModule.getOutputSource(sessionModule);
        this.outputProvider = Providers.of(new OutputProviderSupplier(lifecycleHooks, workerPool, responseSource1, metricsHolder, outputSource1, gateHolder));
    }

    /**
     * Fetches the module's native assets, the host config result and the JSON result at call time,
     * passes each through Checks2.check, then adds the status holder; nothing is kept between
     * calls, so each call builds a new CustomClickHandler.
     */
    @Override
    public final CustomClickHandler getClickHandler() {
        NativeAdAssets2 assets = RendererModule.getAssetsSource(sessionModule).get();
        Checks2.check(assets);

        HostConfigResult hostConfigResult = hostConfig.get();
        Checks2.check(hostConfigResult);

        JsonResult jsonResultValue = jsonResult.get();
        Checks2.check(jsonResultValue);

        ScopedHolder scopedHolder = Providers.get(statusProvider);

        return new CustomClickHandler(assets, hostConfigResult, jsonResultValue, scopedHolder);
    }

    @Override
    public final AdState getAdState() {
        throw null;
    }

    @Override
    public final ScopedController getMeasurement() {
        throw null;
    }

    @Override
    public final DiagnosticsState getDiagnostics() {
        throw null;
    }

    /**
     * Returns what the SessionStateSupplier delegate produces through deferred, cast to
     * SessionState; any other type there fails with ClassCastException.
     */
    @Override
    public final SessionState getSessionState() {
        return (SessionState) deferred.get();
    }

    /**
     * Reads one provider per call and casts; the slot state comes from dataProvider, which sits on
     * coreChannel and dataSource.
     */
    @Override
    public final SlotState getSlotState() {
        return (SlotState) dataProvider.get();
    }

    /**
     * Returns the ComponentLoader produced by responseProvider; getAdPayload below likewise casts
     * outputProvider's result to SessionBinder.
     */
    @Override
    public final ComponentLoader getBannerState() {
        return (ComponentLoader) responseProvider.get();
    }

    @Override
    public final SessionBinder getAdPayload() {
        return (SessionBinder) outputProvider.get();
    }
}
