/*
 * Assembles the ad-loading object graph once, in the constructor, by wrapping factory objects
 * around providers fetched from the parent Store, the constructor's modules and one another. Each
 * factory receives the providers it depends on, so a provider has to be assigned before any
 * factory that takes it is built. Set and map builders merge individual listeners, signal sources,
 * renderers and adapters into collections that dispatchers, registries and the request factory
 * consume. The overridden SessionFactory methods pull finished objects out of these providers on
 * demand. The static getters hand selected providers to other code in the package.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

/**
 * Wires the ad loading graph (signal sources, listener sets, renderers and adapters)
 * from the parent store and the given modules.
 */
final class AdComponent2 extends SessionFactory {

    /**
     * Holds the same reference as this; createDataSource passes it to the data source it builds.
     */
    private final AdComponent2 self = this;

    /**
     * Parent store, kept only so createDataSource can hand it on; all other parent lookups go
     * through the static Store getters during construction.
     */
    private final Store store;

    /**
     * Request module, kept so getAdConfig can read the ad config straight from it.
     */
    private final Request2 request;

    /**
     * Clock provider from the constructor. getTimer and getClock read it, and every
     * Clock...ListenersFactory below is built from the same object, passed as the clockProvider
     * parameter.
     */
    private final ClockProvider clock;

    /**
     * Built directly from the request module and never wrapped with Providers.create. The
     * constructor reads it through the local adConfig, which feeds over a dozen factories, from
     * the environment and ad state to most signal sources and the network adapter.
     */
    private final DependencyProvider adConfigProvider;
    private final DependencyProvider signalSinkProvider;
    private final DependencyProvider timeSourceProvider;
    private final DependencyProvider environmentProvider;
    private final DependencyProvider adLoaderProvider;
    private final DependencyProvider loadTimerProvider;
    private final DependencyProvider adCounterProvider;
    private final DependencyProvider signalGeneratorProvider;
    private final DependencyProvider signalsStageProvider;
    private final DependencyProvider rendererStageProvider;
    private final DependencyProvider stageMapProvider;
    private final DependencyProvider stagedSignalsProvider;
    private final DependencyProvider stagedSignalsListenerProvider;
    private final DependencyProvider eventTagsProvider;
    private final DependencyProvider eventReporterProvider;
    private final DependencyProvider signalsFactoriesProvider;
    private final DependencyProvider counterListenerProvider;
    private final DependencyProvider signalCollectorProvider;
    private final DependencyProvider reporterListenerProvider;
    private final DependencyProvider dispatcherConfigProvider;
    private final DependencyProvider dispatcherListenersProvider;
    private final DependencyProvider cacheStoreProvider;
    private final DependencyProvider cacheFileProvider;
    private final DependencyProvider cacheReaderProvider;
    private final DependencyProvider cacheLoaderProvider;
    private final DependencyProvider cacheManagerProvider;
    private final DependencyProvider cacheListenerProvider;
    private final DependencyProvider adListenersProvider;
    private final DependencyProvider listenerDispatcherProvider;
    private final DependencyProvider listenerHubProvider;
    private final DependencyProvider npaSettingProvider;
    private final DependencyProvider npaSettingsMapProvider;
    private final DependencyProvider requestContextProvider;
    private final DependencyProvider cookieSettingProvider;
    private final DependencyProvider renderInBrowserSettingProvider;
    private final DependencyProvider contentUrlOptOutSettingProvider;
    private final DependencyProvider contentVerticalOptOutSettingProvider;
    private final DependencyProvider measurementConsentSettingProvider;
    private final DependencyProvider inspectorGestureSettingProvider;
    private final DependencyProvider testModeSettingProvider;
    private final DependencyProvider policyViolationsSettingProvider;
    private final DependencyProvider settingsMapProvider;
    private final DependencyProvider settingsHandlerProvider;
    private final DependencyProvider requestParamsProvider;
    private final DependencyProvider timestampProvider;
    private final DependencyProvider requestBuilderProvider;
    private final DependencyProvider serializerBackendProvider;
    private final DependencyProvider serializerListenerProvider;
    private final DependencyProvider sessionModuleProvider;
    private final DependencyProvider sessionSignalsProvider;
    private final DependencyProvider sessionSignalsListenerProvider;
    private final DependencyProvider environmentReporterProvider;
    private final DependencyProvider counterReporterProvider;
    private final DependencyProvider environmentListenerProvider;
    private final DependencyProvider dispatcherLoadListenersProvider;
    private final DependencyProvider clockLoadListenersProvider;
    /**
     * The only provider field without private access. The static createAdStateReporter reads it
     * directly.
     */
    final DependencyProvider adStateProvider;
    private final DependencyProvider adStateListenerProvider;
    private final DependencyProvider requestIdProvider;
    private final DependencyProvider requestTrackerProvider;
    private final DependencyProvider requestListenerBridgeProvider;
    private final DependencyProvider sessionConfigProvider;
    private final DependencyProvider sessionStateProvider;
    private final DependencyProvider requestSessionProvider;
    private final DependencyProvider sessionSignalSourceProvider;
    private final DependencyProvider privacySignalSourceProvider;
    private final DependencyProvider sessionIdSignalSourceProvider;
    private final DependencyProvider defaultSupplierSetProvider;
    private final DependencyProvider deviceSignalSourceProvider;
    private final DependencyProvider queueSignalSourceProvider;
    private final DependencyProvider requestSignalSourceProvider;
    private final DependencyProvider supplierSignalSourceProvider;
    private final DependencyProvider requestExtrasProvider;
    private final DependencyProvider extrasSignalSourceProvider;
    private final DependencyProvider appSignalSourceProvider;
    private final DependencyProvider requestIdSignalSourceProvider;
    private final DependencyProvider sessionModuleSignalSourceProvider;
    private final DependencyProvider identifierSignalSourceProvider;
    private final DependencyProvider contextSignalSourceProvider;
    private final DependencyProvider playerStateProvider;
    private final DependencyProvider playerSignalSourceProvider;
    private final DependencyProvider deviceIdSignalSourceProvider;
    private final DependencyProvider localeSignalSourceProvider;
    private final DependencyProvider timeSignalSourceProvider;
    private final DependencyProvider statusSignalSourceProvider;
    private final DependencyProvider powerSignalSourceProvider;
    private final DependencyProvider browserSignalSourceProvider;
    private final DependencyProvider gpsSignalSourceProvider;
    private final DependencyProvider errorReporterProvider;
    private final DependencyProvider limitSignalSourceProvider;
    private final DependencyProvider networkSignalSourceProvider;
    private final DependencyProvider timerModuleProvider;
    private final DependencyProvider timerSignalSourceProvider;
    private final DependencyProvider counterSignalSourceProvider;
    private final DependencyProvider settingsSignalSourceProvider;
    private final DependencyProvider commandSignalSourceProvider;
    private final DependencyProvider trackingSignalSourceProvider;
    private final DependencyProvider configSignalSourceProvider;
    private final DependencyProvider locationSignalSourceProvider;
    private final DependencyProvider observerSignalSourceProvider;
    private final DependencyProvider packageSignalSourceProvider;
    private final DependencyProvider signalSourcesProvider;
    private final DependencyProvider signalCollectionProvider;
    private final DependencyProvider signalRequestProvider;
    private final DependencyProvider cachedSignalRequestProvider;
    private final DependencyProvider signalCacheProvider;
    private final DependencyProvider signalCacheListenerProvider;
    private final DependencyProvider loadListenersProvider;
    private final DependencyProvider responseProvider;
    private final DependencyProvider requestOptionsProvider;
    private final DependencyProvider sharedExecutorProvider;
    private final DependencyProvider adRendererProvider;
    private final DependencyProvider componentProvider;
    private final DependencyProvider viewTrackerProvider;
    private final DependencyProvider beaconSenderProvider;
    private final DependencyProvider appOpenLoaderProvider;
    private final DependencyProvider appOpenRendererProvider;
    private final DependencyProvider renderersMapProvider;
    private final DependencyProvider rendererRegistryProvider;
    private final DependencyProvider adPresenterProvider;
    private final DependencyProvider sessionLoadListenerProvider;
    private final DependencyProvider sessionSignalsLoadListenerProvider;
    private final DependencyProvider sessionLoadListenersProvider;
    private final DependencyProvider loadListenerDispatcherProvider;
    /**
     * Passed as-is into Request3Factory, occupying one of that factory's twelve argument slots.
     */
    private final DependencyProvider emptyInstanceProvider;
    private final DependencyProvider networkClientProvider;
    private final DependencyProvider networkRequestProvider;
    private final DependencyProvider networkLoaderProvider;
    private final DependencyProvider requestMetadataProvider;
    private final DependencyProvider responseParserProvider;
    private final DependencyProvider networkAdapterProvider;
    private final DependencyProvider adaptersMapProvider;
    private final DependencyProvider sessionRenderListenerProvider;
    private final DependencyProvider sessionSignalsRenderListenerProvider;
    private final DependencyProvider renderStateProvider;
    private final DependencyProvider renderStateListenerProvider;
    private final DependencyProvider environmentRenderListenerProvider;
    private final DependencyProvider dispatcherRenderListenersProvider;
    private final DependencyProvider clockRenderListenersProvider;
    private final DependencyProvider adStateRenderListenerProvider;
    private final DependencyProvider statusMonitorProvider;
    private final DependencyProvider statusRenderListenerProvider;
    private final DependencyProvider renderListenersProvider;
    private final DependencyProvider renderListenerDispatcherProvider;
    private final DependencyProvider adapterRegistryProvider;
    private final DependencyProvider adRequestProvider;
    private final DependencyProvider dispatcherClickListenersProvider;
    private final DependencyProvider clockClickListenersProvider;
    private final DependencyProvider sessionClickListenerProvider;
    private final DependencyProvider dispatcherImpressionListenersProvider;
    private final DependencyProvider clockImpressionListenersProvider;
    private final DependencyProvider sessionImpressionListenerProvider;
    private final DependencyProvider sessionSignalsImpressionListenerProvider;
    private final DependencyProvider dispatcherCloseListenersProvider;
    private final DependencyProvider clockCloseListenersProvider;
    private final DependencyProvider sessionCloseListenerProvider;
    private final DependencyProvider sessionSignalsCloseListenerProvider;
    private final DependencyProvider dispatcherOpenListenersProvider;
    private final DependencyProvider clockOpenListenersProvider;
    private final DependencyProvider clockRewardListenersProvider;
    private final DependencyProvider clockVideoListenersProvider;
    private final DependencyProvider clockAppEventListenersProvider;
    private final DependencyProvider sessionStateListenerProvider;
    private final DependencyProvider sessionSignalsStateListenerProvider;
    private final DependencyProvider environmentStateListenerProvider;
    private final DependencyProvider dispatcherStateListenersProvider;
    private final DependencyProvider clockStateListenersProvider;
    private final DependencyProvider clockMetadataListenersProvider;
    private final DependencyProvider signalCacheStateListenerProvider;
    private final DependencyProvider clockPaidEventListenersProvider;
    private final DependencyProvider dispatcherAdEventListenersProvider;
    private final DependencyProvider clockAdEventListenersProvider;
    private final DependencyProvider adEventListenersProvider;
    private final DependencyProvider adEventDispatcherProvider;
    private final DependencyProvider clockDisplayListenersProvider;
    private final DependencyProvider clockSwipeListenersProvider;
    private final DependencyProvider clockPositionListenersProvider;
    private final DependencyProvider clockVolumeListenersProvider;
    private final DependencyProvider volumeListenersProvider;
    private final DependencyProvider volumeDispatcherProvider;
    private final DependencyProvider clockMuteListenersProvider;
    private final DependencyProvider clockBannerListenersProvider;

    /**
     * Every field is a blank final, so Java requires each to be assigned exactly once here.
     * Reading a field through this before its assignment gives null, not an error. Inputs are
     * therefore always assigned above the factories that take them, and moving a line upward can
     * silently pass null into a factory. Many locals merely alias fields already set, and later
     * factories read those locals. Parent-store providers are fetched with the static Store
     * getters, often again for each consumer rather than kept in one local.
     */
    AdComponent2(Store parent, Clock4 clockModule, Serializer serializer, Scheduler2 scheduler, Dispatcher2 dispatcher, ClockProvider clockProvider, Request2 requestModule, AdRequest2 adRequest, SessionModule sessionModule, TimerModule timerModule, EmptyHolderA2 holder) {
        store = parent;
        request = requestModule;
        clock = clockProvider;
        // Wraps the request module so its config reaches factories as a provider. getAdConfig
        // reads the same module through RequestConfig's static accessor instead.
        adConfigProvider = new RequestConfig(requestModule);
        // Reading the parent's app provider through a static getter taking the store mirrors the
        // static getters this class exposes about itself.
        DependencyProvider app = Store.getAppProvider(parent);
        // Wrapped with Providers.create, and read back unwrapped by getSignalSink. The same
        // provider later goes to signal collection, the view tracker, the presenter and the
        // network adapter.
        this.signalSinkProvider = Providers.create(new SignalSinkFactory(app));
        timeSourceProvider = Providers.create(TimeSourceFactory.create());
        DependencyProvider token = Store.getTokenProvider(parent);
        DependencyProvider bus = Store.getBusProvider(parent);
        DefaultSupplier defaultSupplier = DefaultSupplier.create();
        // Needs adConfigProvider and timeSourceProvider assigned on the lines above. The resulting
        // environment provider feeds the ad loader, the event reporter, the environment reporter
        // and the session signal source.
        environmentProvider = Providers.create(new AdEnvironmentFactory(token, bus, adConfigProvider, timeSourceProvider, defaultSupplier));
        DependencyProvider eventTracker = Store.getEventTrackerProvider(parent);
        DependencyProvider track = Store.getTrackProvider(parent);
        DependencyProvider identifier = Store.getIdentifierProvider(parent);
        NoOpFactory loaderNoOp = NoOpFactory.create();
        DefaultSupplier loaderDefaults = DefaultSupplier.create();
        // The local aliases declared here are captured once and reused further down. Because the
        // fields are final, an alias always equals its field.
        DependencyProvider timeSource = timeSourceProvider;
        DependencyProvider signalSink;
        DependencyProvider adConfig;
        // adConfig and signalSink are assigned inside the argument list, so from here on those
        // locals hold the same objects as adConfigProvider and signalSinkProvider. The ad loader
        // is later passed to Request3Factory as adLoader.
        adLoaderProvider = new AdLoaderFactory(eventTracker, track, identifier, adConfig = adConfigProvider, loaderNoOp, loaderDefaults, signalSink = this.signalSinkProvider, environmentProvider);
        DependencyProvider timerTrack = Store.getTrackProvider(parent);
        // Left unwrapped. Through the local loadTimer it feeds the signal generator here and the
        // signal request later.
        loadTimerProvider = new LoadTimerFactory(timerTrack);
        // One counter provider is shared by the signal generator, the counter listener, the
        // counter signal source and the signal request, through the local adCounter.
        adCounterProvider = Providers.create(AdCounterFactory.create());
        DependencyProvider generatorTrack = Store.getTrackProvider(parent);
        DependencyProvider generatorIdentifier = Store.getIdentifierProvider(parent);
        DefaultConfig defaultConfig = DefaultConfig.create();
        DependencyProvider loadTimer = loadTimerProvider;
        // Must follow the load timer and counter assignments just above. The generator is reused
        // for staged signals, session signals and the app-open loader.
        signalGeneratorProvider = Providers.create(new SignalGeneratorFactory(generatorTrack, loadTimerProvider, generatorIdentifier, defaultConfig, adCounterProvider));
        signalsStageProvider = Providers.create(SignalsStageFactory.create());
        rendererStageProvider = Providers.create(RendererStageFactory.create());
        // The capacity 2 equals the two put calls. Entries are keyed by the zzfib constants and
        // map to the two stage providers assigned just above.
        MapBuilder stages = MapProvider.create(2);
        stages.put(zzfib.SIGNALS, signalsStageProvider);
        stages.put(zzfib.RENDERER, rendererStageProvider);
        stageMapProvider = stages.build();
        // Combines the generator with the two-entry stage map, then is wrapped with a no-op by the
        // listener factory on the next lines.
        stagedSignalsProvider = new StagedSignalsFactory(signalGeneratorProvider, stageMapProvider);
        NoOpFactory stagedNoOp = NoOpFactory.create();
        stagedSignalsListenerProvider = Providers.create(new StagedSignalsListenerFactory(stagedNoOp, stagedSignalsProvider));
        // Across this constructor, the first argument of MergedSetSupplier.create equals the
        // number of addProvider calls that follow and the second equals the number of addAll
        // calls. Here that is 2 and 0.
        SetBuilder eventTags = MergedSetSupplier.create(2, 0);
        eventTags.addProvider(EventTagFactory.create());
        eventTags.addProvider(LoadAsEventProvider.create());
        eventTagsProvider = eventTags.build();
        DependencyProvider reporterSession = Store.getSessionProvider(parent);
        // Combines the environment, the two-tag set and the parent's session provider.
        eventReporterProvider = Providers.create(new EventReporterFactory(environmentProvider, eventTagsProvider, reporterSession));
        // One addProvider call and no addAll, matching create(1, 0).
        SetBuilder signalsFactories = MergedSetSupplier.create(1, 0);
        signalsFactories.addProvider(SignalsProviderFactory.create());
        signalsFactoriesProvider = signalsFactories.build();
        counterListenerProvider = Providers.create(new CounterListenerFactory(adCounterProvider));
        // The collector gets the counter listener, which in turn wraps the shared ad counter.
        signalCollectorProvider = Providers.create(new SignalCollectorFactory(signalsFactoriesProvider, counterListenerProvider));
        NoOpFactory reporterNoOp = NoOpFactory.create();
        DependencyProvider adCounter = adCounterProvider;
        // Joins the event reporter and the signal collector behind a no-op factory. It is one of
        // the two single providers in the ad listener set.
        reporterListenerProvider = Providers.create(new ReporterListenerFactory(eventReporterProvider, reporterNoOp, signalCollectorProvider));
        DependencyProvider bidderToken = Store.getBidderTokenProvider(parent);
        DependencyProvider configEventTracker = Store.getEventTrackerProvider(parent);
        // Built from the parent's bidder-token and event-tracker providers. Through the aliases
        // dispatcherConfig and eventDispatcherConfig, it is reused for every
        // Dispatcher...ListenersFactory: load, render, click, impression, close, open, state and
        // ad-event.
        dispatcherConfigProvider = Providers.create(new DispatcherConfigFactory(bidderToken, configEventTracker));
        NoOpFactory dispatcherNoOp = NoOpFactory.create();
        // Takes the constructor's dispatcher object directly rather than through a provider. It
        // produces a collection, which is why it joins the ad listener set with addAll.
        dispatcherListenersProvider = new DispatcherListenersFactory(dispatcher, dispatcherConfigProvider, dispatcherNoOp);
        cacheStoreProvider = Providers.create(CacheStoreFactory.create());
        DependencyProvider adLoader = adLoaderProvider;
        DependencyProvider cacheTrack = Store.getTrackProvider(parent);
        DependencyProvider environment = environmentProvider;
        // Start of a chain: cache file, then reader (plus the parent's asset metadata), then
        // loader (plus cleanup), then manager (plus the cache store), then the wrapped listener.
        // Each link must exist before the next is built.
        cacheFileProvider = new CacheFileFactory(cacheTrack);
        DependencyProvider assetMetadata = Store.getAssetMetadataProvider(parent);
        cacheReaderProvider = new CacheReaderFactory(cacheFileProvider, assetMetadata);
        DependencyProvider cleanup = Store.getCleanupProvider(parent);
        cacheLoaderProvider = new CacheLoaderFactory(cacheReaderProvider, cleanup);
        cacheManagerProvider = new CacheManagerFactory(cacheStoreProvider, cacheLoaderProvider);
        NoOpFactory cacheNoOp = NoOpFactory.create();
        // The alias cacheStore lets the cached signal request and the network adapter share this
        // cache store with the cache manager.
        DependencyProvider cacheStore = cacheStoreProvider;
        cacheListenerProvider = Providers.create(new CacheListenerFactory(cacheManagerProvider, cacheNoOp));
        // create(2, 2) covers two addAll calls, for the staged-signals listener and dispatcher
        // listener providers, and two addProvider calls, for the reporter and cache listeners.
        SetBuilder adListeners = MergedSetSupplier.create(2, 2);
        adListeners.addAll(stagedSignalsListenerProvider);
        adListeners.addProvider(reporterListenerProvider);
        adListeners.addAll(dispatcherListenersProvider);
        adListeners.addProvider(cacheListenerProvider);
        adListenersProvider = adListeners.build();
        // Receives the merged ad listener set. It becomes the third argument of the hub built on
        // the next lines.
        listenerDispatcherProvider = new com.google.android.gms.internal.ads.u2b0(adListenersProvider);
        NoOpFactory hubNoOp = NoOpFactory.create();
        DependencyProvider context = Store.getContextProvider(parent);
        // Built from a no-op, the parent's context and the listener dispatcher. Through the alias
        // hub it is later passed to the request listener bridge, the signal request, the ad
        // presenter and Request3Factory.
        listenerHubProvider = Providers.create(new u2af(hubNoOp, context, listenerDispatcherProvider));
        DependencyProvider inspectorSession = Store.getInspectorSessionProvider(parent);
        npaSettingProvider = new NpaSettingFactory(inspectorSession);
        MapBuilder npaSettings = MapProvider.create(1);
        // A one-entry map keyed "setAppMeasurementNPA", kept separate from the eight-entry
        // settings map. SettingsHandlerFactory receives both maps.
        npaSettings.put("setAppMeasurementNPA", npaSettingProvider);
        npaSettingsMapProvider = npaSettings.build();
        DependencyProvider requestTrack = Store.getTrackProvider(parent);
        // The request context used throughout: cookie setting, request ID and tracker, listener
        // bridge, several signal sources, the ad renderer, the app-open pieces and request
        // metadata. It is read through the locals requestContext and rendererRequestContext.
        requestContextProvider = Providers.create(new RequestContextFactory(requestModule, requestTrack));
        cookieSettingProvider = new CookieSettingFactory(requestContextProvider);
        DependencyProvider workerComposite = Store.getWorkerCompositeProvider(parent);
        renderInBrowserSettingProvider = new RenderInBrowserSettingFactory(workerComposite);
        DependencyProvider contentUrlCleanup = Store.getCleanupProvider(parent);
        DependencyProvider requestContext = requestContextProvider;
        contentUrlOptOutSettingProvider = Providers.create(new ContentUrlOptOutSettingFactory(contentUrlCleanup));
        DependencyProvider contentVerticalCleanup = Store.getCleanupProvider(parent);
        contentVerticalOptOutSettingProvider = new ContentVerticalOptOutSettingFactory(contentVerticalCleanup);
        DependencyProvider consentTrack = Store.getTrackProvider(parent);
        DependencyProvider cacheReader = cacheReaderProvider;
        measurementConsentSettingProvider = new MeasurementConsentSettingFactory(consentTrack);
        DependencyProvider gestureCommand = Store.getCommandProvider(parent);
        inspectorGestureSettingProvider = new InspectorGestureSettingFactory(gestureCommand);
        DependencyProvider testModeCommand = Store.getCommandProvider(parent);
        DependencyProvider listenerHub = listenerHubProvider;
        testModeSettingProvider = new TestModeSettingFactory(testModeCommand);
        DependencyProvider policyCommand = Store.getCommandProvider(parent);
        policyViolationsSettingProvider = new PolicyViolationsSettingFactory(policyCommand);
        // Capacity 8 equals the eight put calls below. Keys are string literals, so adding a
        // setting means adding a put here and raising the capacity in step.
        MapBuilder settings = MapProvider.create(8);
        settings.put("setCookie", cookieSettingProvider);
        settings.put("setRenderInBrowser", renderInBrowserSettingProvider);
        settings.put("contentUrlOptedOutSetting", contentUrlOptOutSettingProvider);
        settings.put("contentVerticalOptedOutSetting", contentVerticalOptOutSettingProvider);
        settings.put("setAppMeasurementConsentConfig", measurementConsentSettingProvider);
        settings.put("setInspectorGesture", inspectorGestureSettingProvider);
        settings.put("setTestMode", testModeSettingProvider);
        settings.put("setPolicyViolations", policyViolationsSettingProvider);
        settingsMapProvider = settings.build();
        // Receives both the NPA map and the general settings map. Request3Factory later takes it
        // through the settingsHandler alias.
        this.settingsHandlerProvider = new SettingsHandlerFactory(npaSettingsMapProvider, settingsMapProvider);
        DependencyProvider validator = Store.getValidatorProvider(parent);
        DependencyProvider biddingPause = Store.getBiddingPauseProvider(parent);
        DependencyProvider userMode = Store.getUserModeProvider(parent);
        DependencyProvider wearableHelper = Store.getWearableHelperProvider(parent);
        // Combines four parent providers: validator, bidding pause, user mode and wearable helper.
        requestParamsProvider = new RequestParamsFactory(validator, biddingPause, userMode, wearableHelper);
        // Built from the timeSource alias, which is the same provider the environment, ad state
        // and counter signal source get. Shared with the request builder, the presenter and
        // Request3Factory.
        this.timestampProvider = Providers.create(new TimestampFactory(timeSource));
        DependencyProvider builderSession = Store.getSessionProvider(parent);
        DependencyProvider consumers = Store.getConsumersProvider(parent);
        DependencyProvider settingsHandler = this.settingsHandlerProvider;
        DependencyProvider timestamp = this.timestampProvider;
        // Uses the clockProvider parameter, the same object stored in the clock field, alongside
        // the parent session, request params, timestamp and consumers.
        this.requestBuilderProvider = Providers.create(new RequestBuilderFactory(clockProvider, builderSession, requestParamsProvider, this.timestampProvider, consumers));
        DependencyProvider backendTrack = Store.getTrackProvider(parent);
        DependencyProvider backendBus = Store.getBusProvider(parent);
        serializerBackendProvider = Providers.create(new SerializerBackendFactory(backendTrack, backendBus));
        // Left unwrapped and built from the constructor's serializer plus the wrapped serializer
        // backend. It is the first entry of the load listener set.
        this.serializerListenerProvider = new SerializerListenerFactory(serializer, serializerBackendProvider);
        // Uses ofNullable rather than of, the same variant used further down for the explicit null
        // slot and for the timer module.
        sessionModuleProvider = InstanceProviders.ofNullable(sessionModule);
        // Session signals combine the signal generator with the session module. Through
        // listenerSessionSignals they feed the load, render, impression, close and state listener
        // factories.
        this.sessionSignalsProvider = Providers.create(new SessionSignalsFactory(signalGeneratorProvider, sessionModuleProvider));
        NoOpFactory sessionSignalsNoOp = NoOpFactory.create();
        this.sessionSignalsListenerProvider = Providers.create(new SessionSignalsListenerFactory(this.sessionSignalsProvider, sessionSignalsNoOp));
        DependencyProvider reporterToken = Store.getTokenProvider(parent);
        this.environmentReporterProvider = Providers.create(new EnvironmentReporterFactory(environment, reporterToken));
        DependencyProvider counterWearableHelper = Store.getWearableHelperProvider(parent);
        DependencyProvider signalGenerator = signalGeneratorProvider;
        DependencyProvider counterBus = Store.getBusProvider(parent);
        DependencyProvider sessionSignals = this.sessionSignalsProvider;
        // Built from the counter listener rather than the raw counter, plus the parent's wearable
        // helper and bus. The environment listener here and two later listener factories take it
        // through counterReporter and listenerCounterReporter.
        this.counterReporterProvider = Providers.create(new CounterReporterFactory(counterListenerProvider, counterWearableHelper, counterBus));
        NoOpFactory environmentNoOp = NoOpFactory.create();
        this.environmentListenerProvider = Providers.create(new EnvironmentListenerFactory(this.environmentReporterProvider, environmentNoOp, this.counterReporterProvider));
        NoOpFactory loadNoOp = NoOpFactory.create();
        DependencyProvider counterReporter = this.counterReporterProvider;
        // Like the dispatcher listeners above, it yields a collection and is added to the load
        // listener set with addAll.
        this.dispatcherLoadListenersProvider = new DispatcherLoadListenersFactory(dispatcher, dispatcherConfigProvider, loadNoOp);
        this.clockLoadListenersProvider = new ClockLoadListenersFactory(clockProvider);
        DependencyProvider clockLoadListeners = this.clockLoadListenersProvider;
        DependencyProvider stateCommand = Store.getCommandProvider(parent);
        DependencyProvider dispatcherLoadListeners = this.dispatcherLoadListenersProvider;
        // Built from the parent command provider, adConfig and timeSource. Read by both ad-state
        // listener factories and by createAdStateReporter.
        this.adStateProvider = Providers.create(new AdStateFactory(stateCommand, adConfig, timeSource));
        NoOpFactory adStateNoOp = NoOpFactory.create();
        DependencyProvider environmentReporter = this.environmentReporterProvider;
        this.adStateListenerProvider = new AdStateListenerFactory(this.adStateProvider, adStateNoOp);
        // The request ID comes from the request context. It is shared by the tracker, the
        // request-ID signal source and the signal request.
        this.requestIdProvider = new RequestIdFactory(requestContext);
        DependencyProvider adState = this.adStateProvider;
        this.requestTrackerProvider = Providers.create(new RequestTrackerFactory(requestContext, this.requestIdProvider));
        DependencyProvider requestId = this.requestIdProvider;
        DependencyProvider requestTracker = this.requestTrackerProvider;
        DependencyProvider hub;
        // hub is assigned inside this call, so from here hub and listenerHub refer to the same
        // provider.
        this.requestListenerBridgeProvider = Providers.create(new RequestListenerBridgeFactory(hub = listenerHub, requestContext));
        DependencyProvider requestListenerBridge = this.requestListenerBridgeProvider;
        DependencyProvider configSession = Store.getSessionProvider(parent);
        DependencyProvider configBus = Store.getBusProvider(parent);
        DependencyProvider dispatcherConfig = dispatcherConfigProvider;
        // Starts a chain: session config, then session state, then request session. The state step
        // needs the config, and the request session needs the state.
        sessionConfigProvider = Providers.create(new SessionConfigFactory(configSession, configBus, adConfig));
        DependencyProvider stateSession = Store.getSessionProvider(parent);
        this.sessionStateProvider = Providers.create(new SessionStateFactory(stateSession, sessionConfigProvider));
        this.requestSessionProvider = new RequestSessionFactory(requestModule, this.sessionStateProvider);
        DependencyProvider schedulerSource = Store.getSchedulerProvider(parent);
        DependencyProvider requestBuilder = this.requestBuilderProvider;
        DependencyProvider sessionSignalsListener = this.sessionSignalsListenerProvider;
        DependencyProvider adStateListener = this.adStateListenerProvider;
        DependencyProvider serializerListener = this.serializerListenerProvider;
        DependencyProvider requestSession = this.requestSessionProvider;
        DependencyProvider environmentListener = this.environmentListenerProvider;
        DependencyProvider sessionState;
        // sessionState is assigned inline here. It is later re-aliased as listenerSessionState and
        // eventSessionState, so every session listener factory receives this same state provider.
        sessionSignalSourceProvider = new SessionSignalSourceFactory(this.requestSessionProvider, schedulerSource, sessionState = this.sessionStateProvider, serializerBackendProvider, adConfig, environment);
        DependencyProvider privacySettings = Store.getPrivacySettingsProvider(parent);
        DependencyProvider privacyTrack = Store.getTrackProvider(parent);
        DependencyProvider privacyGpsToken = Store.getGpsTokenProvider(parent);
        privacySignalSourceProvider = new PrivacySignalSourceFactory(privacySettings, adConfig, privacyTrack, privacyGpsToken);
        DependencyProvider sessionIdSession = Store.getSessionProvider(parent);
        this.sessionIdSignalSourceProvider = new SessionIdSignalSourceFactory(sessionIdSession, adConfig);
        // A one-element set holding a fresh DefaultSupplier. Both the device signal source and the
        // supplier signal source read it.
        SetBuilder defaultSuppliers = MergedSetSupplier.create(1, 0);
        defaultSuppliers.addProvider(DefaultSupplier.create());
        defaultSupplierSetProvider = defaultSuppliers.build();
        NoOpFactory deviceNoOp = NoOpFactory.create();
        DependencyProvider deviceTrack = Store.getTrackProvider(parent);
        this.deviceSignalSourceProvider = new DeviceSignalSourceFactory(deviceNoOp, deviceTrack, defaultSupplierSetProvider);
        NoOpFactory queueNoOp = NoOpFactory.create();
        DependencyProvider errorHandler = Store.getErrorHandlerProvider(parent);
        DependencyProvider requestState = Store.getRequestStateProvider(parent);
        DependencyProvider queue = Store.getQueueProvider(parent);
        DependencyProvider sessionIdSignalSource = this.sessionIdSignalSourceProvider;
        // Built from three parent providers (error handler, request state and queue) behind a
        // no-op.
        queueSignalSourceProvider = new QueueSignalSourceFactory(queueNoOp, errorHandler, requestState, queue);
        NoOpFactory requestSignalNoOp = NoOpFactory.create();
        requestSignalSourceProvider = new RequestSignalSourceFactory(requestContext, requestSignalNoOp);
        supplierSignalSourceProvider = new SupplierSignalSourceFactory(defaultSupplierSetProvider);
        // Extras are read from the request module and reach the signal set only through the extras
        // signal source built next.
        requestExtrasProvider = new RequestExtrasFactory(requestModule);
        NoOpFactory extrasNoOp = NoOpFactory.create();
        extrasSignalSourceProvider = new ExtrasSignalSourceFactory(extrasNoOp, requestExtrasProvider);
        DependencyProvider appTrack = Store.getTrackProvider(parent);
        NoOpFactory appNoOp = NoOpFactory.create();
        appSignalSourceProvider = new AppSignalSourceFactory(appTrack, appNoOp);
        // Uses the same request ID and tracker that are later handed to the signal request, so
        // both see one request identity.
        requestIdSignalSourceProvider = new RequestIdSignalSourceFactory(requestId, requestTracker);
        this.sessionModuleSignalSourceProvider = new SessionModuleSignalSourceFactory(sessionModuleProvider);
        NoOpFactory identifierNoOp = NoOpFactory.create();
        DependencyProvider sessionModuleSignalSource = this.sessionModuleSignalSourceProvider;
        DependencyProvider signalIdentifier = Store.getIdentifierProvider(parent);
        DependencyProvider extrasSignalSource = extrasSignalSourceProvider;
        DependencyProvider signalBus = Store.getBusProvider(parent);
        identifierSignalSourceProvider = new IdentifierSignalSourceFactory(identifierNoOp, adConfig, signalIdentifier, signalBus);
        NoOpFactory contextNoOp = NoOpFactory.create();
        DependencyProvider contextTrack = Store.getTrackProvider(parent);
        this.contextSignalSourceProvider = new ContextSignalSourceFactory(contextNoOp, contextTrack);
        DependencyProvider player = Store.getPlayerProvider(parent);
        DependencyProvider playerTrack = Store.getTrackProvider(parent);
        DependencyProvider contextSignalSource = this.contextSignalSourceProvider;
        NoOpFactory playerNoOp = NoOpFactory.create();
        DependencyProvider deviceSignalSource = this.deviceSignalSourceProvider;
        // Wrapped player state built from the parent's player and track providers. The player
        // signal source reads it.
        playerStateProvider = Providers.create(new PlayerStateFactory(player, playerTrack, playerNoOp));
        NoOpFactory playerSignalNoOp = NoOpFactory.create();
        this.playerSignalSourceProvider = new PlayerSignalSourceFactory(playerStateProvider, playerSignalNoOp);
        NoOpFactory deviceIdNoOp = NoOpFactory.create();
        DependencyProvider deviceIdTrack = Store.getTrackProvider(parent);
        DependencyProvider deviceIdIdentifier = Store.getIdentifierProvider(parent);
        deviceIdSignalSourceProvider = new DeviceIdSignalSourceFactory(deviceIdNoOp, deviceIdTrack, deviceIdIdentifier);
        NoOpFactory localeNoOp = NoOpFactory.create();
        DependencyProvider localeTrack = Store.getTrackProvider(parent);
        this.localeSignalSourceProvider = new LocaleSignalSourceFactory(localeNoOp, localeTrack);
        NoOpFactory timeNoOp = NoOpFactory.create();
        timeSignalSourceProvider = new TimeSignalSourceFactory(timeNoOp);
        DependencyProvider statusChangeEmitter = Store.getStatusChangeEmitterProvider(parent);
        DependencyProvider timeSignalSource = timeSignalSourceProvider;
        NoOpFactory statusNoOp = NoOpFactory.create();
        DependencyProvider localeSignalSource = this.localeSignalSourceProvider;
        DependencyProvider statusTrack = Store.getTrackProvider(parent);
        DependencyProvider deviceIdSignalSource = deviceIdSignalSourceProvider;
        this.statusSignalSourceProvider = new StatusSignalSourceFactory(statusChangeEmitter, statusNoOp, statusTrack);
        NoOpFactory powerNoOp = NoOpFactory.create();
        powerSignalSourceProvider = new PowerSignalSourceFactory(powerNoOp);
        NoOpFactory browserNoOp = NoOpFactory.create();
        DependencyProvider browserWorkerComposite = Store.getWorkerCompositeProvider(parent);
        DependencyProvider statusSignalSource = this.statusSignalSourceProvider;
        this.browserSignalSourceProvider = new BrowserSignalSourceFactory(browserNoOp, browserWorkerComposite);
        NoOpFactory gpsNoOp = NoOpFactory.create();
        DependencyProvider gpsToken = Store.getGpsTokenProvider(parent);
        DependencyProvider browserSignalSource = this.browserSignalSourceProvider;
        gpsSignalSourceProvider = new GpsSignalSourceFactory(gpsNoOp, gpsToken);
        DependencyProvider reporterErrorHandler = Store.getErrorHandlerProvider(parent);
        // Wrapped error reporter. Only the limit signal source below receives it.
        errorReporterProvider = Providers.create(new ErrorReporterFactory(reporterErrorHandler));
        NoOpFactory limitNoOp = NoOpFactory.create();
        DependencyProvider limitContext = Store.getContextProvider(parent);
        DefaultSupplier limitDefaults = DefaultSupplier.create();
        DependencyProvider limitParser = Store.getLimitParserProvider(parent);
        DependencyProvider limitErrorHandler = Store.getErrorHandlerProvider(parent);
        DependencyProvider gpsSignalSource = gpsSignalSourceProvider;
        DependencyProvider identifierSignalSource = identifierSignalSourceProvider;
        DependencyProvider powerSignalSource = powerSignalSourceProvider;
        DependencyProvider playerSignalSource = this.playerSignalSourceProvider;
        DependencyProvider requestIdSignalSource = requestIdSignalSourceProvider;
        DependencyProvider privacySignalSource = privacySignalSourceProvider;
        LimitSignalSourceFactory limitSignalSource;
        // Assigns the same new factory to two locals. limitSignalSourceRef is the one added to the
        // signal source set, and limitSignalSource is stored in the field.
        LimitSignalSourceFactory limitSignalSourceRef = limitSignalSource = new LimitSignalSourceFactory(limitNoOp, limitContext, limitDefaults, limitParser, requestContext, adConfig, errorReporterProvider, limitErrorHandler);
        limitSignalSourceProvider = limitSignalSource;
        NoOpFactory networkNoOp = NoOpFactory.create();
        DependencyProvider networkTrack = Store.getTrackProvider(parent);
        this.networkSignalSourceProvider = new NetworkSignalSourceFactory(networkNoOp, networkTrack);
        // Wraps the constructor's timer module with ofNullable. Only the timer signal source
        // consumes it.
        timerModuleProvider = InstanceProviders.ofNullable(timerModule);
        this.timerSignalSourceProvider = new TimerSignalSourceFactory(timerModuleProvider);
        // Reads the shared ad counter and time source through their aliases, so the signals it
        // produces come from the same counter the generator uses.
        counterSignalSourceProvider = new CounterSignalSourceFactory(adCounter, timeSource);
        NoOpFactory settingsNoOp = NoOpFactory.create();
        DependencyProvider counterSignalSource = counterSignalSourceProvider;
        DependencyProvider settingsSource = Store.getSettingsProvider(parent);
        DefaultSupplier settingsDefaults = DefaultSupplier.create();
        this.settingsSignalSourceProvider = new SettingsSignalSourceFactory(settingsNoOp, settingsSource, adConfig, settingsDefaults);
        NoOpFactory commandNoOp = NoOpFactory.create();
        DependencyProvider signalCommand = Store.getCommandProvider(parent);
        commandSignalSourceProvider = new CommandSignalSourceFactory(commandNoOp, signalCommand);
        NoOpFactory trackingNoOp = NoOpFactory.create();
        DependencyProvider trackingContext = Store.getContextProvider(parent);
        DefaultSupplier trackingDefaults = DefaultSupplier.create();
        DependencyProvider trackingEventTracker = Store.getEventTrackerProvider(parent);
        DependencyProvider settingsSignalSource = this.settingsSignalSourceProvider;
        DependencyProvider commandSignalSource = commandSignalSourceProvider;
        DependencyProvider timerSignalSource = this.timerSignalSourceProvider;
        DependencyProvider networkSignalSource = this.networkSignalSourceProvider;
        TrackingSignalSourceFactory trackingSignalSource;
        // The chained assignment stores one factory both in the field and in the local
        // trackingSignalSource, which the signal set uses.
        trackingSignalSourceProvider = trackingSignalSource = new TrackingSignalSourceFactory(trackingNoOp, trackingContext, trackingDefaults, requestContext, adConfig, trackingEventTracker);
        NoOpFactory configNoOp = NoOpFactory.create();
        configSignalSourceProvider = new ConfigSignalSourceFactory(configNoOp, adConfig);
        DependencyProvider locationTrack = Store.getTrackProvider(parent);
        DependencyProvider locationGpsToken = Store.getGpsTokenProvider(parent);
        DependencyProvider locationContext = Store.getContextProvider(parent);
        DependencyProvider configSignalSource = configSignalSourceProvider;
        NoOpFactory locationNoOp = NoOpFactory.create();
        locationSignalSourceProvider = new LocationSignalSourceFactory(locationTrack, locationGpsToken, locationContext, locationNoOp);
        NoOpFactory observerNoOp = NoOpFactory.create();
        DependencyProvider observer = Store.getObserverProvider(parent);
        observerSignalSourceProvider = new ObserverSignalSourceFactory(observerNoOp, adConfig, observer);
        DependencyProvider packageTrack = Store.getTrackProvider(parent);
        packageSignalSourceProvider = new PackageSignalSourceFactory(packageTrack);
        // create(34, 0) matches the 34 addProvider calls that follow. Two of them come straight
        // from the parent store (privacy settings and Cntp) rather than from factories built here.
        // Adding or removing a source needs the count changed to match.
        SetBuilder signalSources = MergedSetSupplier.create(34, 0);
        signalSources.addProvider(sessionSignalSourceProvider);
        signalSources.addProvider(privacySignalSource);
        signalSources.addProvider(sessionIdSignalSource);
        signalSources.addProvider(deviceSignalSource);
        signalSources.addProvider(queueSignalSourceProvider);
        signalSources.addProvider(requestSignalSourceProvider);
        signalSources.addProvider(supplierSignalSourceProvider);
        signalSources.addProvider(extrasSignalSource);
        signalSources.addProvider(appSignalSourceProvider);
        signalSources.addProvider(requestIdSignalSource);
        signalSources.addProvider(sessionModuleSignalSource);
        signalSources.addProvider(identifierSignalSource);
        signalSources.addProvider(contextSignalSource);
        signalSources.addProvider(playerSignalSource);
        signalSources.addProvider(deviceIdSignalSource);
        // The parent's privacy settings provider appears twice in the graph: once as input to
        // PrivacySignalSourceFactory and once here as a source in its own right.
        signalSources.addProvider(Store.getPrivacySettingsProvider(parent));
        signalSources.addProvider(localeSignalSource);
        signalSources.addProvider(Store.getCntpProvider(parent));
        signalSources.addProvider(timeSignalSource);
        signalSources.addProvider(statusSignalSource);
        signalSources.addProvider(powerSignalSource);
        signalSources.addProvider(browserSignalSource);
        signalSources.addProvider(gpsSignalSource);
        signalSources.addProvider(limitSignalSourceRef);
        signalSources.addProvider(networkSignalSource);
        signalSources.addProvider(timerSignalSource);
        signalSources.addProvider(counterSignalSource);
        signalSources.addProvider(settingsSignalSource);
        signalSources.addProvider(commandSignalSource);
        signalSources.addProvider(trackingSignalSource);
        signalSources.addProvider(configSignalSource);
        signalSources.addProvider(locationSignalSourceProvider);
        signalSources.addProvider(observerSignalSourceProvider);
        signalSources.addProvider(packageSignalSourceProvider);
        signalSourcesProvider = signalSources.build();
        DependencyProvider collectionTrack = Store.getTrackProvider(parent);
        NoOpFactory collectionNoOp = NoOpFactory.create();
        DependencyProvider collectionUserMode = Store.getUserModeProvider(parent);
        // Combines the 34-source set with the signal sink, the parent's track and user-mode
        // providers, and a no-op.
        signalCollectionProvider = new SignalCollectionFactory(collectionTrack, collectionNoOp, signalSourcesProvider, signalSink, collectionUserMode);
        DependencyProvider signalRequestIdentifier = Store.getIdentifierProvider(parent);
        RequestDefaultsFactory requestDefaults = RequestDefaultsFactory.create();
        DependencyProvider signalRequestCleanup = Store.getCleanupProvider(parent);
        // Draws together the hub, identifier, request ID, load timer, request tracker, listener
        // bridge, cleanup and ad counter with signal collection. Every one of these must be
        // assigned above this line.
        signalRequestProvider = new SignalRequestFactory(hub, signalRequestIdentifier, requestId, loadTimer, requestDefaults, requestTracker, requestListenerBridge, signalRequestCleanup, adCounter, signalCollectionProvider);
        DependencyProvider cachedTrack = Store.getTrackProvider(parent);
        DependencyProvider cachedCleanup = Store.getCleanupProvider(parent);
        // Wraps the signal request with the shared cache store and cache reader, so this layer
        // sits between the raw signal request and the signal cache.
        cachedSignalRequestProvider = new CachedSignalRequestFactory(cachedTrack, signalRequestProvider, cacheStore, cacheReader, cachedCleanup);
        DependencyProvider signalCacheCleanup = Store.getCleanupProvider(parent);
        // The signal cache provider is reused by the cache's load listener here and, through the
        // alias signalCache, by its state listener further down.
        signalCacheProvider = Providers.create(new SignalCacheFactory(cachedSignalRequestProvider, signalCacheCleanup));
        NoOpFactory signalCacheNoOp = NoOpFactory.create();
        signalCacheListenerProvider = Providers.create(new SignalCacheListenerFactory(signalCacheProvider, signalCacheNoOp));
        // create(5, 2) covers five addProvider calls (serializer, session signals, environment, ad
        // state and signal cache) and two addAll calls, for the dispatcher and clock load listener
        // collections.
        SetBuilder loadListeners = MergedSetSupplier.create(5, 2);
        loadListeners.addProvider(serializerListener);
        loadListeners.addProvider(sessionSignalsListener);
        loadListeners.addProvider(environmentListener);
        loadListeners.addAll(dispatcherLoadListeners);
        loadListeners.addAll(clockLoadListeners);
        loadListeners.addProvider(adStateListener);
        loadListeners.addProvider(signalCacheListenerProvider);
        loadListenersProvider = loadListeners.build();
        // The response joins the clock provider with the merged load listeners. getResponse
        // returns what this provider yields.
        responseProvider = Providers.create(new ResponseFactory(clockProvider, loadListenersProvider));
        requestOptionsProvider = new RequestOptionsFactory(requestModule);
        sharedExecutorProvider = Providers.create(SharedExecutorFactory.create());
        DependencyProvider rendererIdentifier = Store.getIdentifierProvider(parent);
        DependencyProvider rendererScheduler = Store.getSchedulerProvider(parent);
        DependencyProvider rendererSession = Store.getSessionProvider(parent);
        DependencyProvider rendererPlayer = Store.getPlayerProvider(parent);
        // Built from the request builder, identifier, request session, scheduler, request context,
        // request options, the shared executor, session and player. Together with the response, it
        // is what the presenter combines.
        adRendererProvider = Providers.create(new AdRendererFactory(requestBuilder, rendererIdentifier, requestSession, rendererScheduler, requestContext, requestOptionsProvider, sharedExecutorProvider, rendererSession, rendererPlayer));
        // Hands this component itself, as a provider, to the app-open renderer factory.
        componentProvider = InstanceProviders.of(this);
        DependencyProvider viewTrack = Store.getTrackProvider(parent);
        DependencyProvider viewContext = Store.getContextProvider(parent);
        DependencyProvider captchaTokenCache = Store.getCaptchaTokenCacheProvider(parent);
        DependencyProvider trackerSignalSink;
        // trackerSignalSink is assigned inline to the same signal sink. The ad presenter receives
        // it later under that name.
        viewTrackerProvider = Providers.create(new ViewTrackerFactory(viewTrack, viewContext, captchaTokenCache, trackerSignalSink = signalSink));
        DependencyProvider sendBeacon = Store.getSendBeaconProvider(parent);
        beaconSenderProvider = new BeaconSenderFactory(sendBeacon);
        PreferencesFactory preferences = PreferencesFactories.instance();
        DependencyProvider appOpenPlayer = Store.getPlayerProvider(parent);
        DependencyProvider appOpenIdentifier = Store.getIdentifierProvider(parent);
        DependencyProvider linker = Store.getLinkerProvider(parent);
        // Gathers preferences, request context, player, view tracker, identifier, linker, signal
        // generator and beacon sender. The app-open renderer takes this loader as its last
        // argument.
        appOpenLoaderProvider = Providers.create(new AppOpenLoaderFactory(preferences, requestContext, appOpenPlayer, viewTrackerProvider, appOpenIdentifier, linker, signalGenerator, beaconSenderProvider));
        DependencyProvider appSetId = Store.getAppSetIdProvider(parent);
        DependencyProvider rendererRequestContext;
        // rendererRequestContext becomes another alias of requestContext here. Request metadata
        // later reads it under this name.
        appOpenRendererProvider = new AppOpenRendererFactory(componentProvider, rendererRequestContext = requestContext, appSetId, appOpenLoaderProvider);
        MapBuilder renderers = MapProvider.create(1);
        // The renderer map holds one entry under a string key, matching create(1). The renderer
        // registry built next receives the whole map.
        renderers.put("FirstPartyRendererAppOpen", appOpenRendererProvider);
        renderersMapProvider = renderers.build();
        rendererRegistryProvider = Providers.create(new RendererRegistryFactory(renderersMapProvider));
        DependencyProvider presenterTrack = Store.getTrackProvider(parent);
        DependencyProvider presenterConsumers = Store.getConsumersProvider(parent);
        NoOpFactory presenterNoOp = NoOpFactory.create();
        DependencyProvider presenterContext = Store.getContextProvider(parent);
        // The presenter takes eleven inputs, including the hub, request builder, response, ad
        // renderer, renderer registry, timestamp and the tracker's signal sink. Request3Factory
        // later takes it as a whole.
        adPresenterProvider = new AdPresenterFactory(presenterTrack, hub, requestBuilder, responseProvider, adRendererProvider, presenterConsumers, rendererRegistryProvider, presenterNoOp, presenterContext, timestamp, trackerSignalSink);
        DependencyProvider listenerSessionState;
        // Uses clockModule, the Clock4 parameter, rather than the clockProvider used by the
        // Clock...ListenersFactory calls. listenerSessionState is assigned inline here.
        sessionLoadListenerProvider = new SessionLoadListenerFactory(clockModule, listenerSessionState = sessionState);
        NoOpFactory sessionSignalsLoadNoOp = NoOpFactory.create();
        DependencyProvider listenerSessionSignals;
        sessionSignalsLoadListenerProvider = Providers.create(new SessionSignalsLoadListenerFactory(listenerSessionSignals = sessionSignals, sessionSignalsLoadNoOp));
        // Two addProvider calls match create(2, 0). The merged pair then feeds the load listener
        // dispatcher, which Request3Factory receives.
        SetBuilder sessionLoadListeners = MergedSetSupplier.create(2, 0);
        sessionLoadListeners.addProvider(sessionLoadListenerProvider);
        sessionLoadListeners.addProvider(sessionSignalsLoadListenerProvider);
        sessionLoadListenersProvider = sessionLoadListeners.build();
        loadListenerDispatcherProvider = Providers.create(new LoadListenerDispatcherFactory(sessionLoadListenersProvider));
        // nothing is bound for this slot
        emptyInstanceProvider = InstanceProviders.ofNullable(null);
        // Starts the network chain: client and request factories feed the network loader, and the
        // same request factory also feeds the response parser.
        DependencyProvider clientTrack = Store.getTrackProvider(parent);
        networkClientProvider = new NetworkClientFactory(clientTrack);
        DependencyProvider networkRequestTrack = Store.getTrackProvider(parent);
        DependencyProvider networkAppSetId = Store.getAppSetIdProvider(parent);
        NoOpFactory networkRequestNoOp = NoOpFactory.create();
        UserAgentFactory userAgent = UserAgentFactories.instance();
        DependencyProvider storage = Store.getStorageProvider(parent);
        DependencyProvider fpd = Store.getFpdProvider(parent);
        DependencyProvider viewer = Store.getViewerProvider(parent);
        ConnectionFactory connection = ConnectionFactories.instance();
        DependencyProvider networkApp = Store.getAppProvider(parent);
        // Combines nine inputs, including the parent's app-set ID, storage, fpd, viewer and app
        // providers, with user-agent and connection factory instances.
        networkRequestProvider = new NetworkRequestFactory(networkRequestTrack, networkAppSetId, networkRequestNoOp, userAgent, storage, fpd, viewer, connection, networkApp);
        NoOpFactory networkLoaderNoOp = NoOpFactory.create();
        networkLoaderProvider = new NetworkLoaderFactory(networkLoaderNoOp, networkClientProvider, networkRequestProvider);
        requestMetadataProvider = new RequestMetadataFactory(rendererRequestContext);
        ImmediateFactory immediate = ImmediateFactory.create();
        NoOpFactory parserNoOp = NoOpFactory.create();
        // Reuses networkRequestProvider, so the parser and the loader are built around one request
        // provider.
        responseParserProvider = new ResponseParserFactory(immediate, parserNoOp, requestMetadataProvider, networkRequestProvider);
        DependencyProvider adapterTrack = Store.getTrackProvider(parent);
        NoOpFactory adapterNoOp = NoOpFactory.create();
        DependencyProvider adapterContext = Store.getContextProvider(parent);
        // The adapter joins the parser with adConfig, the shared cache store and the signal sink,
        // so adapter output can reach the same sink as collected signals.
        networkAdapterProvider = new NetworkAdapterFactory(adapterTrack, adConfig, responseParserProvider, adapterNoOp, adapterContext, cacheStore, signalSink);
        // Uses InstanceMap rather than MapProvider. Its single "Network" entry matches create(1).
        InstanceMapBuilder adapters = InstanceMap.create(1);
        adapters.put("Network", networkAdapterProvider);
        adaptersMapProvider = adapters.build();
        // Reuses listenerSessionState and clockModule, as the session load listener does, so load
        // and render events reach the same session state.
        sessionRenderListenerProvider = new SessionRenderListenerFactory(clockModule, listenerSessionState);
        NoOpFactory sessionSignalsRenderNoOp = NoOpFactory.create();
        this.sessionSignalsRenderListenerProvider = Providers.create(new SessionSignalsRenderListenerFactory(listenerSessionSignals, sessionSignalsRenderNoOp));
        DependencyProvider renderTrack = Store.getTrackProvider(parent);
        DependencyProvider renderIdentifier = Store.getIdentifierProvider(parent);
        DependencyProvider renderCleanup = Store.getCleanupProvider(parent);
        DependencyProvider renderRequestState = Store.getRequestStateProvider(parent);
        DependencyProvider renderApp = Store.getAppProvider(parent);
        DependencyProvider sessionSignalsRenderListener = this.sessionSignalsRenderListenerProvider;
        DependencyProvider sessionRenderListener = sessionRenderListenerProvider;
        renderStateProvider = Providers.create(new RenderStateFactory(renderTrack, adConfig, renderIdentifier, renderCleanup, renderRequestState, renderApp));
        // The only factory here given the constructor's scheduler parameter. It listens through
        // the wrapped render state built just above.
        renderStateListenerProvider = Providers.create(new RenderStateListenerFactory(scheduler, renderStateProvider));
        NoOpFactory environmentRenderNoOp = NoOpFactory.create();
        DependencyProvider signalCache = signalCacheProvider;
        DependencyProvider listenerCounterReporter;
        // listenerCounterReporter is assigned inline to the counter reporter. The environment
        // state listener below reuses it.
        environmentRenderListenerProvider = Providers.create(new EnvironmentRenderListenerFactory(environmentReporter, environmentRenderNoOp, listenerCounterReporter = counterReporter));
        NoOpFactory dispatcherRenderNoOp = NoOpFactory.create();
        dispatcherRenderListenersProvider = new DispatcherRenderListenersFactory(dispatcher, dispatcherConfig, dispatcherRenderNoOp);
        clockRenderListenersProvider = new ClockRenderListenersFactory(clockProvider);
        NoOpFactory adStateRenderNoOp = NoOpFactory.create();
        adStateRenderListenerProvider = new AdStateRenderListenerFactory(adState, adStateRenderNoOp);
        DependencyProvider monitorTrack = Store.getTrackProvider(parent);
        DependencyProvider monitorStatusChangeEmitter = Store.getStatusChangeEmitterProvider(parent);
        DependencyProvider signalRequest = signalRequestProvider;
        statusMonitorProvider = new StatusMonitorFactory(monitorTrack, monitorStatusChangeEmitter);
        NoOpFactory statusRenderNoOp = NoOpFactory.create();
        statusRenderListenerProvider = Providers.create(new StatusRenderListenerFactory(statusMonitorProvider, statusRenderNoOp));
        // create(6, 2) covers six addProvider calls (session, session signals, render state,
        // environment, ad state and status) and two addAll calls, for dispatcher and clock render
        // listener collections.
        SetBuilder renderListeners = MergedSetSupplier.create(6, 2);
        renderListeners.addProvider(sessionRenderListener);
        renderListeners.addProvider(sessionSignalsRenderListener);
        renderListeners.addProvider(renderStateListenerProvider);
        renderListeners.addProvider(environmentRenderListenerProvider);
        renderListeners.addAll(dispatcherRenderListenersProvider);
        renderListeners.addAll(clockRenderListenersProvider);
        renderListeners.addProvider(adStateRenderListenerProvider);
        renderListeners.addProvider(statusRenderListenerProvider);
        renderListenersProvider = renderListeners.build();
        renderListenerDispatcherProvider = new RenderListenerDispatcherFactory(renderListenersProvider);
        NoOpFactory registryNoOp = NoOpFactory.create();
        // The adapter map and the render listener dispatcher combine here. Request3Factory
        // receives the registry.
        adapterRegistryProvider = new AdapterRegistryFactory(adaptersMapProvider, registryNoOp, renderListenerDispatcherProvider);
        NoOpFactory requestNoOp = NoOpFactory.create();
        // The top of the graph. It takes twelve inputs: ad loader, adConfig, hub, settings
        // handler, presenter, load listener dispatcher, the null-bound slot, network loader,
        // signal request, a no-op, adapter registry and timestamp. getRequest returns what this
        // wrapped provider yields.
        adRequestProvider = Providers.create(new Request3Factory(adLoader, adConfig, hub, settingsHandler, adPresenterProvider, loadListenerDispatcherProvider, emptyInstanceProvider, networkLoaderProvider, signalRequest, requestNoOp, adapterRegistryProvider, timestamp));
        NoOpFactory clickNoOp = NoOpFactory.create();
        DependencyProvider eventDispatcherConfig;
        // From here, each event kind (click, impression, close, open, state, ad event) gets a
        // Dispatcher...ListenersFactory built from the same dispatcher and eventDispatcherConfig,
        // plus a Clock...ListenersFactory built from clockProvider.
        dispatcherClickListenersProvider = new DispatcherClickListenersFactory(dispatcher, eventDispatcherConfig = dispatcherConfig, clickNoOp);
        clockClickListenersProvider = new ClockClickListenersFactory(clockProvider);
        DependencyProvider eventSessionState;
        // eventSessionState is assigned inline. The click, impression, close and state session
        // listeners all share it.
        sessionClickListenerProvider = new SessionClickListenerFactory(clockModule, eventSessionState = sessionState);
        NoOpFactory impressionNoOp = NoOpFactory.create();
        dispatcherImpressionListenersProvider = new DispatcherImpressionListenersFactory(dispatcher, eventDispatcherConfig, impressionNoOp);
        clockImpressionListenersProvider = new ClockImpressionListenersFactory(clockProvider);
        sessionImpressionListenerProvider = new SessionImpressionListenerFactory(clockModule, eventSessionState);
        NoOpFactory sessionSignalsImpressionNoOp = NoOpFactory.create();
        sessionSignalsImpressionListenerProvider = Providers.create(new SessionSignalsImpressionListenerFactory(listenerSessionSignals, sessionSignalsImpressionNoOp));
        NoOpFactory closeNoOp = NoOpFactory.create();
        dispatcherCloseListenersProvider = new DispatcherCloseListenersFactory(dispatcher, eventDispatcherConfig, closeNoOp);
        clockCloseListenersProvider = new ClockCloseListenersFactory(clockProvider);
        sessionCloseListenerProvider = new SessionCloseListenerFactory(clockModule, eventSessionState);
        NoOpFactory sessionSignalsCloseNoOp = NoOpFactory.create();
        sessionSignalsCloseListenerProvider = Providers.create(new SessionSignalsCloseListenerFactory(listenerSessionSignals, sessionSignalsCloseNoOp));
        NoOpFactory openNoOp = NoOpFactory.create();
        dispatcherOpenListenersProvider = new DispatcherOpenListenersFactory(dispatcher, eventDispatcherConfig, openNoOp);
        clockOpenListenersProvider = new ClockOpenListenersFactory(clockProvider);
        clockRewardListenersProvider = new ClockRewardListenersFactory(clockProvider);
        clockVideoListenersProvider = new ClockVideoListenersFactory(clockProvider);
        clockAppEventListenersProvider = new ClockAppEventListenersFactory(clockProvider);
        // Unlike the click, impression and close session listener factories, this one is wrapped
        // with Providers.create.
        sessionStateListenerProvider = Providers.create(new SessionStateListenerFactory(clockModule, eventSessionState));
        NoOpFactory sessionSignalsStateNoOp = NoOpFactory.create();
        sessionSignalsStateListenerProvider = Providers.create(new SessionSignalsStateListenerFactory(listenerSessionSignals, sessionSignalsStateNoOp));
        NoOpFactory environmentStateNoOp = NoOpFactory.create();
        environmentStateListenerProvider = Providers.create(new EnvironmentStateListenerFactory(environmentReporter, environmentStateNoOp, listenerCounterReporter));
        NoOpFactory stateNoOp = NoOpFactory.create();
        dispatcherStateListenersProvider = new DispatcherStateListenersFactory(dispatcher, eventDispatcherConfig, stateNoOp);
        clockStateListenersProvider = new ClockStateListenersFactory(clockProvider);
        clockMetadataListenersProvider = new ClockMetadataListenersFactory(clockProvider);
        NoOpFactory signalCacheStateNoOp = NoOpFactory.create();
        // Reuses the signalCache alias, so cache state events and cache load events go to one
        // signal cache.
        signalCacheStateListenerProvider = Providers.create(new SignalCacheStateListenerFactory(signalCache, signalCacheStateNoOp));
        clockPaidEventListenersProvider = new ClockPaidEventListenersFactory(clockProvider);
        NoOpFactory adEventNoOp = NoOpFactory.create();
        dispatcherAdEventListenersProvider = new DispatcherAdEventListenersFactory(dispatcher, eventDispatcherConfig, adEventNoOp);
        clockAdEventListenersProvider = new ClockAdEventListenersFactory(clockProvider);
        // create(0, 2) covers no single providers and two addAll calls. The dispatcher and clock
        // ad-event collections merge into the set the ad-event dispatcher reads.
        SetBuilder adEventListeners = MergedSetSupplier.create(0, 2);
        adEventListeners.addAll(dispatcherAdEventListenersProvider);
        adEventListeners.addAll(clockAdEventListenersProvider);
        adEventListenersProvider = adEventListeners.build();
        adEventDispatcherProvider = Providers.create(new AdEventDispatcherFactory(adEventListenersProvider));
        clockDisplayListenersProvider = new ClockDisplayListenersFactory(clockProvider);
        clockSwipeListenersProvider = new ClockSwipeListenersFactory(clockProvider);
        clockPositionListenersProvider = new ClockPositionListenersFactory(clockProvider);
        clockVolumeListenersProvider = new ClockVolumeListenersFactory(clockProvider);
        // create(0, 1) covers one addAll call and no single providers, so volume events currently
        // reach only the clock's volume listeners.
        SetBuilder volumeListeners = MergedSetSupplier.create(0, 1);
        volumeListeners.addAll(clockVolumeListenersProvider);
        volumeListenersProvider = volumeListeners.build();
        volumeDispatcherProvider = Providers.create(new VolumeDispatcherFactory(volumeListenersProvider));
        clockMuteListenersProvider = new ClockMuteListenersFactory(clockProvider);
        // The last field assigned. The mute and banner listener providers are only reachable
        // through their static getters.
        clockBannerListenersProvider = new ClockBannerListenersFactory(clockProvider);
    }

    /** Builds a reporter for the current ad state on the shared default executor. */
    static AdStateReporter createAdStateReporter(AdComponent2 component) {
        // Pulls the current ad state from the package-visible adStateProvider at call time. The
        // reporter therefore sees whatever that provider yields on this call.
        AdState state = (AdState) component.adStateProvider.get();
        TaskExecutor executor = SharedExecutors.DEFAULT;
        // Checks the shared default executor before the reporter is built around it.
        NullChecks.checkNotNull(executor);
        return new AdStateReporter(state, executor);
    }

    /**
     * Static getters like this take the component as an argument and return the stored provider
     * field itself, not a value from it. Callers then call get() on that provider when they need
     * the object.
     */
    static DependencyProvider getSessionSignalsImpressionListenerProvider(AdComponent2 component) {
        return component.sessionSignalsImpressionListenerProvider;
    }

    static DependencyProvider getSessionSignalsCloseListenerProvider(AdComponent2 component) {
        return component.sessionSignalsCloseListenerProvider;
    }

    static DependencyProvider getSessionSignalsStateListenerProvider(AdComponent2 component) {
        return component.sessionSignalsStateListenerProvider;
    }

    /**
     * Exposes the same request context provider that most factories in the constructor were built
     * with.
     */
    static DependencyProvider getRequestContextProvider(AdComponent2 component) {
        return component.requestContextProvider;
    }

    static DependencyProvider getEnvironmentStateListenerProvider(AdComponent2 component) {
        return component.environmentStateListenerProvider;
    }

    static DependencyProvider getClockCloseListenersProvider(AdComponent2 component) {
        return component.clockCloseListenersProvider;
    }

    static DependencyProvider getClockPositionListenersProvider(AdComponent2 component) {
        return component.clockPositionListenersProvider;
    }

    static DependencyProvider getClockOpenListenersProvider(AdComponent2 component) {
        return component.clockOpenListenersProvider;
    }

    static DependencyProvider getClockImpressionListenersProvider(AdComponent2 component) {
        return component.clockImpressionListenersProvider;
    }

    static DependencyProvider getClockStateListenersProvider(AdComponent2 component) {
        return component.clockStateListenersProvider;
    }

    static DependencyProvider getClockPaidEventListenersProvider(AdComponent2 component) {
        return component.clockPaidEventListenersProvider;
    }

    static DependencyProvider getClockRewardListenersProvider(AdComponent2 component) {
        return component.clockRewardListenersProvider;
    }

    static DependencyProvider getClockAppEventListenersProvider(AdComponent2 component) {
        return component.clockAppEventListenersProvider;
    }

    /**
     * The time source shared by the environment, ad state, timestamp and counter signal source.
     */
    static DependencyProvider getTimeSourceProvider(AdComponent2 component) {
        return component.timeSourceProvider;
    }

    static DependencyProvider getSignalCacheStateListenerProvider(AdComponent2 component) {
        return component.signalCacheStateListenerProvider;
    }

    static DependencyProvider getClockMuteListenersProvider(AdComponent2 component) {
        return component.clockMuteListenersProvider;
    }

    static DependencyProvider getClockVideoListenersProvider(AdComponent2 component) {
        return component.clockVideoListenersProvider;
    }

    static DependencyProvider getAdCounterProvider(AdComponent2 component) {
        return component.adCounterProvider;
    }

    static DependencyProvider getClockSwipeListenersProvider(AdComponent2 component) {
        return component.clockSwipeListenersProvider;
    }

    static DependencyProvider getAdRendererProvider(AdComponent2 component) {
        return component.adRendererProvider;
    }

    /**
     * Returns the ClockProvider object itself, while getTimer returns the result of its get().
     */
    static ClockProvider getClock(AdComponent2 component) {
        return component.clock;
    }

    static DependencyProvider getVolumeDispatcherProvider(AdComponent2 component) {
        return component.volumeDispatcherProvider;
    }

    static DependencyProvider getTimestampProvider(AdComponent2 component) {
        return component.timestampProvider;
    }

    static DependencyProvider getAdEventDispatcherProvider(AdComponent2 component) {
        return component.adEventDispatcherProvider;
    }

    static DependencyProvider getDispatcherImpressionListenersProvider(AdComponent2 component) {
        return component.dispatcherImpressionListenersProvider;
    }

    static DependencyProvider getDispatcherClickListenersProvider(AdComponent2 component) {
        return component.dispatcherClickListenersProvider;
    }

    static DependencyProvider getDispatcherStateListenersProvider(AdComponent2 component) {
        return component.dispatcherStateListenersProvider;
    }

    static DependencyProvider getDispatcherCloseListenersProvider(AdComponent2 component) {
        return component.dispatcherCloseListenersProvider;
    }

    static DependencyProvider getDispatcherOpenListenersProvider(AdComponent2 component) {
        return component.dispatcherOpenListenersProvider;
    }

    static DependencyProvider getSessionImpressionListenerProvider(AdComponent2 component) {
        return component.sessionImpressionListenerProvider;
    }

    static DependencyProvider getSessionClickListenerProvider(AdComponent2 component) {
        return component.sessionClickListenerProvider;
    }

    static DependencyProvider getSessionCloseListenerProvider(AdComponent2 component) {
        return component.sessionCloseListenerProvider;
    }

    static DependencyProvider getSessionStateListenerProvider(AdComponent2 component) {
        return component.sessionStateListenerProvider;
    }

    static DependencyProvider getSignalSinkProvider(AdComponent2 component) {
        return component.signalSinkProvider;
    }

    static DependencyProvider getViewTrackerProvider(AdComponent2 component) {
        return component.viewTrackerProvider;
    }

    static DependencyProvider getClockClickListenersProvider(AdComponent2 component) {
        return component.clockClickListenersProvider;
    }

    static DependencyProvider getClockMetadataListenersProvider(AdComponent2 component) {
        return component.clockMetadataListenersProvider;
    }

    static DependencyProvider getClockDisplayListenersProvider(AdComponent2 component) {
        return component.clockDisplayListenersProvider;
    }

    static DependencyProvider getClockBannerListenersProvider(AdComponent2 component) {
        return component.clockBannerListenersProvider;
    }

    @Override
    public final SignalSink getSignalSink() {
        // Reads the wrapped signal sink built near the top of the constructor and casts the result
        // to SignalSink.
        return (SignalSink) signalSinkProvider.get();
    }

    @Override
    public final Request3 getRequest() {
        // Yields the object from the Request3Factory provider, the one that gathers most of the
        // graph, cast to Request3.
        return (Request3) adRequestProvider.get();
    }

    @Override
    public final Response2 getResponse() {
        // Yields from the provider that joins the clock with the merged load listeners, cast to
        // Response2.
        return (Response2) responseProvider.get();
    }

    @Override
    public final DataSourceBase createDataSource(AdRequestConfig2 config, ViewInfo viewInfo) {
        // Builds a new data source on every call, passing the parent store, this component through
        // self, the caller's config and view info, and null as the last argument.
        return new Source15(store, self, config, viewInfo, null);
    }

    @Override
    public final Timer getTimer() {
        // Delegates to the clock provider stored from the constructor, so every call asks that
        // provider again.
        return clock.get();
    }

    @Override
    public final AdConfig2 getAdConfig() {
        // Reads the config through RequestConfig's static accessor on the stored request module,
        // not through adConfigProvider.
        return RequestConfig.getAdConfig(request);
    }
}
