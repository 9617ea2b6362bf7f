/*
 * Builds a per-request object graph in the constructor. It wires providers from the parent store,
 * the ads component, the request configuration and the request parameters into factories, mostly
 * wrapped by CachedProviders.provider, and groups them into sets with ProviderSetFactory builders.
 * Each factory receives only providers created before it, so the construction order is the
 * dependency order. The overridden getters then read the finished graph: getAdLoader gathers
 * sources, plugins, request context, signals, environment and state into a task from
 * AdLoadTasks.create, and the other three return the values of the module listener, root and
 * result providers.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfvs;

import java.util.Set;

final class ServiceComponent
        extends AdSession {
    private final ServiceComponent self = this;
    /**
     * The parent store; its provider accessors are read throughout construction, and getAdLoader
     * also reads its settings and tracker providers.
     */
    private final Store parentComponent;
    /**
     * The ads component; besides supplying providers and listener sets during construction, it is
     * the source getAdLoader uses for the request component, format, tag and signals providers.
     */
    private final AdsComponent moduleProvider;
    /**
     * The single SetHelper created in the constructor, shared by CompletionTimer,
     * DispatcherFactory and TokenHandlerFactory.
     */
    private final SetHelper helper;
    /**
     * Request configuration, used to build the ProfileSource, ForegroundSource and
     * BackgroundSource providers, and read directly in getAdLoader for the callback, target, id
     * and extras.
     */
    private final AdRequestConfig2 requestConfig;
    /**
     * Passed to many of the handler factories below, and read in getAdLoader for request info,
     * stream settings and node, activity and network signals.
     */
    private final RequestParams requestParams;
    private final AdLoaderListener adLoaderListener;
    private final AppModule appModule;
    private final ListenerHelper listenerHelper;
    /**
     * Holds the ProfileSource built from requestConfig, stored without CachedProviders.provider
     * and given to many of the factories below.
     */
    private final DependencyProvider clockProvider;
    /**
     * Cached ServiceFactory4 over the ads signals provider, ProfileSource and the store's tag
     * provider; CompletionTimer and DispatcherFactory both take it.
     */
    private final DependencyProvider requestProvider;
    private final DependencyProvider commandProvider;
    private final DependencyProvider cacheProvider;
    private final DependencyProvider timerProvider;
    /**
     * ServiceFactory3 over ProfileSource, the store's host provider, timerProvider and
     * ReservedHolder; it feeds both SinkFactory and CompositeSupplier.
     */
    private final DependencyProvider gateProvider;
    private final DependencyProvider sinkProvider;
    /**
     * Combines gateProvider, cacheProvider and FutureProvider.get(), and is itself one input of
     * SetFactory for pipelineProvider.
     */
    private final DependencyProvider scheduleProvider;
    /**
     * SetFactory output over the cache, sink, main executor, schedule and config providers; shared
     * by DispatchFactory, QueueFactory, JobFactory and ResultFactory.
     */
    private final DependencyProvider pipelineProvider;
    private final DependencyProvider dispatchProvider;
    private final DependencyProvider sourceList;
    private final DependencyProvider sourceProvider;
    private final DependencyProvider noopProvider;
    private final DependencyProvider filterProvider;
    private final DependencyProvider foregroundProvider;
    private final DependencyProvider backgroundProvider;
    private final DependencyProvider loaderProvider;
    private final DependencyProvider paramsListenerProvider;
    private final DependencyProvider paramsObserverProvider;
    private final DependencyProvider bundleProvider;
    private final DependencyProvider wrappedBundleProvider;
    private final DependencyProvider wrapperProvider;
    private final DependencyProvider adapterFactoryProvider;
    private final DependencyProvider interceptorProvider;
    private final DependencyProvider routeProvider;
    private final DependencyProvider lookupProvider;
    private final DependencyProvider secondaryListSource;
    private final DependencyProvider holderProvider;
    private final DependencyProvider observerHolder;
    private final DependencyProvider pendingHolder;
    private final DependencyProvider queueProvider;
    private final DependencyProvider streamProvider;
    private final DependencyProvider eventSink;
    private final DependencyProvider moduleList;
    private final DependencyProvider moduleListProvider;
    private final DependencyProvider nodeProvider;
    private final DependencyProvider nodeHandler;
    private final DependencyProvider dataHandler;
    private final DependencyProvider readerHandler;
    private final DependencyProvider activityProvider;
    private final DependencyProvider gateHandler;
    private final DependencyProvider interceptorList;
    private final DependencyProvider chainProvider;
    private final DependencyProvider resolverProvider;
    private final DependencyProvider filterResolverProvider;
    private final DependencyProvider scopeHandler;
    private final DependencyProvider resolverList;
    private final DependencyProvider chainSourceProvider;
    private final DependencyProvider cacheSourceProvider;
    private final DependencyProvider cacheHandler;
    private final DependencyProvider adapterList;
    private final DependencyProvider adapterProvider;
    private final DependencyProvider bgResolverProvider;
    private final DependencyProvider analyticsList;
    private final DependencyProvider analyticsProvider;
    private final DependencyProvider dispatcherProvider;
    private final DependencyProvider sinkHandler;
    private final DependencyProvider reportHandler;
    private final DependencyProvider configHandler;
    private final DependencyProvider pluginList;
    private final DependencyProvider pluginProvider;
    private final DependencyProvider tokenProvider;
    private final DependencyProvider tokenHandler;
    private final DependencyProvider authProvider;
    private final DependencyProvider rendererHandler;
    private final DependencyProvider rendererList;
    private final DependencyProvider rendererProvider;
    private final DependencyProvider trackerList;
    private final DependencyProvider trackerProvider;
    private final DependencyProvider sessionProvider;
    private final DependencyProvider lifecycleHandler;
    private final DependencyProvider lifecycleList;
    private final DependencyProvider lifecycleProvider;
    private final DependencyProvider storageProvider;
    private final DependencyProvider storageHandler;
    private final DependencyProvider prefsHandler;
    private final DependencyProvider networkProvider;
    private final DependencyProvider networkHandler;
    private final DependencyProvider networkList;
    private final DependencyProvider urlHandler;
    private final DependencyProvider taskProvider;
    private final DependencyProvider taskList;
    private final DependencyProvider schedulerProvider;
    private final DependencyProvider jobProvider;
    private final DependencyProvider jobHandler;
    private final DependencyProvider jobList;
    private final DependencyProvider bridgeProvider;
    private final DependencyProvider bridgeHandler;
    private final DependencyProvider metricsProvider;
    private final DependencyProvider metricsHandler;
    private final DependencyProvider metricsList;
    private final DependencyProvider metricsSinkProvider;
    private final DependencyProvider resultProvider;
    private final DependencyProvider hostProvider;
    private final DependencyProvider hostHandler;
    private final DependencyProvider auditHandler;
    private final DependencyProvider auditList;
    private final DependencyProvider auditProvider;
    private final DependencyProvider rootProvider;

    ServiceComponent(Store store, AdsComponent ads, AdRequestConfig2 requestConfig, RequestParams requestParams,
                     AdLoaderListener adLoaderListener, ServiceSettings settings) {
        this.parentComponent = store;
        this.moduleProvider = ads;
        SetHelper helper = new SetHelper();
        this.helper = helper;
        this.requestConfig = requestConfig;
        this.requestParams = requestParams;
        this.adLoaderListener = adLoaderListener;
        this.appModule = new AppModule();
        ListenerHelper listenerHelper = new ListenerHelper();
        this.listenerHelper = listenerHelper;
        // ProfileSource comes first because ServiceFactory4, ComponentFactory2, ServiceFactory3
        // and many later factories take it; every step receives providers that already exist, so
        // no step can move above the providers it is given.
        ProfileSource profileSource = new ProfileSource(requestConfig);
        this.clockProvider = profileSource;
        DependencyProvider signalsProvider = ads.getSignalsProvider(ads);
        DependencyProvider tagProvider = store.getTagProvider(store);
        ServiceFactory4 serviceFactory4 = new ServiceFactory4(signalsProvider, profileSource, tagProvider);
        // From here on, most factories are wrapped with CachedProviders.provider before being
        // stored or passed on. Those kept unwrapped, such as clockProvider, foregroundProvider and
        // the handler factories, are used as they are.
        DependencyProvider requestSource = CachedProviders.provider(serviceFactory4);
        this.requestProvider = requestSource;
        CompletionTimer completionTimer = new CompletionTimer(helper, requestSource);
        DependencyProvider provider = CachedProviders.provider(completionTimer);
        this.commandProvider = provider;
        DependencyProvider windowProvider = store.getWindowProvider(store);
        ProviderFactory7 providerFactory7 = new ProviderFactory7(windowProvider);
        DependencyProvider cacheSource = CachedProviders.provider(providerFactory7);
        this.cacheProvider = cacheSource;
        ComponentFactory2 componentFactory2 = new ComponentFactory2(profileSource);
        DependencyProvider timerSource = CachedProviders.provider(componentFactory2);
        this.timerProvider = timerSource;
        DependencyProvider hostProvider = store.getHostProvider(store);
        // ReservedHolder.get() and FutureProvider.get() are called on the classes themselves, not
        // taken from this component's inputs.
        ReservedHolder reservedHolder = ReservedHolder.get();
        ServiceFactory3 serviceFactory3 = new ServiceFactory3(profileSource, hostProvider, timerSource, reservedHolder);
        DependencyProvider gateSource = CachedProviders.provider(serviceFactory3);
        this.gateProvider = gateSource;
        DependencyProvider appContextProvider = store.getAppContextProvider(store);
        SinkFactory sinkFactory = new SinkFactory(appContextProvider, gateSource);
        DependencyProvider sinkSource = CachedProviders.provider(sinkFactory);
        this.sinkProvider = sinkSource;
        FutureProvider futureProvider = FutureProvider.get();
        CompositeSupplier compositeSupplier = new CompositeSupplier(gateSource, cacheSource, futureProvider);
        DependencyProvider scheduleSource = CachedProviders.provider(compositeSupplier);
        this.scheduleProvider = scheduleSource;
        DependencyProvider mainThreadProvider = store.getMainExecutorProvider(store);
        DependencyProvider configProvider = store.getConfigProvider(store);
        SetFactory setFactory = new SetFactory(cacheSource, sinkSource, mainThreadProvider, scheduleSource, configProvider);
        DependencyProvider pipelineSource = CachedProviders.provider(setFactory);
        this.pipelineProvider = pipelineSource;
        // The pipeline, shared and timer trio reappears in QueueFactory and JobFactory, each
        // producing its own cached provider.
        this.dispatchProvider = CachedProviders.provider(
                new DispatchFactory(this.pipelineProvider, SharedProvider.get(), this.timerProvider));
        // builder(individual provider count, collection provider count)
        ProviderSetBuilder sourceListBuilder = ProviderSetFactory.builder(1, 3);
        // One addProvider and three addCollectionProvider calls follow builder(1, 3). Every
        // builder in this constructor likewise gets exactly as many calls of each kind as its two
        // counts, so adding an entry means raising the matching count.
        sourceListBuilder.addCollectionProvider(ads.getSourceListeners(ads));
        sourceListBuilder.addCollectionProvider(ads.getSourceListenerSet(ads));
        sourceListBuilder.addProvider(this.commandProvider);
        // dispatchProvider is registered as a collection provider, whereas commandProvider is
        // registered individually.
        sourceListBuilder.addCollectionProvider(this.dispatchProvider);
        this.sourceList = sourceListBuilder.build();
        // The finished set feeds SourceFactory; sourceProvider is later read in getAdLoader and
        // wrapped by HostFactory.
        this.sourceProvider = CachedProviders.provider(new SourceFactory(this.sourceList));
        // noopProvider is paired with the store's main executor provider in FilterFactory,
        // RouteFactory, LookupFactory, FilterResolverFactory, BgResolverFactory, AuthFactory and
        // StorageFactory, and its value is also read in getAdLoader.
        this.noopProvider = CachedProviders.provider(NoopFactory.get());
        this.filterProvider = CachedProviders.provider(
                new FilterFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        // Like clockProvider, these two read from requestConfig and are stored without caching.
        this.foregroundProvider = new ForegroundSource(requestConfig);
        this.backgroundProvider = new BackgroundSource(requestConfig);
        // LoaderFactory takes backgroundProvider, so BackgroundSource must exist first;
        // loaderProvider is in turn one of BundleFactory's inputs.
        this.loaderProvider = CachedProviders.provider(new LoaderFactory(store.getAnalyticsProvider(store),
                store.getUploaderProvider(store), this.clockProvider, this.backgroundProvider,
                ads.getRequestInfoProvider(ads)));
        this.paramsListenerProvider = new ParamsListenerFactory(requestParams);
        this.paramsObserverProvider = new ParamsObserverFactory(requestParams);
        // BundleFactory draws on fourteen providers. bundleProvider is then paired with
        // SharedProvider.get() in WrappedBundleFactory, PendingHolderFactory, ScopeHandlerFactory,
        // SinkHandlerFactory and StorageHandlerFactory.
        this.bundleProvider = CachedProviders.provider(new BundleFactory(store.getAppContextProvider(store),
                SharedProvider.get(), store.getMainExecutorProvider(store), store.getSessionEventProvider(store),
                this.foregroundProvider, this.clockProvider, ads.getBundleSourceProvider(ads), this.loaderProvider,
                this.paramsListenerProvider, this.paramsObserverProvider, store.getSchedulerProvider(store),
                ads.getBundleOptionsProvider(ads), store.getDeviceProvider(store), ads.getRequestInfoProvider(ads)));
        this.wrappedBundleProvider = new WrappedBundleFactory(this.bundleProvider, SharedProvider.get());
        this.wrapperProvider = CachedProviders.provider(new WrapperFactory(store.getAppContextProvider(store),
                store.getStorageProvider(store), store.getSettingsProvider(store), this.foregroundProvider,
                this.clockProvider, store.getAnalyticsProvider(store)));
        this.adapterFactoryProvider = CachedProviders.provider(new AdapterFactoryModule(
                store.getAppContextProvider(store), store.getStorageProvider(store), this.foregroundProvider,
                this.clockProvider, store.getAnalyticsProvider(store), store.getTrackerProvider(store),
                ads.getAdapterOptionsProvider(ads)));
        // The trio of wrapperProvider, SharedProvider.get() and adapterFactoryProvider recurs in
        // ResolverFactory, SessionFactory and TaskFactory, each producing a separate cached
        // provider.
        this.interceptorProvider = CachedProviders.provider(
                new InterceptorFactory(this.wrapperProvider, SharedProvider.get(), this.adapterFactoryProvider));
        this.routeProvider = CachedProviders.provider(
                new RouteFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        this.lookupProvider = CachedProviders.provider(
                new LookupFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        // The secondary set combines the ads component's secondary listeners with lookupProvider
        // and feeds HolderFactory.
        ProviderSetBuilder secondaryListBuilder = ProviderSetFactory.builder(1, 1);
        secondaryListBuilder.addCollectionProvider(ads.getSecondaryListeners(ads));
        secondaryListBuilder.addProvider(this.lookupProvider);
        this.secondaryListSource = secondaryListBuilder.build();
        // HolderFactory takes the secondary set and clockProvider, and observerHolder pairs its
        // result with SharedProvider.get().
        this.holderProvider = CachedProviders.provider(new HolderFactory(this.secondaryListSource, this.clockProvider));
        this.observerHolder = new ObserverHolderFactory(this.holderProvider, SharedProvider.get());
        this.pendingHolder = new PendingHolderFactory(this.bundleProvider, SharedProvider.get());
        this.queueProvider = CachedProviders.provider(
                new QueueFactory(this.pipelineProvider, SharedProvider.get(), this.timerProvider));
        // streamProvider is shared by the event sink, report handler and renderer handler, each
        // built from requestParams and this provider.
        this.streamProvider = CachedProviders.provider(new StreamFactory(store.getAppContextProvider(store),
                this.paramsObserverProvider, this.clockProvider, store.getHostProvider(store), ConstantProvider.get()));
        this.eventSink = new EventSinkFactory(requestParams, this.streamProvider);
        // The module list mixes four ads-component sources with six of this component's providers;
        // queueProvider is the only one of those six added as a collection.
        ProviderSetBuilder moduleListBuilder = ProviderSetFactory.builder(7, 3);
        moduleListBuilder.addProvider(ads.getModuleListener(ads));
        moduleListBuilder.addProvider(ads.getModuleObserver(ads));
        moduleListBuilder.addCollectionProvider(ads.getModuleListeners(ads));
        moduleListBuilder.addCollectionProvider(ads.getModuleObservers(ads));
        moduleListBuilder.addProvider(this.interceptorProvider);
        moduleListBuilder.addProvider(this.routeProvider);
        moduleListBuilder.addProvider(this.observerHolder);
        moduleListBuilder.addProvider(this.pendingHolder);
        moduleListBuilder.addCollectionProvider(this.queueProvider);
        moduleListBuilder.addProvider(this.eventSink);
        this.moduleList = moduleListBuilder.build();
        this.moduleListProvider = CachedProviders.provider(new ModuleListenerFactory(this.moduleList));
        // nodeProvider feeds NodeHandlerFactory, LifecycleHandlerFactory, PrefsHandlerFactory and
        // JobHandlerFactory, each paired with requestParams, and getAdLoader also reads it for
        // node signals.
        this.nodeProvider = CachedProviders.provider(new NodeFactory(this.moduleListProvider, this.clockProvider,
                store.getSessionEventProvider(store), SharedProvider.get()));
        this.nodeHandler = new NodeHandlerFactory(requestParams, this.nodeProvider);
        this.dataHandler = new DataHandlerFactory(requestParams, store.getAppContextProvider(store),
                ads.getDataOptionsProvider(ads));
        this.readerHandler = new ReaderHandlerFactory(requestParams);
        // activityProvider is built after dataHandler and readerHandler because it takes both;
        // getAdLoader reads its state for the activity signal.
        this.activityProvider = CachedProviders.provider(new ActivityFactory(this.dataHandler,
                store.getAppContextProvider(store), store.getNetworkProvider(store), this.readerHandler,
                ConstantProvider.get()));
        this.gateHandler = new GateHandlerFactory(requestParams, this.activityProvider, SharedProvider.get());
        // In this set, nodeHandler is added as a collection, while the filter, wrapped bundle and
        // gate providers are added individually.
        ProviderSetBuilder interceptorListBuilder = ProviderSetFactory.builder(4, 3);
        interceptorListBuilder.addProvider(ads.getInterceptor(ads));
        interceptorListBuilder.addCollectionProvider(ads.getInterceptors(ads));
        interceptorListBuilder.addCollectionProvider(ads.getInterceptorGroup(ads));
        interceptorListBuilder.addProvider(this.filterProvider);
        interceptorListBuilder.addProvider(this.wrappedBundleProvider);
        interceptorListBuilder.addCollectionProvider(this.nodeHandler);
        interceptorListBuilder.addProvider(this.gateHandler);
        this.interceptorList = interceptorListBuilder.build();
        // chainProvider is read by both TokenFactory and ResultFactory.
        this.chainProvider = CachedProviders.provider(new ChainFactory(this.interceptorList));
        this.resolverProvider = CachedProviders.provider(
                new ResolverFactory(this.wrapperProvider, SharedProvider.get(), this.adapterFactoryProvider));
        this.filterResolverProvider = CachedProviders.provider(
                new FilterResolverFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        this.scopeHandler = new ScopeHandlerFactory(this.bundleProvider, SharedProvider.get());
        // Two single resolvers and two resolver collections come from the ads component, followed
        // by three of this component's providers.
        ProviderSetBuilder resolverListBuilder = ProviderSetFactory.builder(5, 2);
        resolverListBuilder.addProvider(ads.getResolver(ads));
        resolverListBuilder.addProvider(ads.getFallbackResolver(ads));
        resolverListBuilder.addCollectionProvider(ads.getResolvers(ads));
        resolverListBuilder.addCollectionProvider(ads.getFallbackResolvers(ads));
        resolverListBuilder.addProvider(this.resolverProvider);
        resolverListBuilder.addProvider(this.filterResolverProvider);
        resolverListBuilder.addProvider(this.scopeHandler);
        this.resolverList = resolverListBuilder.build();
        this.chainSourceProvider = CachedProviders.provider(new ChainSourceFactory(this.resolverList));
        this.cacheSourceProvider = CachedProviders.provider(
                new CacheSourceFactory(this.clockProvider, store.getUploaderProvider(store)));
        // The adapter set pairs the ads component's adapters with cacheHandler, which pairs
        // cacheSourceProvider with SharedProvider.get().
        this.cacheHandler = new CacheHandlerFactory(this.cacheSourceProvider, SharedProvider.get());
        ProviderSetBuilder adapterListBuilder = ProviderSetFactory.builder(1, 1);
        adapterListBuilder.addCollectionProvider(ads.getAdapters(ads));
        adapterListBuilder.addProvider(this.cacheHandler);
        this.adapterList = adapterListBuilder.build();
        this.adapterProvider = CachedProviders.provider(new AdapterProviderFactory(this.adapterList));
        this.bgResolverProvider = CachedProviders.provider(
                new BgResolverFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        // analyticsProvider, built over the ads listeners and bgResolverProvider, is the last
        // input of ResultFactory, separate from the store's analytics provider that ResultFactory
        // also takes.
        ProviderSetBuilder analyticsListBuilder = ProviderSetFactory.builder(1, 1);
        analyticsListBuilder.addCollectionProvider(ads.getAnalyticsListeners(ads));
        analyticsListBuilder.addProvider(this.bgResolverProvider);
        this.analyticsList = analyticsListBuilder.build();
        this.analyticsProvider = CachedProviders.provider(new AnalyticsFactory(this.analyticsList));
        // DispatcherFactory takes the same helper and requestProvider pair that CompletionTimer
        // took for commandProvider.
        this.dispatcherProvider = CachedProviders.provider(new DispatcherFactory(this.helper, this.requestProvider));
        this.sinkHandler = new SinkHandlerFactory(this.bundleProvider, SharedProvider.get());
        this.reportHandler = new ReportHandlerFactory(requestParams, this.streamProvider);
        this.configHandler = new ConfigHandlerFactory(requestParams, ads.getSignalsProvider(ads),
                store.getHostProvider(store), this.clockProvider, ads.getDataOptionsProvider(ads));
        // The plugin list takes seven entries from the ads component and four of this component's
        // providers, all four added individually.
        ProviderSetBuilder pluginListBuilder = ProviderSetFactory.builder(8, 3);
        pluginListBuilder.addProvider(ads.getPlugin(ads));
        pluginListBuilder.addProvider(ads.getSecondaryPlugin(ads));
        pluginListBuilder.addProvider(ads.getExtraPlugin(ads));
        pluginListBuilder.addCollectionProvider(ads.getPlugins(ads));
        pluginListBuilder.addCollectionProvider(ads.getSecondaryPlugins(ads));
        pluginListBuilder.addCollectionProvider(ads.getExtraPlugins(ads));
        pluginListBuilder.addProvider(ads.getOptionalPlugin(ads));
        pluginListBuilder.addProvider(this.dispatcherProvider);
        pluginListBuilder.addProvider(this.sinkHandler);
        pluginListBuilder.addProvider(this.reportHandler);
        pluginListBuilder.addProvider(this.configHandler);
        this.pluginList = pluginListBuilder.build();
        this.pluginProvider = CachedProviders.provider(new PluginFactory(this.pluginList));
        // tokenProvider depends on chainProvider, so the interceptor chain must exist before the
        // renderer list is built.
        this.tokenProvider = CachedProviders.provider(new TokenFactory(this.chainProvider));
        this.tokenHandler = new TokenHandlerFactory(this.helper, this.tokenProvider);
        this.authProvider = CachedProviders.provider(
                new AuthFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        this.rendererHandler = new RendererHandlerFactory(requestParams, this.streamProvider);
        ProviderSetBuilder rendererListBuilder = ProviderSetFactory.builder(3, 1);
        rendererListBuilder.addCollectionProvider(ads.getRenderers(ads));
        rendererListBuilder.addProvider(this.tokenHandler);
        rendererListBuilder.addProvider(this.authProvider);
        rendererListBuilder.addProvider(this.rendererHandler);
        this.rendererList = rendererListBuilder.build();
        this.rendererProvider = CachedProviders.provider(new RendererFactory(this.rendererList));
        // The tracker set has no individual providers, only the ads component's tracker
        // collection.
        ProviderSetBuilder trackerListBuilder = ProviderSetFactory.builder(0, 1);
        trackerListBuilder.addCollectionProvider(ads.getTrackers(ads));
        this.trackerList = trackerListBuilder.build();
        this.trackerProvider = CachedProviders.provider(new TrackerFactory(this.trackerList));
        this.sessionProvider = CachedProviders.provider(
                new SessionFactory(this.wrapperProvider, SharedProvider.get(), this.adapterFactoryProvider));
        this.lifecycleHandler = new LifecycleHandlerFactory(requestParams, this.nodeProvider);
        // The lifecycle set pairs sessionProvider with lifecycleHandler, which is added as a
        // collection.
        ProviderSetBuilder lifecycleListBuilder = ProviderSetFactory.builder(1, 1);
        lifecycleListBuilder.addProvider(this.sessionProvider);
        lifecycleListBuilder.addCollectionProvider(this.lifecycleHandler);
        this.lifecycleList = lifecycleListBuilder.build();
        this.lifecycleProvider = CachedProviders.provider(new LifecycleFactory(this.lifecycleList));
        this.storageProvider = CachedProviders.provider(
                new StorageFactory(this.noopProvider, store.getMainExecutorProvider(store)));
        this.storageHandler = new StorageHandlerFactory(this.bundleProvider, SharedProvider.get());
        this.prefsHandler = new PrefsHandlerFactory(requestParams, this.nodeProvider);
        // networkProvider feeds both networkHandler and auditHandler, and getAdLoader reads its
        // state for the network signal.
        this.networkProvider = CachedProviders.provider(
                new NetworkFactory(store.getAppContextProvider(store), ads.getRequestInfoProvider(ads)));
        this.networkHandler = new NetworkHandlerFactory(requestParams, this.networkProvider);
        ProviderSetBuilder networkListBuilder = ProviderSetFactory.builder(3, 2);
        networkListBuilder.addCollectionProvider(ads.getNetworkListeners(ads));
        networkListBuilder.addProvider(this.storageProvider);
        networkListBuilder.addProvider(this.storageHandler);
        networkListBuilder.addCollectionProvider(this.prefsHandler);
        networkListBuilder.addProvider(this.networkHandler);
        this.networkList = networkListBuilder.build();
        // urlHandler wraps the network set and goes, together with the single-entry task set, into
        // SchedulerFactory, whose value getAdLoader passes last to AdLoadTasks.create.
        this.urlHandler = new UrlHandlerFactory(this.networkList);
        this.taskProvider = CachedProviders.provider(
                new TaskFactory(this.wrapperProvider, SharedProvider.get(), this.adapterFactoryProvider));
        ProviderSetBuilder taskListBuilder = ProviderSetFactory.builder(1, 0);
        taskListBuilder.addProvider(this.taskProvider);
        this.taskList = taskListBuilder.build();
        this.schedulerProvider = CachedProviders.provider(new SchedulerFactory(this.urlHandler, this.taskList,
                SharedProvider.get(), store.getSessionEventProvider(store)));
        this.jobProvider = CachedProviders.provider(
                new JobFactory(this.pipelineProvider, SharedProvider.get(), this.timerProvider));
        this.jobHandler = new JobHandlerFactory(requestParams, this.nodeProvider);
        // All three job entries are collections, so the counts are zero and three.
        ProviderSetBuilder jobListBuilder = ProviderSetFactory.builder(0, 3);
        jobListBuilder.addCollectionProvider(ads.getJobListeners(ads));
        jobListBuilder.addCollectionProvider(this.jobProvider);
        jobListBuilder.addCollectionProvider(this.jobHandler);
        this.jobList = jobListBuilder.build();
        // The ads signals provider feeds ServiceFactory4, BridgeFactory, BridgeHandlerFactory,
        // MetricsFactory and ConfigHandlerFactory, and getAdLoader reads it as the Context.
        this.bridgeProvider = CachedProviders.provider(
                new BridgeFactory(ads.getSignalsProvider(ads), this.jobList, this.clockProvider));
        // bridgeHandler is cached and given to both MetricsFactory and ResultFactory, so both
        // receive the same provider.
        this.bridgeHandler = CachedProviders.provider(new BridgeHandlerFactory(this.listenerHelper,
                ads.getSignalsProvider(ads), store.getHostProvider(store), this.clockProvider,
                store.getLifecycleProvider(store)));
        // MetricsFactory receives appModule, the one AppModule created in this constructor.
        this.metricsProvider = CachedProviders.provider(
                new MetricsFactory(this.appModule, ads.getSignalsProvider(ads), this.bridgeHandler));
        // metricsHandler pairs requestParams with the store's main executor provider, not with
        // nodeProvider or streamProvider.
        this.metricsHandler = new MetricsHandlerFactory(requestParams, store.getMainExecutorProvider(store));
        ProviderSetBuilder metricsListBuilder = ProviderSetFactory.builder(1, 1);
        metricsListBuilder.addCollectionProvider(ads.getMetricsListeners(ads));
        metricsListBuilder.addProvider(this.metricsHandler);
        this.metricsList = metricsListBuilder.build();
        this.metricsSinkProvider = CachedProviders.provider(new MetricsSinkFactory(this.metricsList));
        // ResultFactory is built from seventeen providers, so it comes after all of them,
        // including metricsSinkProvider and analyticsProvider; getResultHandler returns its value.
        this.resultProvider = CachedProviders.provider(new ResultFactory(this.chainSourceProvider, this.chainProvider,
                ads.getResultOptionsProvider(ads), this.rendererProvider, ads.getResultConfigProvider(ads),
                store.getMainExecutorProvider(store), this.bridgeProvider, this.pipelineProvider, this.metricsProvider,
                this.bridgeHandler, store.getSchedulerProvider(store), this.metricsSinkProvider,
                store.getAnalyticsProvider(store), store.getUploaderProvider(store), store.getSettingsProvider(store),
                store.getTrackerProvider(store), this.analyticsProvider));
        // This field is separate from the local hostProvider taken from the store earlier. It
        // wraps HostFactory over sourceProvider and reaches the audit set as a collection through
        // HostHandlerFactory.
        this.hostProvider = CachedProviders.provider(new HostFactory(this.sourceProvider));
        this.hostHandler = new HostHandlerFactory(this.hostProvider);
        this.auditHandler = new AuditHandlerFactory(requestParams, this.networkProvider);
        ProviderSetBuilder auditListBuilder = ProviderSetFactory.builder(1, 1);
        auditListBuilder.addCollectionProvider(this.hostHandler);
        auditListBuilder.addProvider(this.auditHandler);
        this.auditList = auditListBuilder.build();
        this.auditProvider = CachedProviders.provider(new AuditFactory(this.auditList));
        // Built last because it takes rendererProvider and auditProvider; getRootHandler returns
        // its value.
        this.rootProvider = CachedProviders.provider(new RootFactory(this.rendererProvider, this.auditProvider));
    }

    /**
     * Each call reads requestConfig and requestParams afresh and takes everything else from
     * providers built in the constructor, assembling an AdLoadRequest, a LoadEnvironment and a
     * signal collection for AdLoadTasks.create.
     */
    @Override
    public final AdLoadTask getAdLoader() {
        RequestCallback callback = this.requestConfig.getRequestCallback();
        Checks2.checkNotNull(callback);
        RequestTarget target = this.requestConfig.getRequestTarget();
        Checks2.checkNotNull(target);
        SourceRegistry sources = (SourceRegistry) this.sourceProvider.get();
        PluginRegistry plugins = (PluginRegistry) this.pluginProvider.get();
        RequestSnapshot snapshot = this.moduleProvider.getRequestComponent(this.moduleProvider).snapshot();
        // The target is read from requestConfig again and checked again, this time for the
        // RequestContext; the callback is likewise read again further down for the
        // LoadEnvironment.
        RequestTarget contextTarget = this.requestConfig.getRequestTarget();
        Checks2.checkNotNull(contextTarget);
        String requestId = this.requestConfig.getRequestId();
        FormatInfo format = (FormatInfo) this.moduleProvider.getFormatProvider(this.moduleProvider).get();
        RequestExtras extras = this.requestConfig.getRequestExtras();
        String requestTag = (String) this.moduleProvider.getRequestTagProvider(this.moduleProvider).get();
        RequestContext requestContext = new RequestContext(contextTarget, requestId, format, extras, requestTag);
        NoopListener noopListener = (NoopListener) this.noopProvider.get();
        // This builder receives the signals from RequestSignals.from on the request component,
        // then the module's request signal; the set returned by À is wrapped by SignalSets.of.
        com.google.android.gms.internal.ads.u39b signalBuilder = zzfvs.zzj(2);
        signalBuilder.º(RequestSignals.from(this.moduleProvider.getRequestComponent(this.moduleProvider)));
        signalBuilder.µ(this.moduleProvider.getRequestSignal(this.moduleProvider));
        SignalSet signals = SignalSets.of(signalBuilder.À());
        AdLoadRequest loadRequest = new AdLoadRequest(callback, target, sources, plugins, snapshot, requestContext,
                noopListener, signals);
        // The ads component's signals provider is read here as the Context for the task.
        Context context = (Context) this.moduleProvider.getSignalsProvider(this.moduleProvider).get();
        RequestInfo requestInfo = this.requestParams.getRequestInfo();
        int mode = this.adLoaderListener.getMode();
        SettingsInfo settingsInfo = (SettingsInfo) this.parentComponent.getSettingsProvider(this.parentComponent).get();
        RequestCallback environmentCallback = this.requestConfig.getRequestCallback();
        Checks2.checkNotNull(environmentCallback);
        TrackerInfo trackerInfo = (TrackerInfo) this.parentComponent.getTrackerProvider(this.parentComponent).get();
        LoadEnvironment environment = new LoadEnvironment(settingsInfo, environmentCallback, trackerInfo);
        StreamSettings streamSettings = this.requestParams.getStreamSettings();
        Checks2.checkNotNull(streamSettings);
        // This second builder receives the node signal set derived from nodeProvider's state, then
        // single signals from the activity and network states; the node set is checked before it
        // is added.
        com.google.android.gms.internal.ads.u39b stateBuilder = zzfvs.zzj(3);
        Set nodeSignals = this.requestParams.getNodeSignals((NodeState) this.nodeProvider.get());
        Checks2.checkNotNull(nodeSignals);
        stateBuilder.º(nodeSignals);
        stateBuilder.µ(RequestParams.activitySignal((ActivityState) this.activityProvider.get()));
        stateBuilder.µ(RequestParams.networkSignal((NetworkState) this.networkProvider.get()));
        zzfvs states = stateBuilder.À();
        // The scheduler state comes from the provider built on the url handler and the task set.
        return AdLoadTasks.create(loadRequest, context, requestInfo, mode, environment, streamSettings,
                new SignalCollection(states), (SchedulerState) this.schedulerProvider.get());
    }

    /**
     * Returns the value of the provider built over the module list; like the other getters, it
     * depends on the graph the constructor finished building.
     */
    @Override
    public final ModuleListener getModuleListener() {
        return (ModuleListener) this.moduleListProvider.get();
    }

    @Override
    public final RootHandler getRootHandler() {
        return (RootHandler) this.rootProvider.get();
    }

    @Override
    public final ResultHandler getResultHandler() {
        return (ResultHandler) this.resultProvider.get();
    }
}
