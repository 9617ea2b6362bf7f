/*
 * Builds one request scope's dependency graph from a Store, a RequestConfig, a ClockProvider and
 * several module arguments, then serves results from it. The constructor creates each Provider4
 * from fields assigned earlier and from Store accessors. It also folds groups of providers into
 * sets and string-keyed maps, which later factories take as single inputs. Once built, no field
 * changes. The overridden handler methods resolve a few top-level providers: adLoaderProvider for
 * requests, appMeasurementProvider for responses and webViewProvider for the signal sink.
 * createSession hands this graph and its Store to each new AdsComponentImpl.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

/**
 * Wires the provider graph for one request scope; the static accessors expose
 * single bindings to components created from this graph.
 */
final class ComponentGraph extends AbstractRequestHandler {
    /**
     * Always refers to this same instance; createSession passes it to each AdsComponentImpl it
     * builds, next to store.
     */
    private final ComponentGraph self;

    /**
     * Kept after construction because createSession hands it to every new AdsComponentImpl; during
     * construction, each Store.xxxProvider(store) call draws a Store-owned input from it.
     */
    private final Store store;
    /**
     * Read again by getAdConfig after construction. It is also passed as a raw object, not through
     * a provider, to bindingProvider, uiBinder, eventSourceProvider, binderProvider and
     * signalSourceHolder.
     */
    private final RequestConfig request;
    /**
     * Used in two ways: getSession calls it directly, and many factories below take it as a
     * constructor input, so all of them share this one object.
     */
    private final ClockProvider clockProvider;
    /**
     * Created first, from request alone; most later factories take it as an input, so it has to
     * stay ahead of all of them in the constructor.
     */
    private final Provider4 bindingProvider;
    /**
     * Built on bindingProvider and shared by headerProvider, sessionFactoryProvider,
     * reporterProvider, sessionStore and scriptProvider. It is also the single entry of the
     * tokenProvider set.
     */
    private final Provider4 sharedCache;
    private final Provider4 webViewProvider;
    private final Provider4 randomIdProvider;
    private final Provider4 sessionFactoryProvider;
    private final Provider4 headerProvider;
    private final Provider4 packageNameProvider;
    private final Provider4 rewardTypeProvider;
    private final Provider4 deviceProvider;
    private final Provider4 adRequestProvider;
    private final Provider4 signalsSupplier;
    private final Provider4 rendererSupplier;
    /**
     * Two-entry map keyed by the zzfib.SIGNALS and zzfib.RENDERER constants; rendererSetProvider
     * receives it together with adRequestProvider.
     */
    private final Provider4 rendererTypeMap;
    private final Provider4 rendererSetProvider;
    private final Provider4 rendererSetSupplier;
    private final Provider4 adapterList;
    private final Provider4 setProvider;
    private final Provider4 sdkConfigList;
    private final Provider4 pairProvider;
    private final Provider4 setPairProvider;
    private final Provider4 providerSelector;
    private final Provider4 compositeProvider;
    private final Provider4 dispatcherProvider;
    private final Provider4 dynamicLinksProvider;
    private final Provider4 appIdProvider;
    private final Provider4 linkProvider;
    private final Provider4 uriProvider;
    private final Provider4 combinedLinksProvider;
    private final Provider4 linkBuilderProvider;
    /**
     * Set mixing two add entries and two addAll entries; it reaches analyticsSupplier only through
     * dynamicLinkAdapter.
     */
    private final Provider4 dynamicLinkList;
    private final Provider4 dynamicLinkAdapter;
    private final Provider4 analyticsSupplier;
    private final Provider4 measurementProvider;
    private final Provider4 measurementMap;
    private final Provider4 requestConfigProvider;
    private final Provider4 cookieSupplier;
    private final Provider4 renderInBrowserProvider;
    private final Provider4 contentUrlOptOutProvider;
    private final Provider4 verticalOptOutProvider;
    private final Provider4 consentConfigProvider;
    private final Provider4 inspectorProvider;
    private final Provider4 testModeProvider;
    private final Provider4 policyProvider;
    /**
     * Eight string-keyed entries that cookieCatalog receives alongside the one-entry
     * measurementMap.
     */
    private final Provider4 settingsMap;
    private final Provider4 cookieCatalog;
    private final Provider4 combinedProvider;
    private final Provider4 sessionProvider;
    private final Provider4 requestLoader;
    private final Provider4 serializerProvider;
    private final Provider4 settingsProvider;
    private final Provider4 sessionModuleProvider;
    private final Provider4 adRequestSupplier;
    private final Provider4 ratingsProvider;
    private final Provider4 requestProvider;
    private final Provider4 adsProvider;
    private final Provider4 adLoaderSupplier;
    private final Provider4 uiSetProvider;
    private final Provider4 consentProvider;
    /**
     * The one provider field without private access. createRendererTask resolves it, and
     * pairSupplier and combinedProvider4 are built on top of it.
     */
    final Provider4 rendererProvider;
    private final Provider4 pairSupplier;
    private final Provider4 appInfoSupplier;
    private final Provider4 packageInfoProvider;
    private final Provider4 loggerProvider;
    private final Provider4 viewProvider;
    private final Provider4 viewState;
    private final Provider4 uiBinder;
    private final Provider4 scheduler;
    private final Provider4 navigationProvider;
    private final Provider4 tokenList;
    private final Provider4 tokenProvider;
    private final Provider4 loadProvider;
    private final Provider4 impressionTracker;
    private final Provider4 schedulerProvider;
    private final Provider4 logProvider;
    private final Provider4 eventSourceProvider;
    private final Provider4 signalSourceProvider;
    private final Provider4 signalProvider;
    private final Provider4 packageProvider;
    private final Provider4 providerAdapter;
    private final Provider4 errorProvider;
    private final Provider4 webProvider;
    private final Provider4 cookieSupplierProvider;
    private final Provider4 cookieStore;
    private final Provider4 bundleProvider;
    private final Provider4 hostProvider;
    private final Provider4 pendingProvider;
    private final Provider4 viewabilityTracker;
    private final Provider4 valueProvider;
    private final Provider4 clickTracker;
    private final Provider4 eventTracker;
    private final Provider4 adEventProvider;
    private final Provider4 reporterProvider;
    private final Provider4 adCache;
    private final Provider4 configSupplier;
    private final Provider4 configHolder;
    private final Provider4 scriptFactory;
    private final Provider4 sessionStore;
    private final Provider4 pairProvider3;
    private final Provider4 scriptProvider;
    private final Provider4 pingSource;
    private final Provider4 beaconSender;
    private final Provider4 errorReporter;
    private final Provider4 timerProvider;
    /**
     * Thirty-four entries gathered in the constructor; chainProvider is its only consumer.
     */
    private final Provider4 interceptorChain;
    private final Provider4 chainProvider;
    private final Provider4 requestInfoProvider;
    private final Provider4 navigatorProvider;
    private final Provider4 combinedProvider3;
    private final Provider4 adSignalProvider;
    /**
     * Seven providers, five added singly and two with addAll, that appMeasurementProvider combines
     * with clockProvider.
     */
    private final Provider4 serviceList;
    private final Provider4 appMeasurementProvider;
    private final Provider4 binderProvider;
    private final Provider4 instanceProvider;
    private final Provider4 sessionFactory;
    /**
     * Holds this graph so the renderer factories can take it as an ordinary provider input.
     */
    private final Provider4 selfProvider;
    private final Provider4 cacheBackedProvider;
    private final Provider4 fetcherProvider;
    private final Provider4 loadSource;
    private final Provider4 loaderProvider;
    private final Provider4 thirdPartyRenderer;
    private final Provider4 rendererFactory;
    private final Provider4 rendererOptions;
    private final Provider4 rendererSet;
    private final Provider4 executorProvider;
    private final Provider4 adRequestBuilderProvider;
    private final Provider4 requestFactory;
    private final Provider4 firstPartyRenderer;
    private final Provider4 signalSourceHolder;
    private final Provider4 timingSource;
    private final Provider4 recursiveRenderer;
    /**
     * Four renderer factories under string keys; it reaches adRequestManager only through
     * rendererList.
     */
    private final Provider4 rendererRegistry;
    private final Provider4 rendererList;
    private final Provider4 adRequestManager;
    private final Provider4 clockAdapter;
    private final Provider4 adRequestSetProvider;
    private final Provider4 listenerSet;
    private final Provider4 networkProvider;
    /**
     * A provider built over a null value; adLoaderProvider receives it as its seventh argument.
     */
    private final Provider4 nullProvider;
    private final Provider4 contextTaProvider;
    private final Provider4 adRequestFactory;
    private final Provider4 mediationProvider;
    private final Provider4 tokenSupplier;
    private final Provider4 analyticsSessionFactory;
    private final Provider4 networkAdapter;
    /**
     * One-entry value map under the key "Network", handed to auctionProvider.
     */
    private final Provider4 networkList;
    private final Provider4 adRequestSetFactory;
    private final Provider4 bidProvider;
    private final Provider4 auctionRunner;
    private final Provider4 auctionHandler;
    private final Provider4 guideProvider;
    private final Provider4 setProvider4;
    private final Provider4 timingProvider;
    private final Provider4 combinedProvider4;
    private final Provider4 serviceProviderB;
    private final Provider4 serviceSupplier;
    /**
     * Eight providers (six added singly, two with addAll) that reach auctionProvider through
     * setSupplier.
     */
    private final Provider4 playerList;
    private final Provider4 setSupplier;
    private final Provider4 auctionProvider;
    private final Provider4 adLoaderProvider;
    private final Provider4 setProvider5;
    private final Provider4 valueSource;
    private final Provider4 providerFactory;
    private final Provider4 setProvider6;
    private final Provider4 timerSource;
    private final Provider4 listenerExecutorProvider;
    private final Provider4 resultProvider;
    private final Provider4 providerBinding;
    private final Provider4 adPreloadProvider;
    private final Provider4 compositeSetProvider;
    private final Provider4 supplierAdapter;
    private final Provider4 supplierAdapter2;
    private final Provider4 providerBinding2;
    private final Provider4 adPreloadSupplier;
    private final Provider4 setProvider7;
    private final Provider4 setSupplier2;
    private final Provider4 supplierAdapter3;
    private final Provider4 supplierAdapter4;
    private final Provider4 providerBindingHolder;
    private final Provider4 adPreloadSupplier2;
    private final Provider4 loadAsEventProvider;
    private final Provider4 scopeSetProvider;
    private final Provider4 supplierAdapter5;
    private final Provider4 emptySetSupplier;
    private final Provider4 playerProvider;
    private final Provider4 mediaSetProvider;
    private final Provider4 supplierAdapter6;
    private final Provider4 mediaList;
    private final Provider4 adEventList;
    private final Provider4 delegatingProvider;
    private final Provider4 setSupplier3;
    private final Provider4 supplierAdapter7;
    private final Provider4 bannerProvider;
    private final Provider4 interstitialList;
    private final Provider4 interstitialProvider;
    private final Provider4 supplierAdapter8;
    /**
     * Last binding created by the constructor; only getLastProvider reads it.
     */
    private final Provider4 lastProvider;

    /**
     * Wires every field in one pass, with no work left for later calls. sessionModule and
     * timerModule may be null because they are wrapped with ConstantProvider.ofNullable. clock,
     * serializer, schedulerModule, dispatcher and token are not stored; clock, serializer,
     * schedulerModule and dispatcher go straight into factories.
     */
    ComponentGraph(Store store, Clock4 clock, Serializer serializer, Scheduler2 schedulerModule, Dispatcher2 dispatcher, ClockProvider clockProvider, RequestConfig request, AdRequest2 adRequest, SessionModule sessionModule, TimerModule timerModule, GraphToken token) {
        // Every final field below is assigned exactly once here. Java rejects reading a final
        // field before its assignment, and that is what fixes the order of these lines: moving a
        // factory above one of its inputs stops compilation.
        self = this;
        this.store = store;
        this.request = request;
        this.clockProvider = clockProvider;
        // Providers made with a plain new are stored as they are, while others are first passed
        // through CachedProvider.wrap. Either way, the stored object is shared by reference with
        // every factory that names the field.
        bindingProvider = new BindingProviderFactory(request);
        sharedCache = new SharedCacheFactory(bindingProvider);
        // Fed to headerProvider, chainProvider, executorProvider, adRequestManager and
        // networkAdapter, and resolved directly by getSignalSink.
        webViewProvider = CachedProvider.wrap(new WebViewProviderFactory(Store.webViewConfigProvider(store)));
        randomIdProvider = CachedProvider.wrap(RandomIdFactory.create());
        // Joins session config, SDK info, bindingProvider, randomIdProvider and sharedCache. It is
        // consumed by headerProvider, setProvider, scheduler and requestProvider.
        sessionFactoryProvider = CachedProvider.wrap(new SessionFactoryProviderFactory(Store.sessionConfigProvider(store), Store.sdkInfoProvider(store), bindingProvider, randomIdProvider, sharedCache));
        // Only adLoaderProvider takes this provider as an input.
        headerProvider = new HeaderProviderFactory(Store.headerConfigProvider(store), Store.contextProvider(store), Store.settingsSourceProvider(store), bindingProvider, ExecutorFactory.create(), sharedCache, webViewProvider, sessionFactoryProvider);
        packageNameProvider = new PackageNameFactory(Store.contextProvider(store));
        rewardTypeProvider = new RewardTypeFactory(bindingProvider);
        deviceProvider = CachedProvider.wrap(DeviceFactory.create());
        // Combines context, packageNameProvider, settings, rewardTypeProvider and deviceProvider.
        // Its consumers are rendererSetProvider, adRequestSupplier and requestFactory.
        adRequestProvider = CachedProvider.wrap(new AdRequestProviderFactory(Store.contextProvider(store), packageNameProvider, Store.settingsSourceProvider(store), rewardTypeProvider, deviceProvider));
        signalsSupplier = CachedProvider.wrap(SignalsFactory.create());
        rendererSupplier = CachedProvider.wrap(RendererSupplierFactory.create());
        // Map builders are sized with the number of put calls that follow, here 2.
        ProviderMapBuilder rendererTypes = ProviderMapFactory.builder(2);
        rendererTypes.put(zzfib.SIGNALS, signalsSupplier);
        rendererTypes.put(zzfib.RENDERER, rendererSupplier);
        rendererTypeMap = rendererTypes.build();
        rendererSetProvider = new RendererSetProviderFactory(adRequestProvider, rendererTypeMap);
        rendererSetSupplier = CachedProvider.wrap(new RendererSetSupplierFactory(ExecutorFactory.create(), rendererSetProvider));
        // Set builders take two sizes. Across this constructor, the first equals the number of add
        // calls that follow and the second the number of addAll calls. Here (2, 0) matches the two
        // add calls.
        ProviderSetBuilder adapters = ProviderSetFactory.builder(2, 0);
        adapters.add(PrimaryAdapterFactory.create());
        adapters.add(SecondaryAdapterFactory.create());
        adapterList = adapters.build();
        // Pairs the session factory with the two-adapter set and the Store's time provider.
        setProvider = CachedProvider.wrap(new AdapterSetFactory(sessionFactoryProvider, adapterList, Store.timeProvider(store)));
        ProviderSetBuilder sdkConfigs = ProviderSetFactory.builder(1, 0);
        sdkConfigs.add(SdkConfigFactory.create());
        sdkConfigList = sdkConfigs.build();
        pairProvider = CachedProvider.wrap(new PairProviderFactory(deviceProvider));
        setPairProvider = CachedProvider.wrap(new SetPairFactory(sdkConfigList, pairProvider));
        // Depends on both setProvider and setPairProvider, so both must exist first.
        providerSelector = CachedProvider.wrap(new ProviderSelectorFactory(setProvider, ExecutorFactory.create(), setPairProvider));
        compositeProvider = CachedProvider.wrap(new CompositeProviderFactory(Store.compositeSourceProvider(store), Store.headerConfigProvider(store)));
        // The raw dispatcher argument enters the graph here; the same dispatcher,
        // compositeProvider and executor triple recurs in uiSetProvider and the later set
        // providers, each as a separate object.
        dispatcherProvider = new DispatcherProviderFactory(dispatcher, compositeProvider, ExecutorFactory.create());
        dynamicLinksProvider = CachedProvider.wrap(DynamicLinksFactory.create());
        // Start of a link chain: appId feeds linkProvider, then uriProvider, then
        // combinedLinksProvider, and finally linkBuilderProvider.
        appIdProvider = new AppIdFactory(Store.contextProvider(store));
        linkProvider = new LinkFactory(appIdProvider, Store.linkSourceProvider(store));
        uriProvider = new UriFactory(linkProvider, Store.flagsProvider(store));
        combinedLinksProvider = new CombinedLinksFactory(dynamicLinksProvider, uriProvider);
        linkBuilderProvider = CachedProvider.wrap(new LinkBuilderFactory(combinedLinksProvider, ExecutorFactory.create()));
        // Sized (2, 2) for the two add calls (providerSelector, linkBuilderProvider) and the two
        // addAll calls (rendererSetSupplier, dispatcherProvider).
        ProviderSetBuilder dynamicLinks = ProviderSetFactory.builder(2, 2);
        dynamicLinks.addAll(rendererSetSupplier);
        dynamicLinks.add(providerSelector);
        dynamicLinks.addAll(dispatcherProvider);
        dynamicLinks.add(linkBuilderProvider);
        dynamicLinkList = dynamicLinks.build();
        // Passes dynamicLinkList to u2b0; that object, not the set itself, is what u2af receives
        // next.
        dynamicLinkAdapter = new com.google.android.gms.internal.ads.u2b0(dynamicLinkList);
        // Consumed by loggerProvider, requestInfoProvider, both AdapterRendererFactory instances,
        // rendererSet, adRequestManager and adLoaderProvider.
        analyticsSupplier = CachedProvider.wrap(new u2af(ExecutorFactory.create(), Store.adRequestContextProvider(store), dynamicLinkAdapter));
        measurementProvider = new MeasurementNpaFactory(Store.npaSettingProvider(store));
        // Sized 1 for the single "setAppMeasurementNPA" entry.
        ProviderMapBuilder measurementSettings = ProviderMapFactory.builder(1);
        measurementSettings.put("setAppMeasurementNPA", measurementProvider);
        measurementMap = measurementSettings.build();
        // Built from the raw request and context. After bindingProvider, it is the input most
        // reused below, and getRequestConfigProvider exposes it.
        requestConfigProvider = CachedProvider.wrap(new RequestConfigProviderFactory(request, Store.contextProvider(store)));
        cookieSupplier = new CookieSettingFactory(requestConfigProvider);
        renderInBrowserProvider = new RenderInBrowserFactory(Store.renderInBrowserSettingProvider(store));
        contentUrlOptOutProvider = CachedProvider.wrap(new ContentUrlOptOutFactory(Store.flagsProvider(store)));
        verticalOptOutProvider = new VerticalOptOutFactory(Store.flagsProvider(store));
        consentConfigProvider = new ConsentConfigFactory(Store.contextProvider(store));
        inspectorProvider = new InspectorGestureFactory(Store.debugSettingsProvider(store));
        testModeProvider = new TestModeFactory(Store.debugSettingsProvider(store));
        policyProvider = new PolicyViolationsFactory(Store.debugSettingsProvider(store));
        // Sized 8 for the eight put calls that follow; no key here repeats one in measurementMap.
        ProviderMapBuilder settings = ProviderMapFactory.builder(8);
        settings.put("setCookie", cookieSupplier);
        settings.put("setRenderInBrowser", renderInBrowserProvider);
        settings.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        settings.put("contentVerticalOptedOutSetting", verticalOptOutProvider);
        settings.put("setAppMeasurementConsentConfig", consentConfigProvider);
        settings.put("setInspectorGesture", inspectorProvider);
        settings.put("setTestMode", testModeProvider);
        settings.put("setPolicyViolations", policyProvider);
        settingsMap = settings.build();
        // Receives both maps and goes on as the fourth input of adLoaderProvider.
        cookieCatalog = new CookieCatalogFactory(measurementMap, settingsMap);
        combinedProvider = new CombinedSignalFactory(Store.signalConfigProvider(store), Store.signalStoreProvider(store), Store.signalOptionsProvider(store), Store.signalLimitsProvider(store));
        sessionProvider = CachedProvider.wrap(new SessionProviderFactory(randomIdProvider));
        // Read by sessionFactory and adRequestManager, so it must precede both.
        requestLoader = CachedProvider.wrap(new RequestLoaderFactory(clockProvider, Store.timeProvider(store), combinedProvider, sessionProvider, Store.loaderConfigProvider(store)));
        serializerProvider = CachedProvider.wrap(new SerializerProviderFactory(Store.contextProvider(store), Store.sdkInfoProvider(store)));
        settingsProvider = new SettingsProviderFactory(serializer, serializerProvider);
        // Accepts a null sessionModule. adRequestSupplier and providerAdapter consume the
        // resulting provider.
        sessionModuleProvider = ConstantProvider.ofNullable(sessionModule);
        // Source for ratingsProvider, adRequestSetProvider, bidProvider and the three adPreload
        // providers, each paired with a fresh ExecutorFactory.create() result.
        adRequestSupplier = CachedProvider.wrap(new AdRequestSupplierFactory(adRequestProvider, sessionModuleProvider));
        ratingsProvider = CachedProvider.wrap(new RatingsProviderFactory(adRequestSupplier, ExecutorFactory.create()));
        requestProvider = CachedProvider.wrap(new RequestProviderFactory(sessionFactoryProvider, Store.sessionConfigProvider(store)));
        adsProvider = CachedProvider.wrap(new AdsProviderFactory(pairProvider, Store.signalLimitsProvider(store), Store.sdkInfoProvider(store)));
        // The requestProvider, executor, adsProvider pattern repeats in guideProvider and
        // loadAsEventProvider.
        adLoaderSupplier = CachedProvider.wrap(new AdLoaderSupplierFactory(requestProvider, ExecutorFactory.create(), adsProvider));
        // Same three inputs as dispatcherProvider, but a distinct object; serviceList adds it with
        // addAll.
        uiSetProvider = new UiSetProviderFactory(dispatcher, compositeProvider, ExecutorFactory.create());
        consentProvider = new ConsentProviderFactory(clockProvider);
        // Built from debug settings, bindingProvider and randomIdProvider.
        rendererProvider = CachedProvider.wrap(new RendererProviderFactory(Store.debugSettingsProvider(store), bindingProvider, randomIdProvider));
        pairSupplier = new PairSupplierFactory(rendererProvider, ExecutorFactory.create());
        appInfoSupplier = new AppInfoSupplierFactory(requestConfigProvider);
        packageInfoProvider = CachedProvider.wrap(new PackageInfoProviderFactory(requestConfigProvider, appInfoSupplier));
        // Combines analyticsSupplier with requestConfigProvider; requestInfoProvider consumes it.
        loggerProvider = CachedProvider.wrap(new LoggerProviderFactory(analyticsSupplier, requestConfigProvider));
        viewProvider = CachedProvider.wrap(new ViewProviderFactory(Store.timeProvider(store), Store.sdkInfoProvider(store), bindingProvider));
        viewState = CachedProvider.wrap(new ViewStateFactory(Store.timeProvider(store), viewProvider));
        // Takes the raw request plus viewState; scheduler and sessionFactory both depend on it.
        uiBinder = new UiBinderFactory(request, viewState);
        scheduler = new SchedulerFactory(uiBinder, Store.schedulerSourceProvider(store), viewState, serializerProvider, bindingProvider, sessionFactoryProvider);
        navigationProvider = new NavigationProviderFactory(Store.navigationSourceProvider(store), bindingProvider, Store.contextProvider(store), Store.eventConfigProvider(store));
        tokenList = new TokenListFactory(Store.timeProvider(store), bindingProvider);
        // Sized (1, 0) for the single sharedCache entry; loadProvider and logProvider receive the
        // result.
        ProviderSetBuilder tokens = ProviderSetFactory.builder(1, 0);
        tokens.add(sharedCache);
        tokenProvider = tokens.build();
        loadProvider = new LoadProviderFactory(ExecutorFactory.create(), Store.contextProvider(store), tokenProvider);
        impressionTracker = new ImpressionTrackerFactory(ExecutorFactory.create(), Store.impressionConfigProvider(store), Store.impressionSourceProvider(store), Store.impressionTargetProvider(store));
        schedulerProvider = new SchedulerProviderFactory(requestConfigProvider, ExecutorFactory.create());
        logProvider = new LogProviderFactory(tokenProvider);
        eventSourceProvider = new EventSourceProviderFactory(request);
        signalSourceProvider = new SignalSourceProviderFactory(ExecutorFactory.create(), eventSourceProvider);
        signalProvider = new SignalProviderFactory(Store.contextProvider(store), ExecutorFactory.create());
        packageProvider = new PackageProviderFactory(appInfoSupplier, packageInfoProvider);
        providerAdapter = new ProviderAdapterFactory(sessionModuleProvider);
        errorProvider = new ErrorProviderFactory(ExecutorFactory.create(), bindingProvider, Store.settingsSourceProvider(store), Store.sdkInfoProvider(store));
        webProvider = new WebProviderFactory(ExecutorFactory.create(), Store.contextProvider(store));
        cookieSupplierProvider = CachedProvider.wrap(new CookieSupplierProviderFactory(Store.cookieSourceProvider(store), Store.contextProvider(store), ExecutorFactory.create()));
        cookieStore = new CookieStoreFactory(cookieSupplierProvider, ExecutorFactory.create());
        bundleProvider = new BundleProviderFactory(ExecutorFactory.create(), Store.contextProvider(store), Store.settingsSourceProvider(store));
        hostProvider = new HostProviderFactory(ExecutorFactory.create(), Store.contextProvider(store));
        pendingProvider = new PendingProviderFactory(ExecutorFactory.create());
        viewabilityTracker = new ViewabilityTrackerFactory(Store.viewabilityConfigProvider(store), ExecutorFactory.create(), Store.contextProvider(store));
        valueProvider = new ValueProviderFactory(ExecutorFactory.create());
        clickTracker = new ClickTrackerFactory(ExecutorFactory.create(), Store.renderInBrowserSettingProvider(store));
        eventTracker = new EventTrackerFactory(ExecutorFactory.create(), Store.eventConfigProvider(store));
        adEventProvider = CachedProvider.wrap(new AdEventProviderFactory(Store.impressionConfigProvider(store)));
        reporterProvider = new ReporterProviderFactory(ExecutorFactory.create(), Store.adRequestContextProvider(store), sharedCache, Store.reporterConfigProvider(store), requestConfigProvider, bindingProvider, adEventProvider, Store.impressionConfigProvider(store));
        adCache = new AdCacheFactory(ExecutorFactory.create(), Store.contextProvider(store));
        // Accepts a null timerModule; configHolder is its only consumer and joins
        // interceptorChain.
        configSupplier = ConstantProvider.ofNullable(timerModule);
        configHolder = new ConfigHolderFactory(configSupplier);
        scriptFactory = new ScriptSourceFactory(deviceProvider, randomIdProvider);
        sessionStore = new SessionStoreFactory(ExecutorFactory.create(), Store.sessionStoreConfigProvider(store), bindingProvider, sharedCache);
        pairProvider3 = new PairProvider3Factory(ExecutorFactory.create(), Store.debugSettingsProvider(store));
        scriptProvider = new ScriptProviderFactory(ExecutorFactory.create(), Store.adRequestContextProvider(store), sharedCache, requestConfigProvider, bindingProvider, Store.headerConfigProvider(store));
        pingSource = new PingSourceFactory(ExecutorFactory.create(), bindingProvider);
        beaconSender = new BeaconSenderFactory(Store.contextProvider(store), Store.eventConfigProvider(store), Store.adRequestContextProvider(store), ExecutorFactory.create());
        errorReporter = new ErrorReporterFactory(ExecutorFactory.create(), bindingProvider, Store.errorConfigProvider(store));
        timerProvider = new TimerProviderFactory(Store.contextProvider(store));
        // Sized (34, 0) for the thirty-four add calls that follow. Two entries come straight from
        // the Store (navigationSourceProvider and extraSignalSourceProvider); the rest were built
        // above.
        ProviderSetBuilder interceptors = ProviderSetFactory.builder(34, 0);
        interceptors.add(scheduler);
        interceptors.add(navigationProvider);
        interceptors.add(tokenList);
        interceptors.add(loadProvider);
        interceptors.add(impressionTracker);
        interceptors.add(schedulerProvider);
        interceptors.add(logProvider);
        interceptors.add(signalSourceProvider);
        interceptors.add(signalProvider);
        interceptors.add(packageProvider);
        interceptors.add(providerAdapter);
        interceptors.add(errorProvider);
        interceptors.add(webProvider);
        interceptors.add(cookieStore);
        interceptors.add(bundleProvider);
        interceptors.add(Store.navigationSourceProvider(store));
        interceptors.add(hostProvider);
        interceptors.add(Store.extraSignalSourceProvider(store));
        interceptors.add(pendingProvider);
        interceptors.add(viewabilityTracker);
        interceptors.add(valueProvider);
        interceptors.add(clickTracker);
        interceptors.add(eventTracker);
        interceptors.add(reporterProvider);
        interceptors.add(adCache);
        interceptors.add(configHolder);
        interceptors.add(scriptFactory);
        interceptors.add(sessionStore);
        interceptors.add(pairProvider3);
        interceptors.add(scriptProvider);
        interceptors.add(pingSource);
        interceptors.add(beaconSender);
        interceptors.add(errorReporter);
        interceptors.add(timerProvider);
        interceptorChain = interceptors.build();
        // The interceptor set reaches requestInfoProvider only through this provider.
        chainProvider = new ChainProviderFactory(Store.contextProvider(store), ExecutorFactory.create(), interceptorChain, webViewProvider, Store.signalOptionsProvider(store));
        // Hub gathering analytics, app and package info, logger, flags, device and the chain. It
        // feeds navigatorProvider and adLoaderProvider.
        requestInfoProvider = new RequestInfoProviderFactory(analyticsSupplier, Store.settingsSourceProvider(store), appInfoSupplier, packageNameProvider, RequestInfoDefaults.create(), packageInfoProvider, loggerProvider, Store.flagsProvider(store), deviceProvider, chainProvider);
        navigatorProvider = new NavigatorProviderFactory(Store.contextProvider(store), requestInfoProvider, dynamicLinksProvider, linkProvider, Store.flagsProvider(store));
        // Shared by adSignalProvider, which joins serviceList, and by playerProvider near the end.
        combinedProvider3 = CachedProvider.wrap(new CombinedProvider3Factory(navigatorProvider, Store.flagsProvider(store)));
        adSignalProvider = CachedProvider.wrap(new AdSignalProviderFactory(combinedProvider3, ExecutorFactory.create()));
        // Sized (5, 2): settingsProvider, ratingsProvider, adLoaderSupplier, pairSupplier and
        // adSignalProvider are added singly, and uiSetProvider and consentProvider with addAll.
        ProviderSetBuilder services = ProviderSetFactory.builder(5, 2);
        services.add(settingsProvider);
        services.add(ratingsProvider);
        services.add(adLoaderSupplier);
        services.addAll(uiSetProvider);
        services.addAll(consentProvider);
        services.add(pairSupplier);
        services.add(adSignalProvider);
        serviceList = services.build();
        // getResponse resolves this provider, and adRequestManager takes it as an input.
        appMeasurementProvider = CachedProvider.wrap(new AppMeasurementProviderFactory(clockProvider, serviceList));
        binderProvider = new BinderProviderFactory(request);
        instanceProvider = CachedProvider.wrap(InstanceProviderFactory.create());
        // Needs requestLoader, uiBinder, requestConfigProvider, binderProvider and
        // instanceProvider to exist already.
        sessionFactory = CachedProvider.wrap(new SessionFactoryFactory(requestLoader, Store.settingsSourceProvider(store), uiBinder, Store.schedulerSourceProvider(store), requestConfigProvider, binderProvider, instanceProvider, Store.timeProvider(store), Store.cookieSourceProvider(store)));
        // Uses ConstantProvider.of, unlike the ofNullable calls used for the modules that may be
        // null. cacheBackedProvider, loadSource, rendererFactory and firstPartyRenderer take it.
        selfProvider = ConstantProvider.of(this);
        // The next four lines build two AdapterRendererFactory instances. The first pairs
        // primaryAdapterProvider with cacheBackedProvider, and the second pairs
        // secondaryAdapterProvider with loadSource. thirdPartyRenderer combines them.
        cacheBackedProvider = new CacheBackedProviderFactory(requestConfigProvider, Store.rendererConfigProvider(store), selfProvider);
        fetcherProvider = new AdapterRendererFactory(analyticsSupplier, Store.rendererLoaderConfigProvider(store), Store.primaryAdapterProvider(store), cacheBackedProvider);
        loadSource = new LoadSourceFactory(requestConfigProvider, Store.rendererConfigProvider(store), selfProvider);
        loaderProvider = new AdapterRendererFactory(analyticsSupplier, Store.rendererLoaderConfigProvider(store), Store.secondaryAdapterProvider(store), loadSource);
        thirdPartyRenderer = new ThirdPartyRendererFactory(fetcherProvider, loaderProvider, bindingProvider);
        // rendererFactory and rendererOptions feed RtbRewardedRendererFactory, stored as
        // rendererSet.
        rendererFactory = new RtbRendererSourceFactory(requestConfigProvider, selfProvider);
        rendererOptions = new RendererOptionsFactory(adEventProvider);
        rendererSet = new RtbRewardedRendererFactory(analyticsSupplier, Store.rendererLoaderConfigProvider(store), rendererFactory, rendererOptions);
        // Consumed by requestFactory; exposed through getExecutorProvider.
        executorProvider = CachedProvider.wrap(new ExecutorProviderFactory(Store.contextProvider(store), Store.adRequestContextProvider(store), Store.executorConfigProvider(store), webViewProvider));
        adRequestBuilderProvider = new AdRequestBuilderProviderFactory(Store.requestBuilderConfigProvider(store));
        // Joins request config, cookies, executorProvider, settings, adRequestProvider and
        // adRequestBuilderProvider; firstPartyRenderer takes it.
        requestFactory = CachedProvider.wrap(new AdRequestClientFactory(RequestFactoryDefaults.defaultOptions(), requestConfigProvider, Store.cookieSourceProvider(store), executorProvider, Store.settingsSourceProvider(store), Store.requestFactoryConfigProvider(store), adRequestProvider, adRequestBuilderProvider));
        firstPartyRenderer = new FirstPartyRendererFactory(requestConfigProvider, Store.settingsSourceProvider(store), bindingProvider, Store.rendererConfigProvider(store), selfProvider, requestFactory, FirstPartyRendererDefaults.create());
        signalSourceHolder = new SignalSourceHolderFactory(request);
        timingSource = new TimingSourceFactory(clockProvider);
        // signalSourceHolder reads the raw request, and timingSource reads clockProvider.
        recursiveRenderer = new RecursiveRendererFactory(Store.headerConfigProvider(store), signalSourceHolder, timingSource);
        // Sized 4; each key string names the renderer it maps to.
        ProviderMapBuilder renderers = ProviderMapFactory.builder(4);
        renderers.put("ThirdPartyRenderer", thirdPartyRenderer);
        renderers.put("RtbRendererRewarded", rendererSet);
        renderers.put("FirstPartyRenderer", firstPartyRenderer);
        renderers.put("RecursiveRenderer", recursiveRenderer);
        rendererRegistry = renderers.build();
        rendererList = CachedProvider.wrap(new RendererListFactory(rendererRegistry));
        // Needs rendererList, appMeasurementProvider, sessionFactory and requestLoader already
        // built, which is why it comes after all of them.
        adRequestManager = new AdRequestManagerFactory(Store.contextProvider(store), analyticsSupplier, requestLoader, appMeasurementProvider, sessionFactory, Store.loaderConfigProvider(store), rendererList, ExecutorFactory.create(), Store.adRequestContextProvider(store), sessionProvider, webViewProvider);
        clockAdapter = new ClockAdapterFactory(clock, viewState);
        adRequestSetProvider = CachedProvider.wrap(new AdRequestSetProviderFactory(adRequestSupplier, ExecutorFactory.create()));
        // Sized (2, 0) for clockAdapter and adRequestSetProvider; networkProvider wraps the
        // result.
        ProviderSetBuilder listeners = ProviderSetFactory.builder(2, 0);
        listeners.add(clockAdapter);
        listeners.add(adRequestSetProvider);
        listenerSet = listeners.build();
        networkProvider = CachedProvider.wrap(new NetworkProviderFactory(listenerSet));
        nullProvider = ConstantProvider.ofNullable(null);
        contextTaProvider = new ContextTaProviderFactory(Store.contextProvider(store));
        // Shared by mediationProvider and analyticsSessionFactory.
        adRequestFactory = new MediationRequestFactory(Store.contextProvider(store), Store.rendererConfigProvider(store), ExecutorFactory.create(), AdFormatDefaults.defaultPolicy(), Store.mediationConfigProvider(store), Store.mediationAdaptersProvider(store), Store.mediationSettingsProvider(store), TimeoutDefaults.defaultPolicy(), Store.webViewConfigProvider(store));
        mediationProvider = new MediationProviderFactory(ExecutorFactory.create(), contextTaProvider, adRequestFactory);
        tokenSupplier = new TokenSupplierFactory(requestConfigProvider);
        analyticsSessionFactory = new AnalyticsSessionSource(ScheduledExecutorFactory.create(), ExecutorFactory.create(), tokenSupplier, adRequestFactory);
        networkAdapter = new NetworkAdapterFactory(Store.contextProvider(store), bindingProvider, analyticsSessionFactory, ExecutorFactory.create(), Store.adRequestContextProvider(store), dynamicLinksProvider, webViewProvider);
        // Uses ValueMapFactory, not ProviderMapFactory, to hold the one "Network" entry.
        ValueMapBuilder networks = ValueMapFactory.builder(1);
        networks.put("Network", networkAdapter);
        networkList = networks.build();
        adRequestSetFactory = new AdRequestSetSourceFactory(clock, viewState);
        bidProvider = CachedProvider.wrap(new BidProviderFactory(adRequestSupplier, ExecutorFactory.create()));
        auctionRunner = CachedProvider.wrap(new AuctionRunnerFactory(Store.contextProvider(store), bindingProvider, Store.settingsSourceProvider(store), Store.flagsProvider(store), Store.impressionSourceProvider(store), Store.webViewConfigProvider(store)));
        auctionHandler = CachedProvider.wrap(new AuctionHandlerFactory(schedulerModule, auctionRunner));
        guideProvider = CachedProvider.wrap(new GuideProviderFactory(requestProvider, ExecutorFactory.create(), adsProvider));
        setProvider4 = new SetProvider4Factory(dispatcher, compositeProvider, ExecutorFactory.create());
        timingProvider = new TimingProviderFactory(clockProvider);
        combinedProvider4 = new CombinedProvider4Factory(rendererProvider, ExecutorFactory.create());
        serviceProviderB = new ServiceProviderBFactory(Store.contextProvider(store), Store.viewabilityConfigProvider(store));
        serviceSupplier = CachedProvider.wrap(new ServiceSupplierFactory(serviceProviderB, ExecutorFactory.create()));
        // Sized (6, 2): setProvider4 and timingProvider go in with addAll, and the other six with
        // add.
        ProviderSetBuilder players = ProviderSetFactory.builder(6, 2);
        players.add(adRequestSetFactory);
        players.add(bidProvider);
        players.add(auctionHandler);
        players.add(guideProvider);
        players.addAll(setProvider4);
        players.addAll(timingProvider);
        players.add(combinedProvider4);
        players.add(serviceSupplier);
        playerList = players.build();
        setSupplier = new SetSupplierFactory(playerList);
        auctionProvider = new AuctionProviderFactory(networkList, ExecutorFactory.create(), setSupplier);
        // Top of the largest subgraph, resolved by getRequest. Its twelve inputs include
        // headerProvider, cookieCatalog, adRequestManager, networkProvider, nullProvider,
        // mediationProvider, requestInfoProvider and auctionProvider.
        adLoaderProvider = CachedProvider.wrap(new AdLoaderProviderFactory(headerProvider, bindingProvider, analyticsSupplier, cookieCatalog, adRequestManager, networkProvider, nullProvider, mediationProvider, requestInfoProvider, ExecutorFactory.create(), auctionProvider, sessionProvider));
        // Each binding created from here on is read by a static accessor below, either directly or
        // through the set it joins.
        setProvider5 = new SetProvider5Factory(dispatcher, compositeProvider, ExecutorFactory.create());
        valueSource = new ValueSourceFactory(clockProvider);
        providerFactory = new ProviderFactorySource(clock, viewState);
        setProvider6 = new SetProvider6Factory(dispatcher, compositeProvider, ExecutorFactory.create());
        timerSource = new TimerSourceFactory(clockProvider);
        // Consumed only by resultProvider.
        listenerExecutorProvider = CachedProvider.wrap(ListenerExecutorFactory.create());
        resultProvider = new ResultProviderFactory(listenerExecutorProvider);
        providerBinding = new ProviderBindingFactory(clock, viewState);
        adPreloadProvider = CachedProvider.wrap(new AdPreloadProviderFactory(adRequestSupplier, ExecutorFactory.create()));
        compositeSetProvider = new CompositeSetProviderFactory(dispatcher, compositeProvider, ExecutorFactory.create());
        supplierAdapter = new SupplierAdapterFactory(clockProvider);
        supplierAdapter2 = new SupplierAdapter2Factory(clockProvider);
        providerBinding2 = new ProviderBinding2Factory(clock, viewState);
        adPreloadSupplier = CachedProvider.wrap(new AdPreloadSupplierFactory(adRequestSupplier, ExecutorFactory.create()));
        setProvider7 = new SetProvider7Factory(dispatcher, compositeProvider, ExecutorFactory.create());
        setSupplier2 = new SetSupplier2Factory(clockProvider);
        supplierAdapter3 = new SupplierAdapter3Factory(clockProvider);
        supplierAdapter4 = new SupplierAdapter4Factory(clockProvider);
        providerBindingHolder = CachedProvider.wrap(new ProviderBindingHolderFactory(clock, viewState));
        adPreloadSupplier2 = CachedProvider.wrap(new AdPreloadSupplier2Factory(adRequestSupplier, ExecutorFactory.create()));
        loadAsEventProvider = CachedProvider.wrap(new LoadAsEventProviderFactory(requestProvider, ExecutorFactory.create(), adsProvider));
        scopeSetProvider = new ScopeSetProviderFactory(dispatcher, compositeProvider, ExecutorFactory.create());
        supplierAdapter5 = new SupplierAdapter5Factory(clockProvider);
        emptySetSupplier = new EmptySetSupplierFactory(clockProvider);
        // Second consumer of combinedProvider3, after adSignalProvider.
        playerProvider = CachedProvider.wrap(new PlayerProviderFactory(combinedProvider3, ExecutorFactory.create()));
        mediaSetProvider = new MediaSetProviderFactory(dispatcher, compositeProvider, ExecutorFactory.create());
        supplierAdapter6 = new SupplierAdapter6Factory(clockProvider);
        // Sized (0, 2): both entries go in with addAll.
        ProviderSetBuilder media = ProviderSetFactory.builder(0, 2);
        media.addAll(mediaSetProvider);
        media.addAll(supplierAdapter6);
        mediaList = media.build();
        // Wraps mediaList; getAdEventList exposes it.
        adEventList = CachedProvider.wrap(new AdEventListFactory(mediaList));
        delegatingProvider = new DelegatingProviderFactory(clockProvider);
        setSupplier3 = new SetSupplier3Factory(clockProvider);
        supplierAdapter7 = new SupplierAdapter7Factory(clockProvider);
        bannerProvider = new BannerProviderFactory(clockProvider);
        // Sized (0, 1) for the single addAll of bannerProvider.
        ProviderSetBuilder interstitials = ProviderSetFactory.builder(0, 1);
        interstitials.addAll(bannerProvider);
        interstitialList = interstitials.build();
        // Wraps the one-entry set; getInterstitialProvider exposes it.
        interstitialProvider = CachedProvider.wrap(new InterstitialProviderFactory(interstitialList));
        supplierAdapter8 = new SupplierAdapter8Factory(clockProvider);
        lastProvider = new LastProviderFactory(clockProvider);
    }

    /**
     * Resolves rendererProvider on each call and casts the result to RendererOutput. It then
     * passes that output and TaskRunners.shared into a new RendererTask. The runner is checked
     * with NullChecks.requireNonNull before the task is built.
     */
    static RendererTask createRendererTask(ComponentGraph graph) {
        RendererOutput output = (RendererOutput) graph.rendererProvider.get();
        TaskRunner runner = TaskRunners.shared;
        NullChecks.requireNonNull(runner);
        return new RendererTask(output, runner);
    }

    /**
     * Like the accessors after it, returns the stored provider object rather than a resolved
     * value, so the caller decides when to call get.
     */
    static Provider4 getLastProvider(ComponentGraph graph) {
        return graph.lastProvider;
    }

    static Provider4 getAdPreloadSupplier(ComponentGraph graph) {
        return graph.adPreloadSupplier;
    }

    static Provider4 getAdPreloadProvider(ComponentGraph graph) {
        return graph.adPreloadProvider;
    }

    static Provider4 getAdPreloadSupplier2(ComponentGraph graph) {
        return graph.adPreloadSupplier2;
    }

    /**
     * Built from the raw request and context, and reused by more factories in this graph than any
     * other provider except bindingProvider.
     */
    static Provider4 getRequestConfigProvider(ComponentGraph graph) {
        return graph.requestConfigProvider;
    }

    static Provider4 getLoadAsEventProvider(ComponentGraph graph) {
        return graph.loadAsEventProvider;
    }

    static Provider4 getSetSupplier2(ComponentGraph graph) {
        return graph.setSupplier2;
    }

    static Provider4 getSupplierAdapter7(ComponentGraph graph) {
        return graph.supplierAdapter7;
    }

    static Provider4 getSupplierAdapter(ComponentGraph graph) {
        return graph.supplierAdapter;
    }

    static Provider4 getTimerSource(ComponentGraph graph) {
        return graph.timerSource;
    }

    static Provider4 getSupplierAdapter5(ComponentGraph graph) {
        return graph.supplierAdapter5;
    }

    static Provider4 getSupplierAdapter2(ComponentGraph graph) {
        return graph.supplierAdapter2;
    }

    static Provider4 getSupplierAdapter4(ComponentGraph graph) {
        return graph.supplierAdapter4;
    }

    /**
     * Same provider object that sessionFactoryProvider, rendererProvider, sessionProvider and
     * scriptFactory were built on.
     */
    static Provider4 getRandomIdProvider(ComponentGraph graph) {
        return graph.randomIdProvider;
    }

    static Provider4 getPlayerProvider(ComponentGraph graph) {
        return graph.playerProvider;
    }

    static Provider4 getSupplierAdapter8(ComponentGraph graph) {
        return graph.supplierAdapter8;
    }

    static Provider4 getSupplierAdapter3(ComponentGraph graph) {
        return graph.supplierAdapter3;
    }

    static Provider4 getDeviceProvider(ComponentGraph graph) {
        return graph.deviceProvider;
    }

    static Provider4 getRewardTypeProvider(ComponentGraph graph) {
        return graph.rewardTypeProvider;
    }

    static Provider4 getSharedCache(ComponentGraph graph) {
        return graph.sharedCache;
    }

    /**
     * The first binding created; most other factories in the graph depend on it.
     */
    static Provider4 getBindingProvider(ComponentGraph graph) {
        return graph.bindingProvider;
    }

    static Provider4 getSetSupplier3(ComponentGraph graph) {
        return graph.setSupplier3;
    }

    static Provider4 getInstanceProvider(ComponentGraph graph) {
        return graph.instanceProvider;
    }

    static Provider4 getSessionFactory(ComponentGraph graph) {
        return graph.sessionFactory;
    }

    /**
     * Returns the raw ClockProvider, not a Provider4, because the graph stores it unwrapped.
     */
    static ClockProvider getClockProvider(ComponentGraph graph) {
        return graph.clockProvider;
    }

    static Provider4 getInterstitialProvider(ComponentGraph graph) {
        return graph.interstitialProvider;
    }

    static Provider4 getSessionProvider(ComponentGraph graph) {
        return graph.sessionProvider;
    }

    static Provider4 getAdEventList(ComponentGraph graph) {
        return graph.adEventList;
    }

    static Provider4 getSetProvider6(ComponentGraph graph) {
        return graph.setProvider6;
    }

    static Provider4 getSetProvider5(ComponentGraph graph) {
        return graph.setProvider5;
    }

    static Provider4 getScopeSetProvider(ComponentGraph graph) {
        return graph.scopeSetProvider;
    }

    static Provider4 getSetProvider7(ComponentGraph graph) {
        return graph.setProvider7;
    }

    static Provider4 getCompositeSetProvider(ComponentGraph graph) {
        return graph.compositeSetProvider;
    }

    static Provider4 getProviderBinding2(ComponentGraph graph) {
        return graph.providerBinding2;
    }

    static Provider4 getProviderFactory(ComponentGraph graph) {
        return graph.providerFactory;
    }

    static Provider4 getProviderBinding(ComponentGraph graph) {
        return graph.providerBinding;
    }

    static Provider4 getProviderBindingHolder(ComponentGraph graph) {
        return graph.providerBindingHolder;
    }

    static Provider4 getWebViewProvider(ComponentGraph graph) {
        return graph.webViewProvider;
    }

    static Provider4 getExecutorProvider(ComponentGraph graph) {
        return graph.executorProvider;
    }

    /**
     * Built on listenerExecutorProvider, which has no accessor of its own.
     */
    static Provider4 getResultProvider(ComponentGraph graph) {
        return graph.resultProvider;
    }

    static Provider4 getValueSource(ComponentGraph graph) {
        return graph.valueSource;
    }

    static Provider4 getEmptySetSupplier(ComponentGraph graph) {
        return graph.emptySetSupplier;
    }

    static Provider4 getDelegatingProvider(ComponentGraph graph) {
        return graph.delegatingProvider;
    }

    /**
     * Resolves webViewProvider and casts the result to SignalSink.
     */
    @Override
    public final SignalSink getSignalSink() {
        return (SignalSink) webViewProvider.get();
    }

    /**
     * Resolving adLoaderProvider pulls in the deepest chain in the graph, including
     * requestInfoProvider, auctionProvider and adRequestManager.
     */
    @Override
    public final Request3 getRequest() {
        return (Request3) adLoaderProvider.get();
    }

    /**
     * Resolves appMeasurementProvider, which combines clockProvider with the seven-entry
     * serviceList.
     */
    @Override
    public final Response2 getResponse() {
        return (Response2) appMeasurementProvider.get();
    }

    /**
     * Calls the stored ClockProvider directly instead of going through a provider.
     */
    @Override
    public final Session getSession() {
        return clockProvider.provideSession();
    }

    /**
     * Creates a new AdsComponentImpl on every call, passing store and this graph along with the
     * caller's config and options, and null as the fifth argument.
     */
    @Override
    public final AdsComponent2 createSession(AdRequestConfig2 config, Options3 options) {
        return new AdsComponentImpl(store, self, config, options, null);
    }

    /**
     * Calls the static BindingProviderFactory.provideAdConfig with the stored request, without
     * resolving the bindingProvider instance.
     */
    @Override
    public final AdConfig2 getAdConfig() {
        return BindingProviderFactory.provideAdConfig(request);
    }
}
