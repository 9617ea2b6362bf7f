/*
 * Builds, in one constructor, the provider graph for one ad load: it combines shared services read
 * from Store2 with the per-request RequestConfig and LoadResult, and wires them into providers for
 * request signals, request assembly and fetching, renderer choice, and listener and reporter sets.
 * Each provider is built from providers assigned above it, so statement order is dependency order.
 * Results leave the module through the AdComponent overrides, through two methods that create
 * child components sharing the same store and this module, and through package-level static
 * accessors. Nothing should call into the module before the constructor returns, because it passes
 * itself out partway through.
 */
package app.core;

import com.google.android.gms.internal.ads.u2af;
import com.google.android.gms.internal.ads.zzfib;

/**
 * Holds only final fields, nearly all DependencyProvider instances assigned once in the
 * constructor. Apart from the three type-specific getters and the two child-component factories,
 * the class exposes state only by handing out provider objects, so any consumer of a field shares
 * the same provider instance as every factory wired to it here.
 */
final class RendererModule extends AdComponent {
  /**
   * Assigned by its initializer before the constructor body runs, so it already refers to this
   * module when newEventAdComponent and newViewAdComponent pass it to child components.
   */
  private final RendererModule self = this;
  /**
   * Kept because each child component built by the two factory methods receives this same store.
   * During construction it is only read through the static Store2 getters.
   */
  private final Store2 store;
  /**
   * Stored as the plain value rather than as a provider, unlike almost every other field.
   * getLoadResult returns it as is, while the constructor wraps it separately in loadResultConfig
   * and loadResultFormat.
   */
  private final LoadResult loadResult;
  /**
   * Built directly from the RequestConfig argument with no ProviderFactory.create wrapper. More
   * than a dozen factories below take this one provider, so they all read the same request
   * configuration.
   */
  private final DependencyProvider requestConfig;
  private final DependencyProvider adConfig;
  private final DependencyProvider uniqueId;
  private final DependencyProvider requestState;
  private final DependencyProvider adLoader;
  private final DependencyProvider cacheDir;
  private final DependencyProvider timeSource;
  private final DependencyProvider signalCollector;
  private final DependencyProvider signalsConfig;
  private final DependencyProvider rendererConfig;
  private final DependencyProvider signalConfigMap;
  private final DependencyProvider signalTaskRunner;
  private final DependencyProvider signalTasks;
  private final DependencyProvider requestParamSet;
  private final DependencyProvider requestParams;
  private final DependencyProvider cacheParamSet;
  private final DependencyProvider cacheTimestamps;
  private final DependencyProvider cacheParams;
  private final DependencyProvider requestParamListeners;
  private final DependencyProvider listenerExecutor;
  private final DependencyProvider adLoadedListeners;
  private final DependencyProvider requestQueue;
  private final DependencyProvider networkFetcher;
  private final DependencyProvider cachedFetcher;
  private final DependencyProvider retryingFetcher;
  private final DependencyProvider queuedFetcher;
  private final DependencyProvider fetchListeners;
  private final DependencyProvider loadListenerSet;
  private final DependencyProvider loadListeners;
  private final DependencyProvider eventDispatcher;
  private final DependencyProvider npaSetter;
  private final DependencyProvider npaSetterMap;
  private final DependencyProvider adContext;
  private final DependencyProvider cookieSetter;
  private final DependencyProvider renderInBrowserSetter;
  private final DependencyProvider contentUrlOptOut;
  private final DependencyProvider contentVerticalOptOut;
  private final DependencyProvider measurementConsentSetter;
  private final DependencyProvider inspectorGestureSetter;
  private final DependencyProvider testModeSetter;
  private final DependencyProvider policyViolationsSetter;
  private final DependencyProvider settingSetterMap;
  private final DependencyProvider settingsApplier;
  private final DependencyProvider deviceInfo;
  private final DependencyProvider sessionIds;
  private final DependencyProvider renderContext;
  private final DependencyProvider eventTracker;
  private final DependencyProvider eventTrackerListeners;
  private final DependencyProvider sessionModuleRef;
  private final DependencyProvider signalSession;
  private final DependencyProvider signalSessionListeners;
  private final DependencyProvider requestStateMonitor;
  private final DependencyProvider cacheStats;
  private final DependencyProvider requestStateListeners;
  private final DependencyProvider adClickedListeners;
  private final DependencyProvider clickListeners;
  private final DependencyProvider impressionTracker;
  private final DependencyProvider impressionListeners;
  private final DependencyProvider offlineStore;
  private final DependencyProvider offlineQueue;
  private final DependencyProvider offlineDispatcher;
  private final DependencyProvider offlineSignal;
  private final DependencyProvider viewGroup;
  private final DependencyProvider loadResultConfig;
  private final DependencyProvider loadResultSignal;
  private final DependencyProvider signalSources;
  private final DependencyProvider viewSignal;
  private final DependencyProvider configLoader;
  private final DependencyProvider configHolder;
  private final DependencyProvider requestSettings;
  private final DependencyProvider settingsSignal;
  private final DependencyProvider networkSignal;
  private final DependencyProvider componentSignal;
  private final DependencyProvider appSignal;
  private final DependencyProvider packageSignal;
  private final DependencyProvider contextSignal;
  private final DependencyProvider sourceSignal;
  private final DependencyProvider requestFlags;
  private final DependencyProvider flagsSignal;
  private final DependencyProvider deviceStateSignal;
  private final DependencyProvider offlineStoreSignal;
  private final DependencyProvider sessionSignal;
  private final DependencyProvider executorSignal;
  private final DependencyProvider localeSignal;
  private final DependencyProvider storageInfo;
  private final DependencyProvider storageSignal;
  private final DependencyProvider screenSignal;
  private final DependencyProvider audioSignal;
  private final DependencyProvider timeSignal;
  private final DependencyProvider connectivitySignal;
  private final DependencyProvider buildSignal;
  private final DependencyProvider browserSignal;
  private final DependencyProvider memorySignal;
  private final DependencyProvider installedApps;
  private final DependencyProvider appSetSignal;
  private final DependencyProvider displaySignal;
  private final DependencyProvider timerModuleRef;
  private final DependencyProvider timerSignal;
  private final DependencyProvider timestampSignal;
  private final DependencyProvider adapterSignal;
  private final DependencyProvider rendererSignal;
  private final DependencyProvider stateSignal;
  private final DependencyProvider contextInfoSignal;
  private final DependencyProvider permissionSignal;
  private final DependencyProvider consentSignal;
  private final DependencyProvider orientationSignal;
  private final DependencyProvider signalSet;
  private final DependencyProvider signalGatherer;
  private final DependencyProvider requestAssembler;
  private final DependencyProvider adRequestFetcher;
  private final DependencyProvider adResponseLoader;
  private final DependencyProvider adResponseListeners;
  private final DependencyProvider lifecycleListenerSet;
  private final DependencyProvider lifecycleDispatcher;
  private final DependencyProvider requestOptions;
  private final DependencyProvider webViewPool;
  private final DependencyProvider webViewCreator;
  private final DependencyProvider loadResultFormat;
  private final DependencyProvider requestFormat;
  private final DependencyProvider timingInfo;
  private final DependencyProvider recursiveNativeRenderer;
  private final DependencyProvider recursiveRendererMap;
  private final DependencyProvider component;
  private final DependencyProvider thirdPartyAdapter;
  private final DependencyProvider thirdPartyRenderer;
  private final DependencyProvider rtbAppList;
  private final DependencyProvider rtbAdapter;
  private final DependencyProvider rtbNativeRenderer;
  private final DependencyProvider mediationRendererMap;
  private final DependencyProvider webViewSettings;
  private final DependencyProvider webViewConfig;
  private final DependencyProvider jsEngine;
  private final DependencyProvider jsFlags;
  private final DependencyProvider jsEngineLoader;
  private final DependencyProvider webViewCache;
  private final DependencyProvider webViewLoader;
  private final DependencyProvider firstPartyWebView;
  private final DependencyProvider firstPartyPreloader;
  private final DependencyProvider firstPartyLoader;
  private final DependencyProvider firstPartyRenderer;
  private final DependencyProvider firstPartyRendererMap;
  private final DependencyProvider rendererSelector;
  private final DependencyProvider rendererRegistry;
  private final DependencyProvider renderPipeline;
  private final DependencyProvider configLogger;
  private final DependencyProvider signalSessionReporter;
  private final DependencyProvider reporterSet;
  private final DependencyProvider reporterDispatcher;
  private final DependencyProvider emptyExtras;
  private final DependencyProvider networkClient;
  private final DependencyProvider requestSender;
  private final DependencyProvider requestExecutor;
  private final DependencyProvider offlineRequestStore;
  private final DependencyProvider offlineRequestSender;
  private final DependencyProvider networkAdLoader;
  private final DependencyProvider adLoaderMap;
  private final DependencyProvider configReporter;
  private final DependencyProvider signalSessionTracker;
  private final DependencyProvider requestLogger;
  private final DependencyProvider schedulerLogger;
  private final DependencyProvider requestStateReporter;
  private final DependencyProvider adFailedListeners;
  private final DependencyProvider failureListeners;
  private final DependencyProvider impressionReporter;
  private final DependencyProvider loadTimer;
  private final DependencyProvider loadTimerListeners;
  private final DependencyProvider loadEventSet;
  private final DependencyProvider loadEventDispatcher;
  private final DependencyProvider adLoaderRegistry;
  private final DependencyProvider adLoadManager;
  private final DependencyProvider adOpenedListeners;
  private final DependencyProvider openListeners;
  private final DependencyProvider configOpenReporter;
  private final DependencyProvider adClosedListeners;
  private final DependencyProvider closeListeners;
  private final DependencyProvider configCloseReporter;
  private final DependencyProvider signalCloseReporter;
  private final DependencyProvider adLeftAppListeners;
  private final DependencyProvider leaveAppListeners;
  private final DependencyProvider configLeaveReporter;
  private final DependencyProvider signalLeaveReporter;
  private final DependencyProvider adRewardListeners;
  private final DependencyProvider rewardListeners;
  private final DependencyProvider videoListeners;
  private final DependencyProvider appEventListeners;
  private final DependencyProvider metadataListeners;
  private final DependencyProvider configImpressionReporter;
  private final DependencyProvider signalImpressionReporter;
  private final DependencyProvider requestStateImpressionReporter;
  private final DependencyProvider adImpressionListeners;
  private final DependencyProvider impressionCallbacks;
  private final DependencyProvider clickCallbacks;
  private final DependencyProvider responseImpressionReporter;
  private final DependencyProvider adPaidListeners;
  private final DependencyProvider paidEventListeners;
  private final DependencyProvider paidListenerSet;
  private final DependencyProvider paidEventDispatcher;
  private final DependencyProvider swipeListeners;
  private final DependencyProvider overlayListeners;
  private final DependencyProvider shownListeners;
  private final DependencyProvider dismissListeners;
  private final DependencyProvider visibilityListeners;
  private final DependencyProvider impressionPinger;
  private final DependencyProvider firstFrameListeners;
  private final DependencyProvider playbackListeners;
  private final DependencyProvider playbackListenerSet;
  private final DependencyProvider playbackDispatcher;

  /**
   * Only assigns fields; it performs no loads itself. sessionModule and timerModule go through
   * InstanceProvider.createNullable, so a null for either is accepted and passed on as a provider
   * of null. Java rejects reading a blank final field before it is assigned, so a new line must
   * come after every field it reads. Moving a line above one of its inputs does not compile.
   */
  RendererModule(Store2 store, ViewGroupHolder viewGroupHolder, LoadResult loadResult, Clock4 clock, Serializer serializer, Scheduler2 scheduler, Dispatcher dispatcher, ClockProvider clockProvider, RequestConfig config, AdRequest2 adRequest, SessionModule sessionModule, TimerModule timerModule, ProviderPair providerPair)
  {
    this.store = store;
    this.loadResult = loadResult;
    requestConfig = new RequestConfigFactory(config);
    // The ad config is derived only from the store's app info. The same provider object is
    // returned both by getAdConfigProvider and, after calling get(), by getAdConfig.
    adConfig = ProviderFactory.create(new AdConfigFactory(Store2.getAppInfo(store)));
    // This single id provider feeds requestState, sessionIds, impressionTracker and
    // timestampSignal, so all four see the same source of ids.
    uniqueId = ProviderFactory.create(UniqueIdFactory.create());
    // Depends on requestConfig and uniqueId, which is why those two are assigned first.
    // requestParams, requestStateMonitor, settingsSignal and adLoader are built from this provider
    // in turn.
    requestState = ProviderFactory.create(new RequestStateFactory(Store2.getAdSettings(store), Store2.getClock(store), requestConfig, uniqueId, NoOpSignalFactory.create()));
    adLoader = new AdLoaderFactory(Store2.getVersionInfo(store), Store2.getContext(store), Store2.getBackgroundExecutor(store), requestConfig, ExecutorFactory.create(), NoOpSignalFactory.create(), adConfig, requestState);
    // The cache directory provider is read by signalCollector here and again later by
    // requestAssembler.
    cacheDir = new CacheDirFactory(Store2.getContext(store));
    timeSource = ProviderFactory.create(TimeSourceFactory.create());
    // One collector instance is shared by signalTaskRunner, signalSession, jsEngineLoader and
    // firstPartyWebView. The WsSupplier and timeSource inputs must exist before this line.
    signalCollector = ProviderFactory.create(new SignalCollectorFactory(Store2.getContext(store), cacheDir, Store2.getBackgroundExecutor(store), WsSupplier.create(), timeSource));
    signalsConfig = ProviderFactory.create(SignalsConfigFactory.create());
    rendererConfig = ProviderFactory.create(RendererConfigFactory.create());
    // The size passed to MapProvider.create matches the number of put calls that follow: 2 here,
    // for the SIGNALS and RENDERER keys. Keep the two in step when adding an entry.
    MapProviderBuilder signalConfigs = MapProvider.create(2);
    signalConfigs.put(zzfib.SIGNALS, signalsConfig);
    signalConfigs.put(zzfib.RENDERER, rendererConfig);
    signalConfigMap = signalConfigs.build();
    // Takes the collector together with the keyed config map. signalTasks wraps it with an
    // executor and is later merged into the load listener set as a collection.
    signalTaskRunner = new SignalTaskRunnerFactory(signalCollector, signalConfigMap);
    signalTasks = ProviderFactory.create(new SignalTasksFactory(ExecutorFactory.create(), signalTaskRunner));
    // The two numbers passed to MergedSetSupplier.create match the calls that follow: the first
    // counts single add calls, the second counts addCollection calls. Here there are two adds and
    // no collections.
    MergedSetSupplierBuilder requestParamBuilder = MergedSetSupplier.create(2, 0);
    requestParamBuilder.add(DeviceInfoParamFactory.create());
    requestParamBuilder.add(AppInfoParamFactory.create());
    requestParamSet = requestParamBuilder.build();
    // Combines the request state with the two parameter sources and runs on the store's UI
    // executor. requestParamListeners pairs it with cacheParams.
    requestParams = ProviderFactory.create(new RequestParamsFactory(requestState, requestParamSet, Store2.getUiExecutor(store)));
    MergedSetSupplierBuilder cacheParamBuilder = MergedSetSupplier.create(1, 0);
    cacheParamBuilder.add(CacheParamFactory.create());
    cacheParamSet = cacheParamBuilder.build();
    cacheTimestamps = ProviderFactory.create(new CacheTimestampFactory(timeSource));
    cacheParams = ProviderFactory.create(new CacheParamsFactory(cacheParamSet, cacheTimestamps));
    requestParamListeners = ProviderFactory.create(new RequestParamListenerFactory(requestParams, ExecutorFactory.create(), cacheParams));
    // This one executor provider is passed to every listener factory that also takes the
    // dispatcher argument: loaded, clicked, failed, opened, closed, left-app, reward, impression
    // and paid.
    listenerExecutor = ProviderFactory.create(new ListenerExecutorFactory(Store2.getListenerExecutor(store), Store2.getVersionInfo(store)));
    // Not wrapped, and added to the load listener set with addCollection rather than add, so it
    // contributes a collection of listeners instead of a single one.
    adLoadedListeners = new AdLoadedListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    requestQueue = ProviderFactory.create(RequestQueueFactory.create());
    networkFetcher = new NetworkFetcherFactory(Store2.getContext(store));
    cachedFetcher = new CachedFetcherFactory(networkFetcher, Store2.getHttpClient(store));
    retryingFetcher = new RetryingFetcherFactory(cachedFetcher, Store2.getScheduledExecutor(store));
    // requestQueue is shared with adRequestFetcher and networkAdLoader, so all three go through
    // the same queue provider.
    queuedFetcher = new QueuedFetcherFactory(requestQueue, retryingFetcher);
    fetchListeners = ProviderFactory.create(new FetchListenerFactory(queuedFetcher, ExecutorFactory.create()));
    // Two single providers (requestParamListeners, fetchListeners) and two collections
    // (signalTasks, adLoadedListeners) match the arguments 2 and 2. The calls alternate between
    // add and addCollection, but the counts are what must agree.
    MergedSetSupplierBuilder loadListenerBuilder = MergedSetSupplier.create(2, 2);
    loadListenerBuilder.addCollection(signalTasks);
    loadListenerBuilder.add(requestParamListeners);
    loadListenerBuilder.addCollection(adLoadedListeners);
    loadListenerBuilder.add(fetchListeners);
    loadListenerSet = loadListenerBuilder.build();
    // u2b0 takes the merged set as its only input, and u2af receives it on the next line.
    loadListeners = new com.google.android.gms.internal.ads.u2b0(loadListenerSet);
    // The resulting eventDispatcher is one of the most shared providers here. offlineDispatcher,
    // requestAssembler, both mediation renderers, renderPipeline and adLoadManager all take it.
    eventDispatcher = ProviderFactory.create(new u2af(ExecutorFactory.create(), Store2.getLightweightExecutor(store), loadListeners));
    npaSetter = new NpaSetterFactory(Store2.getMeasurementConfig(store));
    // A one-entry map whose key is the literal setter name. settingsApplier receives it separately
    // from the eight-entry map built below.
    MapProviderBuilder npaSetters = MapProvider.create(1);
    npaSetters.put("setAppMeasurementNPA", npaSetter);
    npaSetterMap = npaSetters.build();
    // Built from the RequestConfig argument and the store's context. Roughly a dozen factories
    // read this provider, including the offline store and queue, several signals, webViewCreator,
    // the mediation adapters and the web view loaders.
    adContext = ProviderFactory.create(new AdContextFactory(config, Store2.getContext(store)));
    cookieSetter = new CookieSetterFactory(adContext);
    renderInBrowserSetter = new RenderInBrowserSetterFactory(Store2.getBrowserConfig(store));
    contentUrlOptOut = ProviderFactory.create(new ContentUrlOptOutFactory(Store2.getScheduledExecutor(store)));
    contentVerticalOptOut = new ContentVerticalOptOutFactory(Store2.getScheduledExecutor(store));
    measurementConsentSetter = new MeasurementConsentSetterFactory(Store2.getContext(store));
    inspectorGestureSetter = new InspectorGestureSetterFactory(Store2.getDebugSettings(store));
    testModeSetter = new TestModeSetterFactory(Store2.getDebugSettings(store));
    policyViolationsSetter = new PolicyViolationsSetterFactory(Store2.getDebugSettings(store));
    // Eight entries, matching the eight put calls. The string keys are the setting names
    // settingsApplier receives, so renaming a key changes which name maps to which setter.
    MapProviderBuilder settingSetters = MapProvider.create(8);
    settingSetters.put("setCookie", cookieSetter);
    settingSetters.put("setRenderInBrowser", renderInBrowserSetter);
    settingSetters.put("contentUrlOptedOutSetting", contentUrlOptOut);
    settingSetters.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
    settingSetters.put("setAppMeasurementConsentConfig", measurementConsentSetter);
    settingSetters.put("setInspectorGesture", inspectorGestureSetter);
    settingSetters.put("setTestMode", testModeSetter);
    settingSetters.put("setPolicyViolations", policyViolationsSetter);
    settingSetterMap = settingSetters.build();
    settingsApplier = new SettingsApplierFactory(npaSetterMap, settingSetterMap);
    deviceInfo = new DeviceInfoFactory(Store2.getDeviceProperties(store), Store2.getScreenInfo(store), Store2.getSdkVersion(store), Store2.getFlags(store));
    sessionIds = ProviderFactory.create(new SessionIdFactory(uniqueId));
    // Combines clockProvider, deviceInfo, sessionIds and the store's ad id info. Both
    // webViewCreator and renderPipeline take this provider, so it must precede them.
    renderContext = ProviderFactory.create(new RenderContextFactory(clockProvider, Store2.getUiExecutor(store), deviceInfo, sessionIds, Store2.getAdIdInfo(store)));
    eventTracker = ProviderFactory.create(new EventTrackerFactory(Store2.getContext(store), Store2.getClock(store)));
    eventTrackerListeners = new EventTrackerListenerFactory(serializer, eventTracker);
    // createNullable accepts a null sessionModule. signalSession and sessionSignal both receive
    // this reference provider rather than the module itself.
    sessionModuleRef = InstanceProvider.createNullable(sessionModule);
    // One signal session provider backs the session listeners and the session tracker, plus the
    // close, leave and impression reporters assigned further down.
    signalSession = ProviderFactory.create(new SignalSessionFactory(signalCollector, sessionModuleRef));
    signalSessionListeners = ProviderFactory.create(new SignalSessionListenerFactory(signalSession, ExecutorFactory.create()));
    // requestStateMonitor and cacheStats are each reused by three consumers: requestStateListeners
    // here, requestStateReporter in the load event set, and requestStateImpressionReporter.
    requestStateMonitor = ProviderFactory.create(new RequestStateMonitorFactory(requestState, Store2.getAdSettings(store)));
    cacheStats = ProviderFactory.create(new CacheStatsFactory(cacheTimestamps, Store2.getFlags(store), Store2.getClock(store)));
    requestStateListeners = ProviderFactory.create(new RequestStateListenerFactory(requestStateMonitor, ExecutorFactory.create(), cacheStats));
    adClickedListeners = new AdClickedListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    clickListeners = new ClickListenerFactory(clockProvider);
    // A single impression tracker is shared by impressionListeners, impressionReporter and
    // impressionPinger. It is built from the debug settings, requestConfig and uniqueId.
    impressionTracker = ProviderFactory.create(new ImpressionTrackerFactory(Store2.getDebugSettings(store), requestConfig, uniqueId));
    impressionListeners = new ImpressionListenerFactory(impressionTracker, ExecutorFactory.create());
    // offlineStore feeds offlineQueue, offlineStoreSignal and requestAssembler. offlineQueue is
    // itself also passed to offlineSignal and requestAssembler, so both layers are visible
    // downstream.
    offlineStore = new OfflineStoreFactory(adContext);
    offlineQueue = ProviderFactory.create(new OfflineQueueFactory(adContext, offlineStore));
    offlineDispatcher = ProviderFactory.create(new OfflineDispatcherFactory(eventDispatcher, adContext));
    offlineSignal = new OfflineSignalFactory(ExecutorFactory.create(), requestConfig, offlineQueue, Store2.getScheduledExecutor(store));
    viewGroup = new ViewGroupFactory(viewGroupHolder);
    // Wraps the raw loadResult. The same provider goes to loadResultSignal and to
    // rendererRegistry, and is exposed by getLoadResultConfig.
    loadResultConfig = new LoadResultConfigFactory(loadResult);
    loadResultSignal = new LoadResultSignalFactory(loadResultConfig);
    // One collection, contributed by loadResultSignal, plus one single no-op provider, matching
    // the arguments 1 and 1. The merged signalSources feeds viewSignal, appSignal and
    // sourceSignal.
    MergedSetSupplierBuilder signalSourceBuilder = MergedSetSupplier.create(1, 1);
    signalSourceBuilder.addCollection(loadResultSignal);
    signalSourceBuilder.add(NoOpSignalFactory.create());
    signalSources = signalSourceBuilder.build();
    viewSignal = new ViewSignalFactory(ExecutorFactory.create(), viewGroup, adContext, signalSources);
    // configLoader is wrapped by configHolder, and the holder is what the rest of the module
    // reads. requestSettings, settingsSignal and every config logger or reporter take
    // configHolder.
    configLoader = ProviderFactory.create(new ConfigLoaderFactory(Store2.getUiExecutor(store), Store2.getClock(store), requestConfig));
    configHolder = ProviderFactory.create(new ConfigHolderFactory(Store2.getUiExecutor(store), configLoader));
    // requestSettings is used twice: by settingsSignal and by webViewCreator.
    requestSettings = new RequestSettingsFactory(config, configHolder);
    settingsSignal = new SettingsSignalFactory(requestSettings, Store2.getRequestConfiguration(store), configHolder, eventTracker, requestConfig, requestState);
    networkSignal = new NetworkSignalFactory(Store2.getNetworkStateSignal(store), requestConfig, Store2.getContext(store), Store2.getTelephony(store));
    componentSignal = new ComponentSignalFactory(Store2.getUiExecutor(store), requestConfig);
    appSignal = new AppSignalFactory(ExecutorFactory.create(), Store2.getContext(store), signalSources);
    packageSignal = new PackageSignalFactory(ExecutorFactory.create(), Store2.getPackageManager(store), Store2.getAppSetId(store), Store2.getInstallReferrer(store));
    contextSignal = new ContextSignalFactory(adContext, ExecutorFactory.create());
    sourceSignal = new SourceSignalFactory(signalSources);
    requestFlags = new RequestFlagsFactory(config);
    flagsSignal = new FlagsSignalFactory(ExecutorFactory.create(), requestFlags);
    deviceStateSignal = new DeviceStateSignalFactory(Store2.getContext(store), ExecutorFactory.create());
    offlineStoreSignal = new OfflineStoreSignalFactory(offlineStore, offlineQueue);
    sessionSignal = new SessionSignalFactory(sessionModuleRef);
    executorSignal = new ExecutorSignalFactory(ExecutorFactory.create(), requestConfig, Store2.getBackgroundExecutor(store), Store2.getClock(store));
    localeSignal = new LocaleSignalFactory(ExecutorFactory.create(), Store2.getContext(store));
    storageInfo = ProviderFactory.create(new StorageInfoFactory(Store2.getStorage(store), Store2.getContext(store), ExecutorFactory.create()));
    storageSignal = new StorageSignalFactory(storageInfo, ExecutorFactory.create());
    screenSignal = new ScreenSignalFactory(ExecutorFactory.create(), Store2.getContext(store), Store2.getBackgroundExecutor(store));
    audioSignal = new AudioSignalFactory(ExecutorFactory.create(), Store2.getContext(store));
    timeSignal = new TimeSignalFactory(ExecutorFactory.create());
    connectivitySignal = new ConnectivitySignalFactory(Store2.getConnectivity(store), ExecutorFactory.create(), Store2.getContext(store));
    buildSignal = new BuildSignalFactory(ExecutorFactory.create());
    browserSignal = new BrowserSignalFactory(ExecutorFactory.create(), Store2.getBrowserConfig(store));
    memorySignal = new MemorySignalFactory(ExecutorFactory.create(), Store2.getTelephony(store));
    installedApps = ProviderFactory.create(new InstalledAppsFactory(Store2.getPackageManager(store)));
    appSetSignal = new AppSetSignalFactory(ExecutorFactory.create(), Store2.getLightweightExecutor(store), NoOpSignalFactory.create(), Store2.getAppSetClient(store), adContext, requestConfig, installedApps, Store2.getPackageManager(store));
    displaySignal = new DisplaySignalFactory(ExecutorFactory.create(), Store2.getContext(store));
    // Like the session reference, createNullable lets timerModule be null. Only timerSignal reads
    // it.
    timerModuleRef = InstanceProvider.createNullable(timerModule);
    timerSignal = new TimerSignalFactory(timerModuleRef);
    timestampSignal = new TimestampSignalFactory(timeSource, uniqueId);
    adapterSignal = new AdapterSignalFactory(ExecutorFactory.create(), Store2.getAdapterRegistry(store), requestConfig, NoOpSignalFactory.create());
    rendererSignal = new RendererSignalFactory(ExecutorFactory.create(), Store2.getDebugSettings(store));
    stateSignal = new StateSignalFactory(ExecutorFactory.create(), Store2.getLightweightExecutor(store), NoOpSignalFactory.create(), adContext, requestConfig, Store2.getVersionInfo(store));
    contextInfoSignal = new ContextInfoSignalFactory(ExecutorFactory.create(), requestConfig);
    permissionSignal = new PermissionSignalFactory(Store2.getContext(store), Store2.getTelephony(store), Store2.getLightweightExecutor(store), ExecutorFactory.create());
    consentSignal = new ConsentSignalFactory(ExecutorFactory.create(), requestConfig, Store2.getConsentStore(store));
    orientationSignal = new OrientationSignalFactory(Store2.getContext(store));
    // All signal sources gathered for an ad request
    MergedSetSupplierBuilder signalBuilder = MergedSetSupplier.create(36, 0);
    // 36 add calls follow and no addCollection calls, matching MergedSetSupplier.create(36, 0).
    // Adding or removing a signal means changing the 36.
    signalBuilder.add(offlineSignal);
    signalBuilder.add(viewSignal);
    signalBuilder.add(settingsSignal);
    signalBuilder.add(networkSignal);
    signalBuilder.add(componentSignal);
    signalBuilder.add(appSignal);
    signalBuilder.add(packageSignal);
    signalBuilder.add(contextSignal);
    signalBuilder.add(sourceSignal);
    signalBuilder.add(flagsSignal);
    signalBuilder.add(deviceStateSignal);
    signalBuilder.add(offlineStoreSignal);
    signalBuilder.add(sessionSignal);
    signalBuilder.add(executorSignal);
    signalBuilder.add(localeSignal);
    signalBuilder.add(storageSignal);
    signalBuilder.add(screenSignal);
    // Unlike its neighbours, this entry and the audio one two lines below come straight from the
    // store rather than from a factory built in this constructor.
    signalBuilder.add(Store2.getNetworkStateSignal(store));
    signalBuilder.add(audioSignal);
    signalBuilder.add(Store2.getAudioSignal(store));
    signalBuilder.add(timeSignal);
    signalBuilder.add(connectivitySignal);
    signalBuilder.add(buildSignal);
    signalBuilder.add(browserSignal);
    signalBuilder.add(memorySignal);
    signalBuilder.add(appSetSignal);
    signalBuilder.add(displaySignal);
    signalBuilder.add(timerSignal);
    signalBuilder.add(timestampSignal);
    signalBuilder.add(adapterSignal);
    signalBuilder.add(rendererSignal);
    signalBuilder.add(stateSignal);
    signalBuilder.add(contextInfoSignal);
    signalBuilder.add(permissionSignal);
    signalBuilder.add(consentSignal);
    signalBuilder.add(orientationSignal);
    signalSet = signalBuilder.build();
    // Gathers the whole signal set together with adConfig and the SDK version. Only
    // requestAssembler reads this gatherer.
    signalGatherer = new SignalGathererFactory(Store2.getContext(store), ExecutorFactory.create(), signalSet, adConfig, Store2.getSdkVersion(store));
    // Joins event dispatch, offline storage and dispatch, the cache directory, a system clock,
    // timeSource and the signal gatherer. Both adRequestFetcher and adLoadManager take this
    // assembler, so it must be built before them.
    requestAssembler = new RequestAssemblerFactory(eventDispatcher, Store2.getBackgroundExecutor(store), offlineStore, cacheDir, SystemClockFactory.create(), offlineQueue, offlineDispatcher, Store2.getScheduledExecutor(store), timeSource, signalGatherer);
    adRequestFetcher = new AdRequestFetcherFactory(Store2.getContext(store), requestAssembler, requestQueue, cachedFetcher, Store2.getScheduledExecutor(store));
    // adResponseLoader is reused by adResponseListeners here and by responseImpressionReporter
    // further down.
    adResponseLoader = ProviderFactory.create(new AdResponseLoaderFactory(adRequestFetcher, Store2.getScheduledExecutor(store)));
    adResponseListeners = ProviderFactory.create(new AdResponseListenerFactory(adResponseLoader, ExecutorFactory.create()));
    // Five single providers and two collections (adClickedListeners, clickListeners), matching the
    // arguments 5 and 2.
    MergedSetSupplierBuilder lifecycleListenerBuilder = MergedSetSupplier.create(5, 2);
    lifecycleListenerBuilder.add(eventTrackerListeners);
    lifecycleListenerBuilder.add(signalSessionListeners);
    lifecycleListenerBuilder.add(requestStateListeners);
    lifecycleListenerBuilder.addCollection(adClickedListeners);
    lifecycleListenerBuilder.addCollection(clickListeners);
    lifecycleListenerBuilder.add(impressionListeners);
    lifecycleListenerBuilder.add(adResponseListeners);
    lifecycleListenerSet = lifecycleListenerBuilder.build();
    // getLifecycleDispatcher resolves this provider. renderPipeline also takes it, so rendering
    // and the override share one dispatcher provider.
    lifecycleDispatcher = ProviderFactory.create(new LifecycleDispatcherFactory(clockProvider, lifecycleListenerSet));
    requestOptions = new RequestOptionsFactory(config);
    webViewPool = ProviderFactory.create(WebViewPoolFactory.create());
    // Nine inputs are wired in. webViewPool, created just above, is used only here.
    webViewCreator = ProviderFactory.create(new WebViewCreatorFactory(renderContext, Store2.getBackgroundExecutor(store), requestSettings, Store2.getRequestConfiguration(store), adContext, requestOptions, webViewPool, Store2.getUiExecutor(store), Store2.getStorage(store)));
    loadResultFormat = new LoadResultFormatFactory(loadResult);
    requestFormat = new RequestFormatFactory(config);
    timingInfo = new TimingInfoFactory(clockProvider);
    recursiveNativeRenderer = new RecursiveNativeRendererFactory(Store2.getVersionInfo(store), loadResultFormat, requestFormat, timingInfo);
    MapProviderBuilder recursiveRenderers = MapProvider.create(1);
    recursiveRenderers.put("RecursiveRendererNative", recursiveNativeRenderer);
    recursiveRendererMap = recursiveRenderers.build();
    // The module hands itself out here while fields assigned after this line are still null.
    // Factories that take component should only resolve it once the constructor has returned, or
    // they would see an unfinished module.
    component = InstanceProvider.create(this);
    thirdPartyAdapter = new ThirdPartyAdapterFactory(adContext, component, Store2.getMainHandler(store));
    // MediationRendererFactory is used for two renderers. This one pairs the store's mediation
    // config with the third-party adapter, while the RTB one below uses rtbAppList and rtbAdapter.
    thirdPartyRenderer = new MediationRendererFactory(eventDispatcher, Store2.getMediationAdapters(store), Store2.getMediationConfig(store), thirdPartyAdapter);
    rtbAppList = new RtbAppListFactory(installedApps);
    rtbAdapter = new RtbAdapterFactory(adContext, component, Store2.getBackgroundExecutor(store));
    rtbNativeRenderer = new MediationRendererFactory(eventDispatcher, Store2.getMediationAdapters(store), rtbAppList, rtbAdapter);
    // Two entries keyed by renderer name. rendererRegistry receives this map together with the
    // recursive and first-party maps.
    MapProviderBuilder mediationRenderers = MapProvider.create(2);
    mediationRenderers.put("ThirdPartyRenderer", thirdPartyRenderer);
    mediationRenderers.put("RtbRendererNative", rtbNativeRenderer);
    mediationRendererMap = mediationRenderers.build();
    // Both web view providers are built through ExContextProvider.create rather than
    // ProviderFactory.create, and webViewConfig reads webViewSettings.
    webViewSettings = ExContextProvider.create(new WebViewSettingsFactory(Store2.getContext(store)));
    webViewConfig = ExContextProvider.create(new WebViewConfigFactory(webViewSettings, Store2.getUiExecutor(store), ExecutorFactory.create()));
    jsEngine = ProviderFactory.create(new JsEngineFactory(Store2.getContext(store), Store2.getLightweightExecutor(store), Store2.getJsFlags(store), adConfig));
    jsFlags = new JsFlagsFactory(Store2.getWebViewFlags(store));
    // jsEngineLoader depends on jsEngine and jsFlags assigned just above. It is then passed to
    // webViewLoader and firstPartyWebView, and getJsEngineLoader exposes it.
    jsEngineLoader = ProviderFactory.create(new JsEngineLoaderFactory(ScriptSourceFactory.create(), adContext, Store2.getStorage(store), jsEngine, Store2.getBackgroundExecutor(store), Store2.getWebViewDirectory(store), signalCollector, jsFlags));
    // One web view cache provider is shared by webViewLoader, firstPartyWebView and
    // firstPartyRenderer.
    webViewCache = ProviderFactory.create(WebViewCacheFactory.create());
    webViewLoader = ProviderFactory.create(new WebViewLoaderFactory(requestConfig, Store2.getMainHandler(store), jsEngineLoader, adContext, Store2.getSdkVersion(store), Store2.getFlags(store), Store2.getAdIdInfo(store), Store2.getWebViewClientHelper(store), webViewCache));
    firstPartyWebView = new FirstPartyWebViewFactory(adContext, webViewConfig, Store2.getStorage(store), Store2.getBackgroundExecutor(store), Store2.getWebViewDirectory(store), signalCollector, ExecutorFactory.create(), requestConfig, webViewLoader, jsEngineLoader, Store2.getLightweightExecutor(store), Store2.getSdkVersion(store), Store2.getFlags(store), Store2.getAdIdInfo(store), Store2.getWebViewClientHelper(store), webViewCache);
    firstPartyPreloader = new FirstPartyPreloaderFactory(ExecutorFactory.create(), firstPartyWebView);
    // firstPartyLoader takes both the web view and the preloader built from that same web view.
    // The first-party renderer then wraps the loader.
    firstPartyLoader = new FirstPartyLoaderFactory(ExecutorFactory.create(), firstPartyWebView, firstPartyPreloader);
    firstPartyRenderer = new FirstPartyRendererFactory(component, ExecutorFactory.create(), firstPartyLoader, Store2.getFirstPartyConfig(store), webViewCache);
    MapProviderBuilder firstPartyRenderers = MapProvider.create(1);
    firstPartyRenderers.put("FirstPartyRenderer", firstPartyRenderer);
    firstPartyRendererMap = firstPartyRenderers.build();
    rendererSelector = ProviderFactory.create(new RendererSelectorFactory(Store2.getVersionInfo(store), requestFormat, timingInfo, loadResultFormat, Store2.getWebViewFlags(store)));
    // Combines the three renderer maps with the selector and loadResultConfig. renderPipeline
    // takes this registry.
    rendererRegistry = ProviderFactory.create(new RendererRegistryFactory(recursiveRendererMap, mediationRendererMap, firstPartyRendererMap, rendererSelector, loadResultConfig));
    // renderPipeline brings together the context, event dispatch, render context, lifecycle
    // dispatch, web view creation, the renderer registry and sessionIds. It is consumed only by
    // adLoadManager.
    renderPipeline = new RenderPipelineFactory(Store2.getContext(store), eventDispatcher, renderContext, lifecycleDispatcher, webViewCreator, Store2.getAdIdInfo(store), rendererRegistry, ExecutorFactory.create(), Store2.getLightweightExecutor(store), sessionIds, adConfig);
    configLogger = new ConfigLoggerFactory(clock, configHolder);
    signalSessionReporter = ProviderFactory.create(new SignalSessionReporterFactory(signalSession, ExecutorFactory.create()));
    // Two single reporters and no collections. reporterDispatcher wraps the set and is handed to
    // adLoadManager.
    MergedSetSupplierBuilder reporterBuilder = MergedSetSupplier.create(2, 0);
    reporterBuilder.add(configLogger);
    reporterBuilder.add(signalSessionReporter);
    reporterSet = reporterBuilder.build();
    reporterDispatcher = ProviderFactory.create(new ReporterDispatcherFactory(reporterSet));
    // A provider of a null value, built with createNullable. adLoadManager receives it in its
    // extras position.
    emptyExtras = InstanceProvider.createNullable(null);
    networkClient = new NetworkClientFactory(Store2.getContext(store));
    requestSender = new RequestSenderFactory(Store2.getContext(store), Store2.getMainHandler(store), ExecutorFactory.create(), RequestHeadersFactory.create(), Store2.getRequestHeaders(store), Store2.getUserAgent(store), Store2.getCookieManager(store), RequestTimeoutFactory.create(), Store2.getAppInfo(store));
    // Layers the network client over requestSender. requestSender is also reused by
    // offlineRequestSender, together with the offline request store.
    requestExecutor = new RequestExecutorFactory(ExecutorFactory.create(), networkClient, requestSender);
    offlineRequestStore = new OfflineRequestStoreFactory(adContext);
    offlineRequestSender = new OfflineRequestSenderFactory(DirectExecutorFactory.create(), ExecutorFactory.create(), offlineRequestStore, requestSender);
    networkAdLoader = new NetworkAdLoaderFactory(Store2.getContext(store), requestConfig, offlineRequestSender, ExecutorFactory.create(), Store2.getLightweightExecutor(store), requestQueue, adConfig);
    // Built with ProviderMapSupplier instead of MapProvider, with one "Network" entry matching
    // create(1). adLoaderRegistry takes the map with loadEventDispatcher.
    ProviderMapSupplierBuilder adLoaders = ProviderMapSupplier.create(1);
    adLoaders.put("Network", networkAdLoader);
    adLoaderMap = adLoaders.build();
    configReporter = new ConfigReporterFactory(clock, configHolder);
    signalSessionTracker = ProviderFactory.create(new SignalSessionTrackerFactory(signalSession, ExecutorFactory.create()));
    requestLogger = ProviderFactory.create(new RequestLoggerFactory(Store2.getContext(store), requestConfig, Store2.getBackgroundExecutor(store), Store2.getScheduledExecutor(store), Store2.getAppSetId(store), Store2.getAppInfo(store)));
    // Wraps the Scheduler2 argument together with requestLogger, and is added to the load event
    // set.
    schedulerLogger = ProviderFactory.create(new SchedulerLoggerFactory(scheduler, requestLogger));
    requestStateReporter = ProviderFactory.create(new RequestStateReporterFactory(requestStateMonitor, ExecutorFactory.create(), cacheStats));
    adFailedListeners = new AdFailedListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    failureListeners = new FailureListenerFactory(clockProvider);
    impressionReporter = new ImpressionReporterFactory(impressionTracker, ExecutorFactory.create());
    loadTimer = new LoadTimerFactory(Store2.getContext(store), Store2.getConnectivity(store));
    loadTimerListeners = ProviderFactory.create(new LoadTimerListenerFactory(loadTimer, ExecutorFactory.create()));
    // Six single providers and two collections (adFailedListeners, failureListeners), matching 6
    // and 2.
    MergedSetSupplierBuilder loadEventBuilder = MergedSetSupplier.create(6, 2);
    loadEventBuilder.add(configReporter);
    loadEventBuilder.add(signalSessionTracker);
    loadEventBuilder.add(schedulerLogger);
    loadEventBuilder.add(requestStateReporter);
    loadEventBuilder.addCollection(adFailedListeners);
    loadEventBuilder.addCollection(failureListeners);
    loadEventBuilder.add(impressionReporter);
    loadEventBuilder.add(loadTimerListeners);
    loadEventSet = loadEventBuilder.build();
    loadEventDispatcher = new LoadEventDispatcherFactory(loadEventSet);
    adLoaderRegistry = new AdLoaderRegistryFactory(adLoaderMap, ExecutorFactory.create(), loadEventDispatcher);
    // Twelve inputs, every one assigned above, which is why this line comes last among the
    // load-path providers. getAdLoadManager resolves this provider.
    adLoadManager = ProviderFactory.create(new AdLoadManagerFactory(adLoader, requestConfig, eventDispatcher, settingsApplier, renderPipeline, reporterDispatcher, emptyExtras, requestExecutor, requestAssembler, ExecutorFactory.create(), adLoaderRegistry, sessionIds));
    // From here on, the providers are not passed to any other factory in this class, except the
    // paid and playback ones merged below. They leave only through the static accessors.
    adOpenedListeners = new AdOpenedListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    openListeners = new OpenListenerFactory(clockProvider);
    configOpenReporter = new ConfigOpenReporterFactory(clock, configHolder);
    adClosedListeners = new AdClosedListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    closeListeners = new CloseListenerFactory(clockProvider);
    configCloseReporter = new ConfigCloseReporterFactory(clock, configHolder);
    signalCloseReporter = ProviderFactory.create(new SignalCloseReporterFactory(signalSession, ExecutorFactory.create()));
    adLeftAppListeners = new AdLeftAppListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    leaveAppListeners = new LeaveAppListenerFactory(clockProvider);
    configLeaveReporter = new ConfigLeaveReporterFactory(clock, configHolder);
    signalLeaveReporter = ProviderFactory.create(new SignalLeaveReporterFactory(signalSession, ExecutorFactory.create()));
    adRewardListeners = new AdRewardListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    rewardListeners = new RewardListenerFactory(clockProvider);
    videoListeners = new VideoListenerFactory(clockProvider);
    appEventListeners = new AppEventListenerFactory(clockProvider);
    metadataListeners = new MetadataListenerFactory(clockProvider);
    configImpressionReporter = ProviderFactory.create(new ConfigImpressionReporterFactory(clock, configHolder));
    signalImpressionReporter = ProviderFactory.create(new SignalImpressionReporterFactory(signalSession, ExecutorFactory.create()));
    requestStateImpressionReporter = ProviderFactory.create(new RequestStateImpressionReporterFactory(requestStateMonitor, ExecutorFactory.create(), cacheStats));
    adImpressionListeners = new AdImpressionListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    impressionCallbacks = new ImpressionCallbackFactory(clockProvider);
    clickCallbacks = new ClickCallbackFactory(clockProvider);
    responseImpressionReporter = ProviderFactory.create(new ResponseImpressionReporterFactory(adResponseLoader, ExecutorFactory.create()));
    adPaidListeners = new AdPaidListenerFactory(dispatcher, listenerExecutor, ExecutorFactory.create());
    paidEventListeners = new PaidEventListenerFactory(clockProvider);
    // No single providers and two collections, matching create(0, 2). getPaidEventDispatcher
    // exposes the resulting dispatcher.
    MergedSetSupplierBuilder paidListenerBuilder = MergedSetSupplier.create(0, 2);
    paidListenerBuilder.addCollection(adPaidListeners);
    paidListenerBuilder.addCollection(paidEventListeners);
    paidListenerSet = paidListenerBuilder.build();
    paidEventDispatcher = ProviderFactory.create(new PaidEventDispatcherFactory(paidListenerSet));
    swipeListeners = new SwipeListenerFactory(clockProvider);
    overlayListeners = new OverlayListenerFactory(clockProvider);
    shownListeners = new ShownListenerFactory(clockProvider);
    dismissListeners = new DismissListenerFactory(clockProvider);
    visibilityListeners = new VisibilityListenerFactory(clockProvider);
    impressionPinger = new ImpressionPingerFactory(impressionTracker, ExecutorFactory.create());
    firstFrameListeners = new FirstFrameListenerFactory(clockProvider);
    playbackListeners = new PlaybackListenerFactory(clockProvider);
    // One collection and no single providers, matching create(0, 1).
    MergedSetSupplierBuilder playbackListenerBuilder = MergedSetSupplier.create(0, 1);
    playbackListenerBuilder.addCollection(playbackListeners);
    playbackListenerSet = playbackListenerBuilder.build();
    playbackDispatcher = ProviderFactory.create(new PlaybackDispatcherFactory(playbackListenerSet));
  }

  /**
   * Static, package-level accessors take a module instance because the fields are private. Each
   * one returns the stored provider object itself, so callers share it with the factories wired to
   * it in the constructor.
   */
  static DependencyProvider getSignalLeaveReporter(RendererModule module)
  {
    return module.signalLeaveReporter;
  }

  static DependencyProvider getSignalImpressionReporter(RendererModule module)
  {
    return module.signalImpressionReporter;
  }

  static DependencyProvider getAdContext(RendererModule module)
  {
    return module.adContext;
  }

  static DependencyProvider getRequestStateImpressionReporter(RendererModule module)
  {
    return module.requestStateImpressionReporter;
  }

  static DependencyProvider getLeaveAppListeners(RendererModule module)
  {
    return module.leaveAppListeners;
  }

  static DependencyProvider getShownListeners(RendererModule module)
  {
    return module.shownListeners;
  }

  static DependencyProvider getRewardListeners(RendererModule module)
  {
    return module.rewardListeners;
  }

  static DependencyProvider getCloseListeners(RendererModule module)
  {
    return module.closeListeners;
  }

  static DependencyProvider getImpressionCallbacks(RendererModule module)
  {
    return module.impressionCallbacks;
  }

  static DependencyProvider getVisibilityListeners(RendererModule module)
  {
    return module.visibilityListeners;
  }

  static DependencyProvider getVideoListeners(RendererModule module)
  {
    return module.videoListeners;
  }

  static DependencyProvider getMetadataListeners(RendererModule module)
  {
    return module.metadataListeners;
  }

  static DependencyProvider getUniqueId(RendererModule module)
  {
    return module.uniqueId;
  }

  static DependencyProvider getLoadResultConfig(RendererModule module)
  {
    return module.loadResultConfig;
  }

  static DependencyProvider getResponseImpressionReporter(RendererModule module)
  {
    return module.responseImpressionReporter;
  }

  static DependencyProvider getFirstFrameListeners(RendererModule module)
  {
    return module.firstFrameListeners;
  }

  static DependencyProvider getAppEventListeners(RendererModule module)
  {
    return module.appEventListeners;
  }

  static DependencyProvider getDismissListeners(RendererModule module)
  {
    return module.dismissListeners;
  }

  static DependencyProvider getTimeSource(RendererModule module)
  {
    return module.timeSource;
  }

  static DependencyProvider getRequestConfig(RendererModule module)
  {
    return module.requestConfig;
  }

  static DependencyProvider getOverlayListeners(RendererModule module)
  {
    return module.overlayListeners;
  }

  static DependencyProvider getWebViewCreator(RendererModule module)
  {
    return module.webViewCreator;
  }

  /**
   * Returns the raw LoadResult argument, not a provider, unlike the other static accessors.
   */
  static LoadResult getLoadResult(RendererModule module)
  {
    return module.loadResult;
  }

  static DependencyProvider getPlaybackDispatcher(RendererModule module)
  {
    return module.playbackDispatcher;
  }

  static DependencyProvider getSessionIds(RendererModule module)
  {
    return module.sessionIds;
  }

  static DependencyProvider getPaidEventDispatcher(RendererModule module)
  {
    return module.paidEventDispatcher;
  }

  static DependencyProvider getAdClosedListeners(RendererModule module)
  {
    return module.adClosedListeners;
  }

  static DependencyProvider getAdOpenedListeners(RendererModule module)
  {
    return module.adOpenedListeners;
  }

  static DependencyProvider getAdImpressionListeners(RendererModule module)
  {
    return module.adImpressionListeners;
  }

  static DependencyProvider getAdLeftAppListeners(RendererModule module)
  {
    return module.adLeftAppListeners;
  }

  static DependencyProvider getAdRewardListeners(RendererModule module)
  {
    return module.adRewardListeners;
  }

  static DependencyProvider getConfigCloseReporter(RendererModule module)
  {
    return module.configCloseReporter;
  }

  static DependencyProvider getConfigOpenReporter(RendererModule module)
  {
    return module.configOpenReporter;
  }

  static DependencyProvider getConfigLeaveReporter(RendererModule module)
  {
    return module.configLeaveReporter;
  }

  static DependencyProvider getConfigImpressionReporter(RendererModule module)
  {
    return module.configImpressionReporter;
  }

  static DependencyProvider getJsEngineLoader(RendererModule module)
  {
    return module.jsEngineLoader;
  }

  /**
   * Returns the provider, while getAdConfig below returns the value obtained from the same
   * provider.
   */
  static DependencyProvider getAdConfigProvider(RendererModule module)
  {
    return module.adConfig;
  }

  static DependencyProvider getJsEngine(RendererModule module)
  {
    return module.jsEngine;
  }

  static DependencyProvider getOpenListeners(RendererModule module)
  {
    return module.openListeners;
  }

  static DependencyProvider getClickCallbacks(RendererModule module)
  {
    return module.clickCallbacks;
  }

  static DependencyProvider getImpressionPinger(RendererModule module)
  {
    return module.impressionPinger;
  }

  static DependencyProvider getSwipeListeners(RendererModule module)
  {
    return module.swipeListeners;
  }

  static DependencyProvider getSignalCloseReporter(RendererModule module)
  {
    return module.signalCloseReporter;
  }

  /**
   * Calls get() on the stored provider and casts the result. A provider yielding another type
   * would raise ClassCastException here.
   */
  @Override
  public final AdLoadManager getAdLoadManager()
  {
    return (AdLoadManager) adLoadManager.get();
  }

  @Override
  public final LifecycleDispatcher getLifecycleDispatcher()
  {
    return (LifecycleDispatcher) lifecycleDispatcher.get();
  }

  /**
   * Passes the same store and this module as self, plus the given scopes and event module. The
   * trailing argument is always null.
   */
  @Override
  public final EventAdComponent newEventAdComponent(AdRequestScope requestScope, AdFormatScope formatScope, EventModule eventModule)
  {
    return new EventAdComponentImpl(store, self, requestScope, formatScope, eventModule, null);
  }

  /**
   * Same as newEventAdComponent except that it builds ViewAdComponentImpl with a ViewModule.
   */
  @Override
  public final ViewAdComponent newViewAdComponent(AdRequestScope requestScope, AdFormatScope formatScope, ViewModule viewModule)
  {
    return new ViewAdComponentImpl(store, self, requestScope, formatScope, viewModule, null);
  }

  /**
   * Resolves the adConfig provider that getAdConfigProvider exposes unresolved.
   */
  @Override
  public final AdConfig getAdConfig()
  {
    return (AdConfig) adConfig.get();
  }
}
