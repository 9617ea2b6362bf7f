/*
 * Builds, in one constructor pass, the graph of providers behind an ad load: configuration,
 * timers, signal sources, listener sets, overlay and web-view pieces, a renderer registry, a
 * network adapter and finally the ad loader. Each provider is a factory made from accessors on a
 * shared Store, from the modules passed in, or from providers assigned earlier. Some providers are
 * wrapped in ScopedProvider.of and the rest are used bare. Groups of listeners and signal sources
 * are gathered with SetFactory, ProviderMapFactory and MapFactory builders and handed on as single
 * providers. The overridden methods resolve a few of these providers for callers, and the
 * package-level static getters hand out the providers themselves.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

/**
 * Dependency graph that wires the providers for signals, listeners, renderers and loaders of an ad.
 */
final class AdsComponent extends AbstractAdLoaderFactory {
  /**
   * Holds the same reference as this; newRequestComponent passes it to every request component it
   * creates.
   */
  private final AdsComponent self = this;

  /**
   * Source of context, executors, preferences, settings and device info. The constructor reads it
   * only through static Store accessors, and newRequestComponent passes it on to each request
   * component.
   */
  private final Store store;

  /**
   * Kept after construction so adConfig() can call AdConfigFactory.provideAdConfig on it directly.
   * The constructor also hands it to the adConfig, adContext, requestConfig, adSize and adFormat
   * factories.
   */
  private final AdConfigModule adConfigModule;

  /**
   * Kept for eventEmitter() and getAdModule. The constructor passes it to requestReporter,
   * adListeners and to each per-event listener set factory, such as loaded, click, closed, opened,
   * reward, video, paid, swipe, position, failure and ping.
   */
  private final AdModule adModule;

  private final Provider adConfig;

  private final Provider sdkVersionInfo;

  private final Provider loadTracker;

  private final Provider requestTimer;

  private final Provider mediationLoader;

  private final Provider webViewSettings;

  private final Provider clickCounter;

  private final Provider signalGenerator;

  private final Provider signalsStage;

  private final Provider rendererStage;

  private final Provider stageMap;

  private final Provider stageListener;

  private final Provider stageListeners;

  private final Provider timingListeners;

  private final Provider timingMonitor;

  private final Provider tapListeners;

  private final Provider tapReporter;

  private final Provider tapMonitor;

  private final Provider timingListener;

  private final Provider visibilityTracker;

  private final Provider visibilityListeners;

  private final Provider overlayState;

  private final Provider overlayContext;

  private final Provider overlayLayout;

  private final Provider overlayConfig;

  private final Provider overlayController;

  private final Provider overlayListener;

  private final Provider lifecycleListeners;

  private final Provider lifecycleListenerSet;

  private final Provider lifecycleDispatcher;

  private final Provider measurementNpaSetting;

  private final Provider npaSettings;

  private final Provider adContext;

  private final Provider cookieSetting;

  private final Provider renderInBrowserSetting;

  private final Provider contentUrlOptOutSetting;

  private final Provider contentVerticalOptOutSetting;

  private final Provider consentConfigSetting;

  private final Provider inspectorGestureSetting;

  private final Provider testModeSetting;

  private final Provider policyViolationsSetting;

  private final Provider settingMap;

  private final Provider settingHandler;

  private final Provider requestParamsBuilder;

  private final Provider loadTimings;

  private final Provider requestReporter;

  private final Provider timer;

  private final Provider timeoutListener;

  private final Provider requestParameters;

  private final Provider requestState;

  private final Provider requestStateListener;

  private final Provider latencyTracker;

  private final Provider clickSignalCollector;

  private final Provider latencyListener;

  private final Provider loadVisibilityListeners;

  private final Provider adLoadedListeners;

  /**
   * The only provider field that is not private, and the one newSettingsConsumer reads.
   * requestSettingsListener and impressionSettingsListener are built on this same provider object.
   */
  final Provider requestSettings;

  private final Provider requestSettingsListener;

  private final Provider webViewContext;

  private final Provider webViewClient;

  private final Provider webViewEvents;

  private final Provider signalsStore;

  private final Provider signalsRepository;

  private final Provider requestConfig;

  private final Provider requestSignalSource;

  private final Provider adIdSignalSource;

  private final Provider preferencesSignalSource;

  private final Provider immediateExecutors;

  private final Provider processSignalSource;

  private final Provider deviceSignalSource;

  private final Provider adContextSignalSource;

  private final Provider immediateSignalSource;

  private final Provider adSize;

  private final Provider adSizeSignalSource;

  private final Provider contextSignalSource;

  private final Provider webViewSignalSource;

  private final Provider requestParametersSignalSource;

  private final Provider configSignalSource;

  private final Provider appSignalSource;

  private final Provider threadPoolStats;

  private final Provider threadPoolSignalSource;

  private final Provider memorySignalSource;

  private final Provider storageSignalSource;

  private final Provider timeZoneSignalSource;

  private final Provider appSetIdSignalSource;

  private final Provider localeSignalSource;

  private final Provider browserSignalSource;

  private final Provider locationSignalSource;

  private final Provider packageStats;

  private final Provider audioSignalSource;

  private final Provider screenSignalSource;

  private final Provider responseInfo;

  private final Provider responseInfoSignalSource;

  private final Provider tapSignalSource;

  private final Provider batterySignalSource;

  private final Provider debugSignalSource;

  private final Provider applicationSignalSource;

  private final Provider configFlagsSignalSource;

  private final Provider networkSignalSource;

  private final Provider storageInfoSignalSource;

  private final Provider displaySignalSource;

  private final Provider signalSources;

  private final Provider signalCollector;

  private final Provider webViewLoader;

  private final Provider overlayRenderer;

  private final Provider overlayManager;

  private final Provider overlayManagerListener;

  private final Provider adListenerSet;

  private final Provider adListeners;

  private final Provider adFormat;

  private final Provider responseCache;

  private final Provider adFetcher;

  /**
   * A provider of this component itself, given to the app-open renderer factory.
   */
  private final Provider component;

  private final Provider sessionTracker;

  private final Provider interstitialConfig;

  private final Provider interstitialShower;

  private final Provider firstPartyAppOpenRenderer;

  private final Provider rendererMap;

  private final Provider rendererRegistry;

  private final Provider responseHandler;

  private final Provider loadEventListener;

  private final Provider loadStateListener;

  private final Provider loadListenerSet;

  private final Provider loadListeners;

  /**
   * Built from a null instance and passed to adLoader in the optionalCallback position.
   */
  private final Provider optionalCallback;

  private final Provider networkContext;

  private final Provider networkRequest;

  private final Provider networkRequestSender;

  private final Provider networkCache;

  private final Provider networkFetcher;

  private final Provider networkAdapter;

  private final Provider networkAdapterMap;

  private final Provider impressionEventListener;

  private final Provider impressionStateListener;

  private final Provider impressionReporter;

  private final Provider impressionReporterListener;

  private final Provider impressionLatencyListener;

  private final Provider impressionVisibilityListeners;

  private final Provider impressionListeners;

  private final Provider impressionSettingsListener;

  private final Provider appSetId;

  private final Provider appSetIdListener;

  private final Provider impressionListenerSet;

  private final Provider impressionListenerGroup;

  private final Provider networkLoader;

  /**
   * End of the load chain, which adLoader() resolves. It is built after everything it takes as
   * input.
   */
  private final Provider adLoader;

  private final Provider clickVisibilityListeners;

  private final Provider clickListeners;

  private final Provider clickEventListener;

  private final Provider closedVisibilityListeners;

  private final Provider closedListeners;

  private final Provider closedEventListener;

  private final Provider closedStateListener;

  private final Provider openedVisibilityListeners;

  private final Provider openedListeners;

  private final Provider leftApplicationListeners;

  private final Provider openedEventListener;

  private final Provider openedStateListener;

  private final Provider rewardVisibilityListeners;

  private final Provider rewardListeners;

  private final Provider appEventListeners;

  private final Provider adMetadataListeners;

  private final Provider metadataEventListener;

  private final Provider metadataStateListener;

  private final Provider clickLatencyListener;

  private final Provider appEventVisibilityListeners;

  private final Provider videoListeners;

  private final Provider paidEventListeners;

  private final Provider overlayEventListener;

  private final Provider videoVisibilityListeners;

  private final Provider displayListeners;

  private final Provider displayListenerSet;

  private final Provider displayListenerGroup;

  private final Provider fullScreenListeners;

  private final Provider swipeListeners;

  private final Provider responseListeners;

  private final Provider positionListeners;

  private final Provider positionListenerSet;

  private final Provider positionListenerGroup;

  private final Provider failureListeners;

  private final Provider pingListeners;

  /**
   * Assigns every final field in dependency order. Java will not let a blank final field be read
   * before it is assigned, so a factory can only take providers built on earlier lines, and moving
   * a line above one of its inputs will not compile. parameters and response are wrapped with
   * ofNullable, so either may be null.
   */
  AdsComponent(
      Store store,
      EventListenerModule eventListenerModule,
      TimerModule timerModule,
      ImpressionModule impressionModule,
      VisibilityModule visibilityModule,
      AdModule adModule,
      AdConfigModule adConfigModule,
      RenderModule renderModule,
      RequestParameters parameters,
      ResponseInfo response,
      ConstructorToken token) {
    this.store = store;
    this.adConfigModule = adConfigModule;
    this.adModule = adModule;
    // Bare factory over adConfigModule. Nearly every later factory takes this same provider as an
    // argument, including requestTimer, mediationLoader, several signal sources, networkAdapter
    // and adLoader.
    adConfig = new AdConfigFactory(adConfigModule);
    // Scoped and built from the store's version info. It is passed to mediationLoader,
    // signalCollector, sessionTracker, responseHandler and networkAdapter, and sdkVersionInfo()
    // resolves it.
    sdkVersionInfo = ScopedProvider.of(new SdkVersionInfoFactory(Store.versionInfo(store)));
    // One scoped provider shared by requestTimer, loadTimings, requestSettings and
    // tapSignalSource, and exposed through getLoadTracker.
    loadTracker = ScopedProvider.of(LoadTrackerFactory.create());
    // Combines the clock, the scheduled executor, adConfig and loadTracker. latencyTracker and
    // requestSignalSource also take it, and mediationLoader is its first consumer.
    requestTimer = ScopedProvider.of(new RequestTimerFactory(Store.clock(store),
        Store.scheduledExecutor(store), adConfig, loadTracker, DirectExecutorFactory.create()));
    // Bare factory that reads both the application context and the plain context from the store.
    // It takes requestTimer, so it must come after it, and it goes only to adLoader.
    mediationLoader = new MediationLoaderFactory(Store.applicationContext(store),
        Store.context(store), Store.mainExecutor(store), adConfig,
        BackgroundExecutorFactory.create(), DirectExecutorFactory.create(), sdkVersionInfo,
        requestTimer);
    webViewSettings = new WebViewSettingsFactory(Store.context(store));
    // Scoped counter shared by signalGenerator, tapReporter, tapSignalSource and webViewLoader,
    // and exposed through getClickCounter.
    clickCounter = ScopedProvider.of(ClickCounterFactory.create());
    // signalGenerator needs webViewSettings and clickCounter assigned above. stageListener,
    // requestState and interstitialShower all take this same provider.
    signalGenerator = ScopedProvider.of(new SignalGeneratorFactory(Store.context(store),
        webViewSettings, Store.mainExecutor(store), SignalEncoderFactory.create(), clickCounter));
    signalsStage = ScopedProvider.of(SignalsStageFactory.create());
    rendererStage = ScopedProvider.of(RendererStageFactory.create());
    // The builder size matches the two puts that follow; keep it in step if a stage is added. The
    // keys are the zzfib constants exactly as they appear.
    ProviderMapFactoryBuilder stageMapBuilder = ProviderMapFactory.builder(2);
    stageMapBuilder.put(zzfib.SIGNALS, signalsStage);
    stageMapBuilder.put(zzfib.RENDERER, rendererStage);
    stageMap = stageMapBuilder.build();
    // Pairs the signal generator with the stage map. stageListeners then wraps it with a
    // background executor and is added to the lifecycle set as a whole collection.
    stageListener = new StageListenerFactory(signalGenerator, stageMap);
    stageListeners = ScopedProvider.of(
        new StageListenerSetFactory(BackgroundExecutorFactory.create(), stageListener));
    // Two single providers and no collections, matching the two addProvider calls that follow.
    SetFactoryBuilder timingListenersBuilder = SetFactory.builder(2, 0);
    timingListenersBuilder.addProvider(LoadStartListenerFactory.create());
    timingListenersBuilder.addProvider(LoadEndListenerFactory.create());
    timingListeners = timingListenersBuilder.build();
    // Combines requestTimer, the two timing listeners and shared preferences. timingListener then
    // joins it with tapMonitor.
    timingMonitor = ScopedProvider.of(new TimingMonitorFactory(requestTimer, timingListeners,
        Store.sharedPreferences(store)));
    // The tap chain runs tapListeners and tapReporter into tapMonitor, and tapMonitor into
    // timingListener. tapReporter also feeds clickSignalCollector further down.
    SetFactoryBuilder tapListenersBuilder = SetFactory.builder(1, 0);
    tapListenersBuilder.addProvider(TapListenerFactory.create());
    tapListeners = tapListenersBuilder.build();
    tapReporter = ScopedProvider.of(new TapReporterFactory(clickCounter));
    tapMonitor = ScopedProvider.of(new TapMonitorFactory(tapListeners, tapReporter));
    timingListener = ScopedProvider.of(new TimingListenerFactory(timingMonitor,
        BackgroundExecutorFactory.create(), tapMonitor));
    // Scoped and shared. Each of the nine VisibilityListenerSetFactory instances in this
    // constructor takes visibilityModule, this same tracker and a new background executor.
    visibilityTracker = ScopedProvider.of(new VisibilityTrackerFactory(Store.weakContext(store),
        Store.applicationContext(store)));
    visibilityListeners = new VisibilityListenerSetFactory(visibilityModule, visibilityTracker,
        BackgroundExecutorFactory.create());
    // Scoped overlay state, shared by overlayController, overlayRenderer and networkAdapter.
    overlayState = ScopedProvider.of(OverlayStateFactory.create());
    overlayContext = new OverlayContextFactory(Store.context(store));
    // overlayLayout is used twice: by overlayConfig here and later by overlayRenderer, which also
    // takes overlayState.
    overlayLayout = new OverlayLayoutFactory(overlayContext, Store.displayMetrics(store));
    overlayConfig = new OverlayConfigFactory(overlayLayout, Store.adsSettings(store));
    overlayController = new OverlayControllerFactory(overlayState, overlayConfig);
    // overlayListener is the last of the four inputs to the lifecycle set below, so the overlay
    // chain must be complete before the set is built.
    overlayListener = ScopedProvider.of(
        new OverlayListenerFactory(overlayController, BackgroundExecutorFactory.create()));
    // Two single providers and two providers of whole collections.
    SetFactoryBuilder lifecycleBuilder = SetFactory.builder(2, 2);
    lifecycleBuilder.addCollectionProvider(stageListeners);
    lifecycleBuilder.addProvider(timingListener);
    lifecycleBuilder.addCollectionProvider(visibilityListeners);
    lifecycleBuilder.addProvider(overlayListener);
    lifecycleListeners = lifecycleBuilder.build();
    // lifecycleListenerSet wraps the merged set in u2b0, and u2af builds the scoped dispatcher
    // from it, a background executor and the event logger. webViewEvents, webViewLoader,
    // responseHandler and adLoader all take this dispatcher.
    lifecycleListenerSet = new com.google.android.gms.internal.ads.u2b0(lifecycleListeners);
    lifecycleDispatcher = ScopedProvider.of(new u2af(BackgroundExecutorFactory.create(),
        Store.eventLogger(store), lifecycleListenerSet));
    // The measurement NPA setting goes into a map of its own with one entry. settingHandler
    // receives that map next to the eight-entry settingMap.
    measurementNpaSetting = new MeasurementNpaSettingFactory(Store.measurementNpa(store));
    ProviderMapFactoryBuilder npaBuilder = ProviderMapFactory.builder(1);
    npaBuilder.put("setAppMeasurementNPA", measurementNpaSetting);
    npaSettings = npaBuilder.build();
    // Scoped ad context built from adConfigModule and the context. The cookie setting, the
    // web-view pieces, several signal sources, adFetcher, interstitialShower, the renderer and
    // networkCache all take it.
    adContext = ScopedProvider.of(new AdContextFactory(adConfigModule, Store.context(store)));
    cookieSetting = new CookieSettingFactory(adContext);
    renderInBrowserSetting = new RenderInBrowserSettingFactory(Store.browserSettings(store));
    // The only one of the nine setting providers wrapped in ScopedProvider.of; the other eight are
    // bare factories.
    contentUrlOptOutSetting = ScopedProvider.of(
        new ContentUrlOptOutSettingFactory(Store.adsSettings(store)));
    contentVerticalOptOutSetting =
        new ContentVerticalOptOutSettingFactory(Store.adsSettings(store));
    consentConfigSetting = new ConsentConfigSettingFactory(Store.context(store));
    inspectorGestureSetting = new InspectorGestureSettingFactory(Store.debugSettings(store));
    testModeSetting = new TestModeSettingFactory(Store.debugSettings(store));
    policyViolationsSetting = new PolicyViolationsSettingFactory(Store.debugSettings(store));
    // The size of 8 matches the eight puts below. The string keys are the map keys, so a new
    // setting needs its own key and a larger builder size.
    ProviderMapFactoryBuilder settingBuilder = ProviderMapFactory.builder(8);
    settingBuilder.put("setCookie", cookieSetting);
    settingBuilder.put("setRenderInBrowser", renderInBrowserSetting);
    settingBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetting);
    settingBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetting);
    settingBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
    settingBuilder.put("setInspectorGesture", inspectorGestureSetting);
    settingBuilder.put("setTestMode", testModeSetting);
    settingBuilder.put("setPolicyViolations", policyViolationsSetting);
    settingMap = settingBuilder.build();
    settingHandler = new SettingHandlerFactory(npaSettings, settingMap);
    // The params builder feeds only requestReporter. requestReporter also takes adModule, shared
    // preferences, loadTimings and the store's request stats.
    requestParamsBuilder = new RequestParamsBuilderFactory(Store.userAgent(store),
        Store.appInfo(store), Store.csiReporter(store), Store.signalsCache(store));
    // Scoped over loadTracker. requestReporter, responseHandler and adLoader take it, and
    // getLoadTimings exposes it.
    loadTimings = ScopedProvider.of(new LoadTimingsFactory(loadTracker));
    requestReporter = ScopedProvider.of(new RequestReporterFactory(adModule,
        Store.sharedPreferences(store), requestParamsBuilder, loadTimings,
        Store.requestStats(store)));
    // The scoped timer goes both into timeoutListener, which is combined with timerModule, and
    // into requestSignalSource.
    timer = ScopedProvider.of(
        new TimerFactory(Store.context(store), Store.scheduledExecutor(store)));
    timeoutListener = new TimeoutListenerFactory(timerModule, timer);
    // May wrap null. It feeds requestState and requestParametersSignalSource.
    requestParameters = InstanceProvider.ofNullable(parameters);
    // A single scoped request state shared by six listeners: the request, load, impression,
    // closed, opened and metadata state listeners. Each one pairs it with a new background
    // executor.
    requestState = ScopedProvider.of(new RequestStateFactory(signalGenerator, requestParameters));
    requestStateListener = ScopedProvider.of(
        new RequestStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    // latencyTracker and clickSignalCollector are passed together to latencyListener,
    // impressionLatencyListener and clickLatencyListener, so all three share the same two
    // providers.
    latencyTracker = ScopedProvider.of(new LatencyTrackerFactory(requestTimer, Store.clock(store)));
    clickSignalCollector = ScopedProvider.of(new ClickSignalCollectorFactory(tapReporter,
        Store.signalsCache(store), Store.scheduledExecutor(store)));
    latencyListener = ScopedProvider.of(new LatencyListenerFactory(latencyTracker,
        BackgroundExecutorFactory.create(), clickSignalCollector));
    loadVisibilityListeners = new LoadVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    // A listener set built from adModule and added below to adListenerSet as a whole collection.
    adLoadedListeners = new AdLoadedListenerSetFactory(adModule);
    // Built from debug settings, adConfig and loadTracker. newSettingsConsumer resolves it
    // directly, and the two settings listeners wrap it with an executor.
    requestSettings = ScopedProvider.of(
        new RequestSettingsFactory(Store.debugSettings(store), adConfig, loadTracker));
    requestSettingsListener =
        new RequestSettingsListenerFactory(requestSettings, BackgroundExecutorFactory.create());
    // webViewContext comes from adContext. webViewClient takes both, and webViewSignalSource and
    // webViewLoader take the pair again.
    webViewContext = new WebViewContextFactory(adContext);
    webViewClient = ScopedProvider.of(new WebViewClientFactory(adContext, webViewContext));
    // Joins the lifecycle dispatcher to adContext. Only webViewLoader consumes it.
    webViewEvents = ScopedProvider.of(new WebViewEventsFactory(lifecycleDispatcher, adContext));
    // signalsStore feeds signalsRepository. The repository then feeds requestConfig,
    // requestSignalSource and the six event listeners built with eventListenerModule.
    signalsStore = ScopedProvider.of(new SignalsStoreFactory(Store.sharedPreferences(store),
        Store.scheduledExecutor(store), adConfig));
    signalsRepository = ScopedProvider.of(
        new SignalsRepositoryFactory(Store.sharedPreferences(store), signalsStore));
    // requestConfig goes both to requestSignalSource and to adFetcher.
    requestConfig = new RequestConfigFactory(adConfigModule, signalsRepository);
    requestSignalSource = new RequestSignalSourceFactory(requestConfig,
        Store.webViewFactory(store), signalsRepository, timer, adConfig, requestTimer);
    adIdSignalSource = new AdIdSignalSourceFactory(Store.adIdInfo(store), adConfig,
        Store.context(store), Store.locationSource(store));
    preferencesSignalSource =
        new PreferencesSignalSourceFactory(Store.sharedPreferences(store), adConfig);
    // A set holding one direct executor. processSignalSource and immediateSignalSource both take
    // this same set.
    SetFactoryBuilder immediateExecutorsBuilder = SetFactory.builder(1, 0);
    immediateExecutorsBuilder.addProvider(DirectExecutorFactory.create());
    immediateExecutors = immediateExecutorsBuilder.build();
    processSignalSource = new ProcessSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.context(store), immediateExecutors);
    deviceSignalSource = new DeviceSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.packageInfo(store), Store.deviceInfo(store), Store.networkInfo(store));
    adContextSignalSource =
        new AdContextSignalSourceFactory(adContext, BackgroundExecutorFactory.create());
    immediateSignalSource = new ImmediateSignalSourceFactory(immediateExecutors);
    adSize = new AdSizeFactory(adConfigModule);
    adSizeSignalSource = new AdSizeSignalSourceFactory(BackgroundExecutorFactory.create(), adSize);
    contextSignalSource =
        new ContextSignalSourceFactory(Store.context(store), BackgroundExecutorFactory.create());
    webViewSignalSource = new WebViewSignalSourceFactory(webViewContext, webViewClient);
    requestParametersSignalSource = new RequestParametersSignalSourceFactory(requestParameters);
    configSignalSource = new ConfigSignalSourceFactory(BackgroundExecutorFactory.create(),
        adConfig, Store.mainExecutor(store), Store.scheduledExecutor(store));
    appSignalSource =
        new AppSignalSourceFactory(BackgroundExecutorFactory.create(), Store.context(store));
    // Scoped stats over the store's thread pool. threadPoolSignalSource reads them on a background
    // executor.
    threadPoolStats = ScopedProvider.of(new ThreadPoolStatsFactory(Store.threadPool(store),
        Store.context(store), BackgroundExecutorFactory.create()));
    threadPoolSignalSource =
        new ThreadPoolSignalSourceFactory(threadPoolStats, BackgroundExecutorFactory.create());
    memorySignalSource = new MemorySignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.context(store), Store.mainExecutor(store));
    storageSignalSource =
        new StorageSignalSourceFactory(BackgroundExecutorFactory.create(), Store.context(store));
    timeZoneSignalSource = new TimeZoneSignalSourceFactory(BackgroundExecutorFactory.create());
    appSetIdSignalSource = new AppSetIdSignalSourceFactory(Store.appSetIdInfo(store),
        BackgroundExecutorFactory.create(), Store.context(store));
    localeSignalSource = new LocaleSignalSourceFactory(BackgroundExecutorFactory.create());
    browserSignalSource = new BrowserSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.browserSettings(store));
    locationSignalSource = new LocationSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.locationSource(store));
    // Scoped package stats, used only by audioSignalSource, which also takes the raw package info.
    packageStats = ScopedProvider.of(new PackageStatsFactory(Store.packageInfo(store)));
    // This source takes eight inputs, among them the event logger, a direct executor, adContext
    // and adConfig, so all of them must already be assigned.
    audioSignalSource = new AudioSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.eventLogger(store), DirectExecutorFactory.create(), Store.audioInfo(store),
        adContext, adConfig, packageStats, Store.packageInfo(store));
    screenSignalSource =
        new ScreenSignalSourceFactory(BackgroundExecutorFactory.create(), Store.context(store));
    // May wrap null, like requestParameters. It feeds only responseInfoSignalSource.
    responseInfo = InstanceProvider.ofNullable(response);
    responseInfoSignalSource = new ResponseInfoSignalSourceFactory(responseInfo);
    tapSignalSource = new TapSignalSourceFactory(clickCounter, loadTracker);
    batterySignalSource = new BatterySignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.batteryInfo(store), adConfig, DirectExecutorFactory.create());
    debugSignalSource = new DebugSignalSourceFactory(BackgroundExecutorFactory.create(),
        Store.debugSettings(store));
    applicationSignalSource = new ApplicationSignalSourceFactory(
        BackgroundExecutorFactory.create(), Store.eventLogger(store),
        DirectExecutorFactory.create(), adContext, adConfig, Store.applicationContext(store));
    configFlagsSignalSource =
        new ConfigFlagsSignalSourceFactory(BackgroundExecutorFactory.create(), adConfig);
    networkSignalSource = new NetworkSignalSourceFactory(Store.context(store),
        Store.locationSource(store), Store.eventLogger(store), BackgroundExecutorFactory.create());
    storageInfoSignalSource = new StorageInfoSignalSourceFactory(
        BackgroundExecutorFactory.create(), adConfig, Store.storageInfo(store));
    displaySignalSource = new DisplaySignalSourceFactory(Store.context(store));
    // Every signal source that feeds the signal collector.
    SetFactoryBuilder signalSourcesBuilder = SetFactory.builder(34, 0);
    // The builder size of 34 matches the 34 addProvider calls in this block and it has no
    // collections. A new source needs the count raised by one.
    signalSourcesBuilder.addProvider(requestSignalSource);
    signalSourcesBuilder.addProvider(adIdSignalSource);
    signalSourcesBuilder.addProvider(preferencesSignalSource);
    signalSourcesBuilder.addProvider(processSignalSource);
    signalSourcesBuilder.addProvider(deviceSignalSource);
    signalSourcesBuilder.addProvider(adContextSignalSource);
    signalSourcesBuilder.addProvider(immediateSignalSource);
    signalSourcesBuilder.addProvider(adSizeSignalSource);
    signalSourcesBuilder.addProvider(contextSignalSource);
    signalSourcesBuilder.addProvider(webViewSignalSource);
    signalSourcesBuilder.addProvider(requestParametersSignalSource);
    signalSourcesBuilder.addProvider(configSignalSource);
    signalSourcesBuilder.addProvider(appSignalSource);
    signalSourcesBuilder.addProvider(threadPoolSignalSource);
    signalSourcesBuilder.addProvider(memorySignalSource);
    // A store provider added as a signal source in its own right. The same provider is also an
    // input to adIdSignalSource above.
    signalSourcesBuilder.addProvider(Store.adIdInfo(store));
    signalSourcesBuilder.addProvider(storageSignalSource);
    // Another store provider added directly rather than through a factory. screenSignalSource,
    // built from the context, is a separate member of the set.
    signalSourcesBuilder.addProvider(Store.screenInfo(store));
    signalSourcesBuilder.addProvider(timeZoneSignalSource);
    signalSourcesBuilder.addProvider(appSetIdSignalSource);
    signalSourcesBuilder.addProvider(localeSignalSource);
    signalSourcesBuilder.addProvider(browserSignalSource);
    signalSourcesBuilder.addProvider(locationSignalSource);
    signalSourcesBuilder.addProvider(audioSignalSource);
    signalSourcesBuilder.addProvider(screenSignalSource);
    signalSourcesBuilder.addProvider(responseInfoSignalSource);
    signalSourcesBuilder.addProvider(tapSignalSource);
    signalSourcesBuilder.addProvider(batterySignalSource);
    signalSourcesBuilder.addProvider(debugSignalSource);
    signalSourcesBuilder.addProvider(applicationSignalSource);
    signalSourcesBuilder.addProvider(configFlagsSignalSource);
    signalSourcesBuilder.addProvider(networkSignalSource);
    signalSourcesBuilder.addProvider(storageInfoSignalSource);
    signalSourcesBuilder.addProvider(displaySignalSource);
    signalSources = signalSourcesBuilder.build();
    // A bare factory over the 34-source set, sdkVersionInfo and the CSI reporter. Its only
    // consumer is webViewLoader.
    signalCollector = new SignalCollectorFactory(Store.context(store),
        BackgroundExecutorFactory.create(), signalSources, sdkVersionInfo,
        Store.csiReporter(store));
    // webViewLoader brings together the dispatcher, the web-view pieces, clickCounter and
    // signalCollector. overlayRenderer and adLoader both take this same provider.
    webViewLoader = new WebViewLoaderFactory(lifecycleDispatcher, Store.mainExecutor(store),
        webViewContext, webViewSettings, JavascriptEngineFactory.create(), webViewClient,
        webViewEvents, Store.adsSettings(store), clickCounter, signalCollector);
    overlayRenderer = new OverlayRendererFactory(Store.context(store), webViewLoader,
        overlayState, overlayLayout, Store.adsSettings(store));
    // The scoped overlay manager is shared by overlayManagerListener here and by
    // overlayEventListener, which is built much later.
    overlayManager = ScopedProvider.of(
        new OverlayManagerFactory(overlayRenderer, Store.adsSettings(store)));
    overlayManagerListener = ScopedProvider.of(
        new OverlayManagerListenerFactory(overlayManager, BackgroundExecutorFactory.create()));
    // Five single providers and two collections, matching the seven add calls that follow. The two
    // collections are load visibility listeners and the ad-loaded set.
    SetFactoryBuilder adListenerBuilder = SetFactory.builder(5, 2);
    adListenerBuilder.addProvider(timeoutListener);
    adListenerBuilder.addProvider(requestStateListener);
    adListenerBuilder.addProvider(latencyListener);
    adListenerBuilder.addCollectionProvider(loadVisibilityListeners);
    adListenerBuilder.addCollectionProvider(adLoadedListeners);
    adListenerBuilder.addProvider(requestSettingsListener);
    adListenerBuilder.addProvider(overlayManagerListener);
    adListenerSet = adListenerBuilder.build();
    // Scoped and built from adModule and the merged set. responseHandler takes it, and
    // adListeners() resolves it.
    adListeners = ScopedProvider.of(new AdListenersFactory(adModule, adListenerSet));
    adFormat = new AdFormatFactory(adConfigModule);
    responseCache = ScopedProvider.of(ResponseCacheFactory.create());
    // adFetcher needs requestReporter, requestConfig, adContext, adFormat and the scoped
    // responseCache already built. responseHandler takes it, and getAdFetcher exposes it.
    adFetcher = ScopedProvider.of(new AdFetcherFactory(requestReporter,
        Store.mainExecutor(store), requestConfig, Store.webViewFactory(store), adContext,
        adFormat, responseCache, Store.sharedPreferences(store), Store.threadPool(store)));
    // Wraps this while the constructor is still running. Only firstPartyAppOpenRenderer takes it.
    component = InstanceProvider.of(this);
    sessionTracker = ScopedProvider.of(new SessionTrackerFactory(Store.context(store),
        Store.eventLogger(store), Store.sessionStore(store), sdkVersionInfo));
    interstitialConfig = new InterstitialConfigFactory(Store.interstitialSettings(store));
    // The shower uses ShowOptionsFactory defaults plus sessionTracker, signalGenerator and
    // interstitialConfig. Only the app-open renderer consumes it.
    interstitialShower = ScopedProvider.of(new InterstitialShowerFactory(
        ShowOptionsFactory.defaultOptions(), adContext, Store.threadPool(store), sessionTracker,
        Store.mainExecutor(store), Store.cacheManager(store), signalGenerator,
        interstitialConfig));
    firstPartyAppOpenRenderer = new FirstPartyAppOpenRendererFactory(component, adContext,
        Store.rendererFactory(store), interstitialShower, adConfig, Store.mainExecutor(store),
        DefaultRenderPolicy.instance());
    // One renderer keyed by its string name. rendererRegistry wraps the map and is scoped.
    ProviderMapFactoryBuilder rendererBuilder = ProviderMapFactory.builder(1);
    rendererBuilder.put("FirstPartyRendererAppOpenInterstitial", firstPartyAppOpenRenderer);
    rendererMap = rendererBuilder.build();
    rendererRegistry = ScopedProvider.of(new RendererRegistryFactory(rendererMap));
    // Gathers the dispatcher, reporter, adListeners, adFetcher, the renderer registry and
    // loadTimings into the handler that adLoader takes.
    responseHandler = new ResponseHandlerFactory(Store.context(store), lifecycleDispatcher,
        requestReporter, adListeners, adFetcher, Store.requestStats(store), rendererRegistry,
        BackgroundExecutorFactory.create(), Store.eventLogger(store), loadTimings,
        sdkVersionInfo);
    loadEventListener = new LoadEventListenerFactory(eventListenerModule, signalsRepository);
    loadStateListener = ScopedProvider.of(
        new LoadStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    // Two single providers: the load event listener and the load state listener. loadListeners
    // wraps the set and is scoped.
    SetFactoryBuilder loadListenerBuilder = SetFactory.builder(2, 0);
    loadListenerBuilder.addProvider(loadEventListener);
    loadListenerBuilder.addProvider(loadStateListener);
    loadListenerSet = loadListenerBuilder.build();
    loadListeners = ScopedProvider.of(new LoadListenersFactory(loadListenerSet));
    optionalCallback = InstanceProvider.ofNullable(null);
    networkContext = new NetworkContextFactory(Store.context(store));
    // networkRequest uses the default HTTP client and retry policy. Both networkRequestSender and
    // networkFetcher take this same factory.
    networkRequest = new NetworkRequestFactory(Store.context(store),
        Store.rendererFactory(store), BackgroundExecutorFactory.create(),
        HttpClientFactory.defaultClient(), Store.urlPinger(store), Store.clickTracker(store),
        Store.offlineStore(store), RetryPolicyFactory.defaultPolicy(), Store.versionInfo(store));
    networkRequestSender = new NetworkRequestSenderFactory(BackgroundExecutorFactory.create(),
        networkContext, networkRequest);
    networkCache = new NetworkCacheFactory(adContext);
    // networkFetcher runs on a UI executor and a background executor and reads through
    // networkCache, which is built on adContext.
    networkFetcher = new NetworkFetcherFactory(UiExecutorFactory.create(),
        BackgroundExecutorFactory.create(), networkCache, networkRequest);
    networkAdapter = new NetworkAdapterFactory(Store.context(store), adConfig, networkFetcher,
        BackgroundExecutorFactory.create(), Store.eventLogger(store), overlayState,
        sdkVersionInfo);
    // Built with MapFactory, unlike the other maps here, which use ProviderMapFactory. Its single
    // entry is keyed "Network".
    MapFactoryBuilder networkBuilder = MapFactory.builder(1);
    networkBuilder.put("Network", networkAdapter);
    networkAdapterMap = networkBuilder.build();
    impressionEventListener =
        new ImpressionEventListenerFactory(eventListenerModule, signalsRepository);
    impressionStateListener = ScopedProvider.of(
        new ImpressionStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    impressionReporter = ScopedProvider.of(new ImpressionReporterFactory(Store.context(store),
        adConfig, Store.mainExecutor(store), Store.adsSettings(store), Store.deviceInfo(store),
        Store.versionInfo(store)));
    impressionReporterListener = ScopedProvider.of(
        new ImpressionReporterListenerFactory(impressionModule, impressionReporter));
    impressionLatencyListener = ScopedProvider.of(new ImpressionLatencyListenerFactory(
        latencyTracker, BackgroundExecutorFactory.create(), clickSignalCollector));
    impressionVisibilityListeners = new ImpressionVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    impressionListeners = new ImpressionListenerSetFactory(adModule);
    impressionSettingsListener = new ImpressionSettingsListenerFactory(requestSettings,
        BackgroundExecutorFactory.create());
    appSetId = new AppSetIdFactory(Store.context(store), Store.appSetIdInfo(store));
    appSetIdListener = ScopedProvider.of(
        new AppSetIdListenerFactory(appSetId, BackgroundExecutorFactory.create()));
    // Six single providers and two collections, matching the add calls below.
    // impressionListenerGroup wraps the result, and networkLoader takes it.
    SetFactoryBuilder impressionBuilder = SetFactory.builder(6, 2);
    impressionBuilder.addProvider(impressionEventListener);
    impressionBuilder.addProvider(impressionStateListener);
    impressionBuilder.addProvider(impressionReporterListener);
    impressionBuilder.addProvider(impressionLatencyListener);
    impressionBuilder.addCollectionProvider(impressionVisibilityListeners);
    impressionBuilder.addCollectionProvider(impressionListeners);
    impressionBuilder.addProvider(impressionSettingsListener);
    impressionBuilder.addProvider(appSetIdListener);
    impressionListenerSet = impressionBuilder.build();
    impressionListenerGroup = new ImpressionListenersFactory(impressionListenerSet);
    // networkLoader combines the one-entry adapter map with the impression listener group.
    networkLoader = new NetworkLoaderFactory(networkAdapterMap,
        BackgroundExecutorFactory.create(), impressionListenerGroup);
    // Takes twelve inputs covering mediation, settings, response handling, load listeners, network
    // sending, web-view loading and the network loader. It is the last provider in the load path.
    adLoader = ScopedProvider.of(new AdLoaderFactory(mediationLoader, adConfig,
        lifecycleDispatcher, settingHandler, responseHandler, loadListeners, optionalCallback,
        networkRequestSender, webViewLoader, BackgroundExecutorFactory.create(), networkLoader,
        loadTimings));
    // None of the providers from here to the end feed adLoader. Other classes reach them through
    // the static getters, directly or through the display and position groups.
    clickVisibilityListeners = new ClickVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    clickListeners = new ClickListenerSetFactory(adModule);
    clickEventListener = new ClickEventListenerFactory(eventListenerModule, signalsRepository);
    closedVisibilityListeners = new ClosedVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    closedListeners = new ClosedListenerSetFactory(adModule);
    closedEventListener = new ClosedEventListenerFactory(eventListenerModule, signalsRepository);
    closedStateListener = ScopedProvider.of(
        new ClosedStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    openedVisibilityListeners = new OpenedVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    openedListeners = new OpenedListenerSetFactory(adModule);
    leftApplicationListeners = new LeftApplicationListenerSetFactory(adModule);
    openedEventListener = new OpenedEventListenerFactory(eventListenerModule, signalsRepository);
    openedStateListener = ScopedProvider.of(
        new OpenedStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    rewardVisibilityListeners = new RewardVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    rewardListeners = new RewardListenerSetFactory(adModule);
    appEventListeners = new AppEventListenerSetFactory(adModule);
    adMetadataListeners = new AdMetadataListenerSetFactory(adModule);
    // Of the six event listeners built on eventListenerModule and signalsRepository, only this one
    // is wrapped in ScopedProvider.of.
    metadataEventListener = ScopedProvider.of(
        new MetadataEventListenerFactory(eventListenerModule, signalsRepository));
    metadataStateListener = ScopedProvider.of(
        new MetadataStateListenerFactory(requestState, BackgroundExecutorFactory.create()));
    clickLatencyListener = ScopedProvider.of(new ClickLatencyListenerFactory(latencyTracker,
        BackgroundExecutorFactory.create(), clickSignalCollector));
    appEventVisibilityListeners = new AppEventVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    videoListeners = new VideoListenerSetFactory(adModule);
    paidEventListeners = new PaidEventListenerSetFactory(adModule);
    // A second listener on overlayManager, next to overlayManagerListener in the ad listener set.
    // getOverlayEventListener exposes it.
    overlayEventListener = ScopedProvider.of(
        new OverlayEventListenerFactory(overlayManager, BackgroundExecutorFactory.create()));
    videoVisibilityListeners = new VideoVisibilityListenerSetFactory(visibilityModule,
        visibilityTracker, BackgroundExecutorFactory.create());
    displayListeners = new DisplayListenerSetFactory(adModule);
    // No single providers and two collections: video visibility listeners and display listeners
    // are merged into one set. That set is reachable only through displayListenerGroup.
    SetFactoryBuilder displayBuilder = SetFactory.builder(0, 2);
    displayBuilder.addCollectionProvider(videoVisibilityListeners);
    displayBuilder.addCollectionProvider(displayListeners);
    displayListenerSet = displayBuilder.build();
    displayListenerGroup = ScopedProvider.of(new DisplayListenersFactory(displayListenerSet));
    fullScreenListeners = new FullScreenListenerSetFactory(adModule);
    swipeListeners = new SwipeListenerSetFactory(adModule);
    responseListeners = new ResponseListenerSetFactory(adModule);
    positionListeners = new PositionListenerSetFactory(adModule);
    // A single collection turned into a set, so positionListenerGroup wraps the same element shape
    // as the other groups.
    SetFactoryBuilder positionBuilder = SetFactory.builder(0, 1);
    positionBuilder.addCollectionProvider(positionListeners);
    positionListenerSet = positionBuilder.build();
    positionListenerGroup = ScopedProvider.of(new PositionListenersFactory(positionListenerSet));
    failureListeners = new FailureListenerSetFactory(adModule);
    pingListeners = new PingListenerSetFactory(adModule);
  }

  /**
   * Each call builds a new SettingsConsumer. It resolves requestSettings at the time of the call
   * and uses the shared background executor, which checkNotNull rejects if it is null.
   */
  static SettingsConsumer newSettingsConsumer(AdsComponent component) {
    RequestSettings settings = (RequestSettings) component.requestSettings.get();
    ListeningExecutor executor = ExecutorPool.background;
    Checks.checkNotNull(executor);
    return new SettingsConsumer(settings, executor);
  }

  /**
   * The static getters return providers rather than values, so callers decide when to call get().
   * Every one of these fields is final, so each getter always returns the same provider object.
   */
  static Provider getOpenedStateListener(AdsComponent component) {
    return component.openedStateListener;
  }

  static Provider getClosedStateListener(AdsComponent component) {
    return component.closedStateListener;
  }

  static Provider getMetadataStateListener(AdsComponent component) {
    return component.metadataStateListener;
  }

  static Provider getAdContext(AdsComponent component) {
    return component.adContext;
  }

  static Provider getClickLatencyListener(AdsComponent component) {
    return component.clickLatencyListener;
  }

  static Provider getRewardListeners(AdsComponent component) {
    return component.rewardListeners;
  }

  static Provider getResponseListeners(AdsComponent component) {
    return component.responseListeners;
  }

  static Provider getOpenedListeners(AdsComponent component) {
    return component.openedListeners;
  }

  static Provider getClosedListeners(AdsComponent component) {
    return component.closedListeners;
  }

  static Provider getVideoListeners(AdsComponent component) {
    return component.videoListeners;
  }

  static Provider getLeftApplicationListeners(AdsComponent component) {
    return component.leftApplicationListeners;
  }

  static Provider getAdMetadataListeners(AdsComponent component) {
    return component.adMetadataListeners;
  }

  static Provider getLoadTracker(AdsComponent component) {
    return component.loadTracker;
  }

  static Provider getOverlayEventListener(AdsComponent component) {
    return component.overlayEventListener;
  }

  static Provider getFailureListeners(AdsComponent component) {
    return component.failureListeners;
  }

  static Provider getAppEventListeners(AdsComponent component) {
    return component.appEventListeners;
  }

  static Provider getClickCounter(AdsComponent component) {
    return component.clickCounter;
  }

  static Provider getAdConfig(AdsComponent component) {
    return component.adConfig;
  }

  static Provider getSwipeListeners(AdsComponent component) {
    return component.swipeListeners;
  }

  static Provider getAdFetcher(AdsComponent component) {
    return component.adFetcher;
  }

  /**
   * Unlike the other getters, this returns the module itself rather than a provider.
   */
  static AdModule getAdModule(AdsComponent component) {
    return component.adModule;
  }

  static Provider getPositionListenerGroup(AdsComponent component) {
    return component.positionListenerGroup;
  }

  static Provider getLoadTimings(AdsComponent component) {
    return component.loadTimings;
  }

  static Provider getDisplayListenerGroup(AdsComponent component) {
    return component.displayListenerGroup;
  }

  static Provider getClosedVisibilityListeners(AdsComponent component) {
    return component.closedVisibilityListeners;
  }

  static Provider getClickVisibilityListeners(AdsComponent component) {
    return component.clickVisibilityListeners;
  }

  static Provider getAppEventVisibilityListeners(AdsComponent component) {
    return component.appEventVisibilityListeners;
  }

  static Provider getRewardVisibilityListeners(AdsComponent component) {
    return component.rewardVisibilityListeners;
  }

  static Provider getOpenedVisibilityListeners(AdsComponent component) {
    return component.openedVisibilityListeners;
  }

  static Provider getOpenedEventListener(AdsComponent component) {
    return component.openedEventListener;
  }

  static Provider getClickEventListener(AdsComponent component) {
    return component.clickEventListener;
  }

  static Provider getClosedEventListener(AdsComponent component) {
    return component.closedEventListener;
  }

  static Provider getMetadataEventListener(AdsComponent component) {
    return component.metadataEventListener;
  }

  static Provider getSdkVersionInfo(AdsComponent component) {
    return component.sdkVersionInfo;
  }

  static Provider getSessionTracker(AdsComponent component) {
    return component.sessionTracker;
  }

  static Provider getClickListeners(AdsComponent component) {
    return component.clickListeners;
  }

  static Provider getPaidEventListeners(AdsComponent component) {
    return component.paidEventListeners;
  }

  static Provider getFullScreenListeners(AdsComponent component) {
    return component.fullScreenListeners;
  }

  static Provider getPingListeners(AdsComponent component) {
    return component.pingListeners;
  }

  /**
   * Provider is used as a raw type here, so the value from get() must be cast to the declared
   * return type.
   */
  @Override
  public final SdkVersionInfo sdkVersionInfo() {
    return (SdkVersionInfo) sdkVersionInfo.get();
  }

  @Override
  public final AdLoader adLoader() {
    // Resolves the scoped adLoader, whose own inputs are resolved through the chain built in the
    // constructor.
    return (AdLoader) adLoader.get();
  }

  @Override
  public final AdListeners adListeners() {
    // Resolves the scoped listener aggregate, the same provider that responseHandler holds.
    return (AdListeners) adListeners.get();
  }

  @Override
  public final AdRequestComponent newRequestComponent(
      AdRequestModule requestModule,
      ServerResponseModule responseModule,
      RequestComponentModule componentModule) {
    // Each call makes a new AdRequestComponentImpl from the same store and this component plus the
    // three modules. null is passed for the last argument.
    return new AdRequestComponentImpl(store, self, requestModule, responseModule,
        componentModule, null);
  }

  @Override
  public final AdEventEmitter eventEmitter() {
    // Delegates straight to adModule without going through a provider.
    return adModule.eventEmitter();
  }

  @Override
  public final AdConfig adConfig() {
    // Calls the static provide method on adConfigModule rather than resolving the adConfig field.
    return AdConfigFactory.provideAdConfig(adConfigModule);
  }
}
