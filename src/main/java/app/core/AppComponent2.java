/*
 * Builds and holds an object graph of Provider4 instances. The constructor wires each provider
 * from module objects or from providers assigned before it, so the assignment order follows the
 * dependencies. Most providers are wrapped with DoubleCheckProvider.provider, networkProvider with
 * SingleCheckProvider.provider, and the rest are left as plain factories. Getter overrides return
 * a provider's get() cast to the expected type. Each create method builds a new child component
 * bound to this instance. Static package-private accessors hand a given component's module and
 * providers to other classes in the package.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Overrides the accessors and factory methods of AdEvent2; every field is final and is set once in
 * the constructor.
 */
final class AppComponent2 extends AdEvent2 {
    /**
     * Holds this same instance; it is passed to every child component and wrapped by
     * componentProvider, so providers can receive the component itself.
     */
    private final AppComponent2 self;
    /**
     * Several factories take the module directly, including the context, package info, storage,
     * dispatcher, handler and log factories, and getAppModule exposes it to the package.
     */
    private final AdContextProvider appModule;
    /**
     * Wraps configHolder2; together with executorServiceProvider it feeds networkProvider.
     */
    private final Provider4 configHolderProvider;
    /**
     * Shared by the data source, session, uploader and overlay providers, so changing how it is
     * built or wrapped affects all four.
     */
    private final Provider4 networkProvider;
    /**
     * Unwrapped data source factory; cachedDataSourceProvider is the same factory passed through
     * DoubleCheckProvider.provider, and requestBuilderProvider receives only that wrapped form.
     */
    private final Provider4 dataSourceProvider;
    private final Provider4 cachedDataSourceProvider;
    /**
     * Built straight from appModule and used as an input by most other factories in the
     * constructor.
     */
    private final Provider4 appContextProvider;
    private final Provider4 packageInfoProvider;
    /**
     * Combines the context and package info providers; the request builder, device info and
     * session providers depend on it.
     */
    private final Provider4 lifecycleProvider;
    private final Provider4 requestBuilderProvider;
    private final Provider4 deviceInfoProvider;
    private final Provider4 clockProvider;
    private final Provider4 schedulerProvider;
    /**
     * Built from the request builder, device info and scheduler providers; the event, web view,
     * overlay and signals chains depend on it, and getSignalProviderImpl returns its value.
     */
    private final Provider4 signalProvider;
    private final Provider4 mainExecutorProvider;
    private final Provider4 backgroundExecutorProvider;
    /**
     * Declared after many other fields but assigned second in the constructor, because
     * NetworkFactory needs it.
     */
    private final Provider4 executorServiceProvider;
    private final Provider4 configProvider;
    private final Provider4 adapterProvider;
    private final Provider4 identifierProvider;
    private final Provider4 repositoryProvider;
    private final Provider4 trackProvider;
    private final Provider4 messageProvider;
    private final Provider4 storageProvider;
    private final Provider4 dispatcherProvider;
    /**
     * Feeds the session manager, session event, signals, controller and uploader-related chains,
     * so it must be assigned before any of them.
     */
    private final Provider4 sessionProvider;
    private final Provider4 sessionManagerProvider;
    private final Provider4 eventProvider;
    private final Provider4 callbackProvider;
    /**
     * Built from a set builder that is given only callbackProvider; sourceListProvider wraps it
     * for loaderProvider.
     */
    private final Provider4 listProvider;
    private final Provider4 sourceListProvider;
    /**
     * Feeds the loader, renderer, uploader, cookie and window providers; getCache returns its
     * value cast to AdManagerImpl.
     */
    private final Provider4 cacheProvider;
    /**
     * Takes ten inputs, so every one of them, including cacheProvider and sourceListProvider, must
     * be assigned before it.
     */
    private final Provider4 loaderProvider;
    private final Provider4 eventBusProvider;
    private final Provider4 timerProvider;
    private final Provider4 bundleProvider;
    private final Provider4 preferencesProvider;
    private final Provider4 fileProvider;
    private final Provider4 resourceProvider;
    private final Provider4 dataStoreProvider;
    /**
     * Takes seven inputs, one of which is resourceProvider, which itself depends on
     * loaderProvider; getSettings returns its value as a SettingsStore.
     */
    private final Provider4 settingsProvider;
    private final Provider4 reporterProvider;
    /**
     * Takes twelve inputs and has no static accessor; it is reached only through getRenderer.
     */
    private final Provider4 rendererProvider;
    /**
     * Wraps this.self so the signals and adapter list providers can receive the whole component as
     * a dependency.
     */
    private final Provider4 componentProvider;
    private final Provider4 handlerProvider;
    private final Provider4 clientProvider;
    private final Provider4 analyticsProvider;
    private final Provider4 uploaderProvider;
    private final Provider4 sessionEventProvider;
    private final Provider4 webViewProvider;
    private final Provider4 viewProvider;
    private final Provider4 signalsProvider;
    private final Provider4 controllerProvider;
    private final Provider4 overlayProvider;
    private final Provider4 schedulerFactoryProvider;
    private final Provider4 logProvider;
    private final Provider4 logSinkProvider;
    private final Provider4 sessionRequestProvider;
    private final Provider4 metricsProvider;
    private final Provider4 randomProvider;
    private final Provider4 localeProvider;
    private final Provider4 bannerProvider;
    private final Provider4 formatProvider;
    private final Provider4 interstitialStoreProvider;
    private final Provider4 interstitialProvider;
    private final Provider4 rewardProvider;
    private final Provider4 permissionProvider;
    private final Provider4 deviceProvider;
    private final Provider4 clientConfigProvider;
    private final Provider4 versionProvider;
    private final Provider4 adapterListProvider;
    private final Provider4 cookieProvider;
    private final Provider4 tokenProvider;
    private final Provider4 tagProvider;
    private final Provider4 windowProvider;
    private final Provider4 sdkConfigProvider;
    private final Provider4 fetcherProvider;
    private final Provider4 hostProvider;
    private final Provider4 urlProvider;
    private final Provider4 storageWrapperProvider;
    private final Provider4 lookupProvider;
    private final Provider4 cleanupProvider;

    /**
     * configHolder2 feeds five providers directly: configHolderProvider, clientProvider,
     * clientConfigProvider, tagProvider and sdkConfigProvider. adapterModule feeds the adapter and
     * event bus providers, configModule feeds configProvider, and noOpHolder3 feeds
     * windowProvider.
     */
    AppComponent2(AdContextProvider appModule, ConfigHolder2 configHolder2, NoOpHolder3 noOpHolder3, AdapterModule adapterModule, ConfigModule configModule, ConstantsHolder4 constantsHolder4) {
        super();
        // Assigned before any provider, so the InstanceProvider.create(this.self) call further
        // down captures a non-null reference.
        this.self = this;
        this.appModule = appModule;
        this.configHolderProvider = new ProviderFactory19(configHolder2);
        // Must come before networkProvider, since NetworkFactory takes it as an argument.
        this.executorServiceProvider = DoubleCheckProvider.provider(new ExecutorServiceFactory(appModule));
        // Uses SingleCheckProvider.provider, unlike the DoubleCheckProvider.provider wrapping on
        // the neighbouring lines.
        this.networkProvider = SingleCheckProvider.provider(new NetworkFactory(this.configHolderProvider, this.executorServiceProvider));
        // This local source is used only by DataSourceFactory; later lines call
        // ExecutorSource.create() again for each factory that needs one.
        ExecutorSource executorSource = ExecutorSource.create();
        this.dataSourceProvider = new DataSourceFactory(executorSource, this.networkProvider);
        // The wrapped form of the factory on the line above; both forms are kept as fields.
        this.cachedDataSourceProvider = DoubleCheckProvider.provider(this.dataSourceProvider);
        this.appContextProvider = new ContextProvider4(appModule);
        this.packageInfoProvider = new AdProvider(appModule);
        this.lifecycleProvider = new ConfigProvider3(this.appContextProvider, this.packageInfoProvider);
        // The request builder and device info providers each get a ClockSource from a separate
        // create call, and the session provider gets a third one inline.
        ClockSource requestClockSource = ClockSource.create();
        this.requestBuilderProvider = DoubleCheckProvider.provider(new CompositeFactoryProvider(this.cachedDataSourceProvider, requestClockSource, this.lifecycleProvider));
        ClockSource deviceClockSource = ClockSource.create();
        this.deviceInfoProvider = new SessionFactory4(deviceClockSource, this.lifecycleProvider);
        // Feeds ScheduledExecutorProvider, whose wrapped result schedulerProvider serves the
        // signal, loader, signals and fetcher providers, plus createTaskRunner and
        // getScheduledExecutor.
        this.clockProvider = DoubleCheckProvider.provider(DefaultFactory2.create());
        this.schedulerProvider = DoubleCheckProvider.provider(new ScheduledExecutorProvider(this.clockProvider));
        this.signalProvider = DoubleCheckProvider.provider(new SignalFactory(this.requestBuilderProvider, this.deviceInfoProvider, this.schedulerProvider));
        // getMainExecutor returns this provider's value and getTaskQueue returns
        // backgroundExecutorProvider's value.
        this.mainExecutorProvider = DoubleCheckProvider.provider(SchedulerSupplier.create());
        this.backgroundExecutorProvider = DoubleCheckProvider.provider(AppSetIdSupplier.create());
        this.configProvider = DoubleCheckProvider.provider(new ConfigFactory(configModule));

        // Left unwrapped; the repository and renderer providers both take it.
        this.adapterProvider = new AdapterFactory(adapterModule, this.appContextProvider);
        this.identifierProvider = DoubleCheckProvider.provider(IdentifierFactory.create());
        // Combines the adapter and identifier providers; the track, loader, renderer and version
        // providers depend on it.
        this.repositoryProvider = DoubleCheckProvider.provider(new RepositoryFactory(this.adapterProvider, this.identifierProvider));

        this.trackProvider = DoubleCheckProvider.provider(new app.core.SessionProvider2(appModule, this.repositoryProvider));
        this.messageProvider = DoubleCheckProvider.provider(new MessageFactory(ExecutorSource.create()));

        this.storageProvider = new StorageFactory(appModule);
        this.dispatcherProvider = DoubleCheckProvider.provider(new DispatcherFactory(appModule));
        this.sessionProvider = DoubleCheckProvider.provider(new ReportProvider(ExecutorSource.create(), this.networkProvider, this.lifecycleProvider, ClockSource.create()));
        // Combines the dispatcher and session providers and is one of loaderProvider's inputs.
        this.sessionManagerProvider = DoubleCheckProvider.provider(new KeyedValueFactory(this.dispatcherProvider, this.sessionProvider));
        // The event provider, from dispatcher and signal, feeds callbackProvider, which is the
        // only entry placed into the set builder below.
        this.eventProvider = DoubleCheckProvider.provider(new EventFactory(this.dispatcherProvider, this.signalProvider));
        this.callbackProvider = DoubleCheckProvider.provider(new CollectorSetProvider(this.eventProvider, ExecutorSource.create()));
        // The builder gets one provider before build(), and the resulting listProvider is the only
        // input to SourceListFactory.
        SetProviderBuilder builder = SetProviderFactory.builder(0, 1);
        builder.addProvider(this.callbackProvider);
        this.listProvider = builder.build();
        this.sourceListProvider = new SourceListFactory(this.listProvider);
        // Must precede loaderProvider, which takes it as its last argument.
        this.cacheProvider = DoubleCheckProvider.provider(new CacheFactory(this.appContextProvider, this.packageInfoProvider, this.identifierProvider, CacheInputFactory.create(), CacheParamFactory.create()));
        // Placed after every one of its ten dependencies, from mainExecutorProvider through
        // cacheProvider.
        this.loaderProvider = DoubleCheckProvider.provider(new LoaderFactory(this.mainExecutorProvider, this.appContextProvider, this.storageProvider, ExecutorSource.create(), this.repositoryProvider, this.schedulerProvider, this.sessionManagerProvider, this.packageInfoProvider, this.sourceListProvider, this.cacheProvider));
        this.eventBusProvider = DoubleCheckProvider.provider(new EventBusFactory(adapterModule));
        this.timerProvider = DoubleCheckProvider.provider(new TimerFactory(ExecutorSource.create()));
        this.bundleProvider = DoubleCheckProvider.provider(new BundleFactory(this.appContextProvider, this.packageInfoProvider));
        this.preferencesProvider = DoubleCheckProvider.provider(new ContextProvider(this.appContextProvider));
        this.fileProvider = DoubleCheckProvider.provider(new ServiceContextProvider(this.appContextProvider));

        // Depends on loaderProvider, so it cannot move above it; settingsProvider in turn depends
        // on it.
        this.resourceProvider = DoubleCheckProvider.provider(new ResourceFactory(this.loaderProvider, this.identifierProvider));
        this.dataStoreProvider = DoubleCheckProvider.provider(new DataStoreFactory(this.appContextProvider, this.bundleProvider, ExecutorSource.create()));
        // Receives the bundle, preferences, file, context, package info, resource and data store
        // providers, all assigned on the lines above.
        this.settingsProvider = DoubleCheckProvider.provider(new ServiceFactory(this.bundleProvider, this.preferencesProvider, this.fileProvider, this.appContextProvider, this.packageInfoProvider, this.resourceProvider, this.dataStoreProvider));
        // Left unwrapped, and passed to rendererProvider.
        this.reporterProvider = new LazyProvider(appModule);
        // The last and widest provider of this group: twelve inputs, all assigned above.
        this.rendererProvider = DoubleCheckProvider.provider(new RendererFactory(this.appContextProvider, this.packageInfoProvider, this.repositoryProvider, this.trackProvider, this.messageProvider, this.loaderProvider, this.eventBusProvider, this.timerProvider, this.settingsProvider, this.reporterProvider, this.cacheProvider, this.adapterProvider));

        // Created only after self is set; signalsProvider and adapterListProvider take it.
        this.componentProvider = InstanceProvider.create(this.self);
        this.handlerProvider = DoubleCheckProvider.provider(new HandlerFactory(appModule));
        this.clientProvider = new ModuleProvider(configHolder2);
        this.analyticsProvider = DoubleCheckProvider.provider(new AnalyticsFactory(this.appContextProvider, ExecutorSource.create()));
        this.uploaderProvider = DoubleCheckProvider.provider(new SessionProviderFactory2(this.appContextProvider, ExecutorSource.create(), this.networkProvider, this.cacheProvider));
        this.sessionEventProvider = DoubleCheckProvider.provider(new HandlerProvider(this.sessionProvider, ExecutorSource.create()));
        // Takes ten inputs, including signalProvider and the uploader and session event providers
        // built just before it; viewProvider wraps it next.
        this.webViewProvider = DoubleCheckProvider.provider(new WebViewFactory(this.appContextProvider, this.mainExecutorProvider, this.handlerProvider, this.packageInfoProvider, this.clientProvider, WebViewSettingsFactory.create(), this.analyticsProvider, this.uploaderProvider, this.sessionEventProvider, this.signalProvider));
        this.viewProvider = DoubleCheckProvider.provider(new PairProvider2(this.webViewProvider, ExecutorSource.create()));
        // Comes after viewProvider because it takes it, along with componentProvider, scheduler,
        // session, uploader and package info.
        this.signalsProvider = DoubleCheckProvider.provider(new ProviderFactory15(this.componentProvider, this.appContextProvider, this.handlerProvider, this.viewProvider, ExecutorSource.create(), this.schedulerProvider, this.sessionProvider, this.uploaderProvider, this.packageInfoProvider));
        // Built from sessionProvider alone; getSignalGenerator returns its value cast to ua3.
        this.controllerProvider = DoubleCheckProvider.provider(new ControllerFactory(this.sessionProvider));
        this.overlayProvider = DoubleCheckProvider.provider(new OverlayFactory(this.appContextProvider, this.analyticsProvider, this.networkProvider, this.sessionEventProvider, this.signalProvider));
        this.schedulerFactoryProvider = DoubleCheckProvider.provider(TaskSchedulerFactory.create());
        this.logProvider = DoubleCheckProvider.provider(new ProviderFactory10(appModule));
        // Both this provider and metricsProvider pair appModule with logProvider and are left
        // unwrapped.
        this.logSinkProvider = new LogSinkFactory(appModule, this.logProvider);
        this.sessionRequestProvider = DoubleCheckProvider.provider(new SessionRequestFactory(this.configProvider));
        this.metricsProvider = new ProviderAdapter2(appModule, this.logProvider);
        this.randomProvider = DoubleCheckProvider.provider(RandomFactory.create());
        this.localeProvider = new AdSessionProvider(ExecutorSource.create(), this.appContextProvider);
        // Combines the unwrapped locale provider with configProvider; interstitialProvider follows
        // the same pattern with interstitialStoreProvider.
        this.bannerProvider = DoubleCheckProvider.provider(new CompositeProvider4(this.localeProvider, this.configProvider));
        this.formatProvider = DoubleCheckProvider.provider(FormatFactory.create());
        this.interstitialStoreProvider = new InterstitialStoreFactory(ExecutorSource.create(), this.appContextProvider);
        this.interstitialProvider = DoubleCheckProvider.provider(new HqProvider(this.interstitialStoreProvider, this.configProvider));
        this.rewardProvider = DoubleCheckProvider.provider(new RewardFactory(this.configProvider));
        this.permissionProvider = new SupplierAdapter2(this.appContextProvider);
        this.deviceProvider = DoubleCheckProvider.provider(ProviderFactory5.create());
        this.clientConfigProvider = new ClientConfigFactory(configHolder2);
        this.versionProvider = DoubleCheckProvider.provider(new VersionFactory(appModule, this.repositoryProvider));
        this.adapterListProvider = new ProviderWrapper2(appModule, this.componentProvider);
        this.cookieProvider = new SdkConstantsProvider(this.appContextProvider, this.cacheProvider);
        this.tokenProvider = DoubleCheckProvider.provider(SingletonHolder5.create());
        this.tagProvider = new TagFactory(configHolder2);
        this.windowProvider = DoubleCheckProvider.provider(new AdManagerProvider(noOpHolder3, this.appContextProvider, this.packageInfoProvider, this.cacheProvider));
        this.sdkConfigProvider = new SdkConfigFactory(configHolder2);
        // Left unwrapped and combines schedulerProvider with configProvider.
        this.fetcherProvider = new SchedulerProvider(this.schedulerProvider, this.configProvider);
        this.hostProvider = DoubleCheckProvider.provider(ConfigProvider8.create());
        this.urlProvider = DoubleCheckProvider.provider(UrlFactory.create());
        this.storageWrapperProvider = DoubleCheckProvider.provider(new StorageWrapperFactory(this.appContextProvider));
        this.lookupProvider = DoubleCheckProvider.provider(LookupFactory.create());
        this.cleanupProvider = DoubleCheckProvider.provider(new CleanupFactory(this.appContextProvider));

    }

    /**
     * Returns a new TaskRunner on every call from the scheduler and config provider values; a
     * value of an unexpected type throws ClassCastException at the cast.
     */
    @Override
    public final TaskRunner createTaskRunner() {
        ScheduledExecutorService sch = (ScheduledExecutorService) this.schedulerProvider.get();
        AdConfig cf = (AdConfig) this.configProvider.get();
        return new TaskRunner(sch, cf);
    }

    /**
     * One accessor per exposed field lets other classes in the package read a given component's
     * module and providers; rendererProvider, overlayProvider, controllerProvider and
     * signalsProvider have no accessor.
     */
    static AdContextProvider getAppModule(AppComponent2 x) {
        return x.appModule;
    }
    static Provider4 getMetricsProvider(AppComponent2 x) {
        return x.metricsProvider;
    }
    static Provider4 getLoaderProvider(AppComponent2 x) {
        return x.loaderProvider;
    }
    static Provider4 getFormatProvider(AppComponent2 x) {
        return x.formatProvider;
    }
    static Provider4 getComponentProvider(AppComponent2 x) {
        return x.componentProvider;
    }
    static Provider4 getPermissionProvider(AppComponent2 x) {
        return x.permissionProvider;
    }
    static Provider4 getInterstitialProvider(AppComponent2 x) {
        return x.interstitialProvider;
    }
    static Provider4 getBannerProvider(AppComponent2 x) {
        return x.bannerProvider;
    }
    static Provider4 getMainExecutorProvider(AppComponent2 x) {
        return x.mainExecutorProvider;
    }
    static Provider4 getIdentifierProvider(AppComponent2 x) {
        return x.identifierProvider;
    }
    static Provider4 getTimerProvider(AppComponent2 x) {
        return x.timerProvider;
    }
    static Provider4 getCleanupProvider(AppComponent2 x) {
        return x.cleanupProvider;
    }
    static Provider4 getSchedulerFactoryProvider(AppComponent2 x) {
        return x.schedulerFactoryProvider;
    }
    static Provider4 getSessionEventProvider(AppComponent2 x) {
        return x.sessionEventProvider;
    }
    static Provider4 getSessionProvider(AppComponent2 x) {
        return x.sessionProvider;
    }
    static Provider4 getSessionRequestProvider(AppComponent2 x) {
        return x.sessionRequestProvider;
    }
    static Provider4 getRepositoryProvider(AppComponent2 x) {
        return x.repositoryProvider;
    }
    static Provider4 getDeviceProvider(AppComponent2 x) {
        return x.deviceProvider;
    }
    static Provider4 getStorageWrapperProvider(AppComponent2 x) {
        return x.storageWrapperProvider;
    }
    static Provider4 getHostProvider(AppComponent2 x) {
        return x.hostProvider;
    }
    static Provider4 getAnalyticsProvider(AppComponent2 x) {
        return x.analyticsProvider;
    }
    static Provider4 getBackgroundExecutorProvider(AppComponent2 x) {
        return x.backgroundExecutorProvider;
    }
    static Provider4 getUrlProvider(AppComponent2 x) {
        return x.urlProvider;
    }
    static Provider4 getLookupProvider(AppComponent2 x) {
        return x.lookupProvider;
    }
    static Provider4 getLogSinkProvider(AppComponent2 x) {
        return x.logSinkProvider;
    }
    static Provider4 getUploaderProvider(AppComponent2 x) {
        return x.uploaderProvider;
    }
    static Provider4 getClientProvider(AppComponent2 x) {
        return x.clientProvider;
    }
    static Provider4 getLogProvider(AppComponent2 x) {
        return x.logProvider;
    }
    static Provider4 getTokenProvider(AppComponent2 x) {
        return x.tokenProvider;
    }
    static Provider4 getConfigProvider(AppComponent2 x) {
        return x.configProvider;
    }
    static Provider4 getAppContextProvider(AppComponent2 x) {
        return x.appContextProvider;
    }
    static Provider4 getCacheProvider(AppComponent2 x) {
        return x.cacheProvider;
    }
    static Provider4 getClientConfigProvider(AppComponent2 x) {
        return x.clientConfigProvider;
    }
    static Provider4 getHandlerProvider(AppComponent2 x) {
        return x.handlerProvider;
    }
    static Provider4 getSettingsProvider(AppComponent2 x) {
        return x.settingsProvider;
    }
    static Provider4 getCookieProvider(AppComponent2 x) {
        return x.cookieProvider;
    }
    static Provider4 getRandomProvider(AppComponent2 x) {
        return x.randomProvider;
    }
    static Provider4 getSignalProvider(AppComponent2 x) {
        return x.signalProvider;
    }
    static Provider4 getVersionProvider(AppComponent2 x) {
        return x.versionProvider;
    }
    static Provider4 getTrackProvider(AppComponent2 x) {
        return x.trackProvider;
    }
    static Provider4 getRewardProvider(AppComponent2 x) {
        return x.rewardProvider;
    }
    static Provider4 getTagProvider(AppComponent2 x) {
        return x.tagProvider;
    }
    static Provider4 getFetcherProvider(AppComponent2 x) {
        return x.fetcherProvider;
    }
    static Provider4 getSdkConfigProvider(AppComponent2 x) {
        return x.sdkConfigProvider;
    }
    static Provider4 getSchedulerProvider(AppComponent2 x) {
        return x.schedulerProvider;
    }
    static Provider4 getEventBusProvider(AppComponent2 x) {
        return x.eventBusProvider;
    }
    static Provider4 getWindowProvider(AppComponent2 x) {
        return x.windowProvider;
    }
    static Provider4 getAdapterListProvider(AppComponent2 x) {
        return x.adapterListProvider;
    }
    static Provider4 getDispatcherProvider(AppComponent2 x) {
        return x.dispatcherProvider;
    }
    static Provider4 getPackageInfoProvider(AppComponent2 x) {
        return x.packageInfoProvider;
    }
    static Provider4 getViewProvider(AppComponent2 x) {
        return x.viewProvider;
    }
    static Provider4 getMessageProvider(AppComponent2 x) {
        return x.messageProvider;
    }

    @Override
    public final Executor getMainExecutor() {
        // Casts the provider value, so a value that is not an Executor throws ClassCastException
        // here.
        return (Executor) this.mainExecutorProvider.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        // Reads the same schedulerProvider used by createTaskRunner, not schedulerFactoryProvider.
        return (ScheduledExecutorService) this.schedulerProvider.get();
    }

    @Override
    public final AdRenderer getRenderer() {
        AdRenderer renderer = (AdRenderer)this.rendererProvider.get();
        return renderer;
    }

    /**
     * Each create method returns a new child component given this.self and null, so repeated calls
     * never share a child instance.
     */
    @Override
    public final AdapterComponent createAdapter() {
        AdapterComponentImpl component = new AdapterComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final LoaderComponent createLoader() {
        LoaderComponentImpl component = new LoaderComponentImpl(this.self, null);
        return component;
    }


    @Override
    public final StreamerComponent createStreamer() {
        StreamerComponentImpl component = new StreamerComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final RequesterComponent createRequester() {
        RequesterComponentImpl component = new RequesterComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final SignalSourceComponent createSignalSource() {
        SignalSourceComponentImpl component = new SignalSourceComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final ReporterComponent createReporter() {
        ReporterComponentImpl component = new ReporterComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final EventWriterComponent createEventWriter() {
        EventWriterComponentImpl component = new EventWriterComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final SettingsStore getSettings() {
        // Returns the settingsProvider value cast to SettingsStore.
        return (SettingsStore)this.settingsProvider.get();
    }

    @Override
    public final OverlayController getOverlay() {
        // The overlay provider combines the context, analytics, network, session event and signal
        // providers.
        return (OverlayController)this.overlayProvider.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.signalgeneration.ua3 getSignalGenerator() {
        return (com.google.android.gms.ads.nonagon.signalgeneration.ua3)this.controllerProvider.get();
    }

    @Override
    public final SaverComponent createSaver() {
        SaverComponentImpl component = new SaverComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final SignalsManager getSignals() {
        return (SignalsManager)this.signalsProvider.get();
    }

    /**
     * The only factory method that passes a caller-supplied module to its child, together with
     * this.self.
     */
    @Override
    protected final SessionComponent createSession(SessionModule sessionModule) {
        SessionComponentImpl component = new SessionComponentImpl(this.self, sessionModule, null);
        return component;
    }

    @Override
    public final FetcherComponent createFetcher() {
        FetcherComponentImpl component = new FetcherComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final ManagerComponent createManager() {
        ManagerComponentImpl component = new ManagerComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final CounterComponent createCounter() {
        CounterComponentImpl component = new CounterComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final RegistryComponent createRegistry() {
        RegistryComponentImpl component = new RegistryComponentImpl(this.self, null);
        return component;
    }

    @Override
    public final TaskScheduler getScheduler() {
        // Uses schedulerFactoryProvider, which is separate from the schedulerProvider behind
        // getScheduledExecutor.
        return (TaskScheduler)this.schedulerFactoryProvider.get();
    }

    @Override
    public final ObjectPool getView() {
        // Returns the viewProvider value, which wraps the web view provider, cast to ObjectPool.
        return (ObjectPool)this.viewProvider.get();
    }

    @Override
    public final Listener3 getSignalProviderImpl() {
        return (Listener3)this.signalProvider.get();
    }

    @Override
    public final AdManagerImpl getCache() {
        // Returns the same cacheProvider value that the loader, renderer and window providers
        // receive.
        return (AdManagerImpl)this.cacheProvider.get();
    }

    @Override
    public final CallbackExecutorService getTaskQueue() {
        // Backed by backgroundExecutorProvider, not mainExecutorProvider.
        return (CallbackExecutorService)this.backgroundExecutorProvider.get();
    }
}
