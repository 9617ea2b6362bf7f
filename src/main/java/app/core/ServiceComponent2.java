/*
 * Wires a large dependency graph in its constructor and hands out objects built from it. The
 * constructor takes providers from the AppComponent2 and AdComponent3 modules, together with the
 * request config and params. It builds local providers in dependency order and groups some of them
 * into sets through ProviderSets builders. The accessors call get() on one or more of these
 * providers and cast the results to the types the interface returns. createAdsService and the two
 * snapshot methods assemble larger objects from many such values. Every provider field is final
 * and assigned once, so the graph stays fixed for the life of the component.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfvs;

import java.util.Set;

final class ServiceComponent2 extends AbstractComponent {
  private final ServiceComponent2 self = this;
  /**
   * Both modules are kept after construction because the methods still pull providers from them.
   * dataModule supplies the ad context, result source, clock info, identifier and event forwarder.
   * appModule supplies only the service factory.
   */
  private final AppComponent2 appModule;
  private final AdComponent3 dataModule;
  /**
   * One instance shared by eventProvider, senderProvider and dispatcherProvider, so all three work
   * against the same holder object.
   */
  private final ListenerSetHolder listenerSetHolder;
  private final Placeholder13 placeholder;
  /**
   * Read again on every createAdsService call for the request, the second request, the session id
   * and the response, so those values are taken at call time, not at construction.
   */
  private final AdRequestConfig2 adRequestConfig;
  /**
   * Used to build many providers in the constructor. On each createAdsService call it also creates
   * the web view and supplies the listener set and the overlay hook.
   */
  private final RequestParams requestParams;
  /**
   * An AppModule instance whose only consumer is metricsSource. callbackStore likewise goes only
   * to metricsStore.
   */
  private final AppModule requestQueue;
  private final CallbackStore callbackStore;
  private final DependencyProvider clock;
  /**
   * Each provider field below is final and assigned once in the constructor. Java rejects reading
   * a blank final field before it is definitely assigned, so the construction order must keep
   * every provider after the ones it takes.
   */
  private final DependencyProvider sessionProvider;
  private final DependencyProvider eventProvider;
  private final DependencyProvider networkProvider;
  private final DependencyProvider cacheProvider;
  private final DependencyProvider storageProvider;
  private final DependencyProvider databaseProvider;
  private final DependencyProvider syncProvider;
  private final DependencyProvider pipelineProvider;
  private final DependencyProvider reportProvider;
  private final DependencyProvider handlerFactory;
  private final DependencyProvider listProvider;
  private final DependencyProvider listHolder;
  private final DependencyProvider bindingSet;
  private final DependencyProvider adapterProvider;
  private final DependencyProvider emptyProvider;
  private final DependencyProvider uriProvider;
  private final DependencyProvider fileProvider;
  private final DependencyProvider fileHelperProvider;
  private final DependencyProvider requestProvider;
  private final DependencyProvider batchProvider;
  private final DependencyProvider connectionProvider;
  private final DependencyProvider sharedPrefsProvider;
  private final DependencyProvider loggingProvider;
  private final DependencyProvider parserProvider;
  private final DependencyProvider taskProvider;
  private final DependencyProvider tokenProvider;
  private final DependencyProvider keyProvider;
  private final DependencyProvider auxiliarySet;
  private final DependencyProvider retryProvider;
  private final DependencyProvider retryHolder;
  private final DependencyProvider workerProvider;
  private final DependencyProvider scheduleProvider;
  private final DependencyProvider configProvider;
  private final DependencyProvider settingsProvider;
  private final DependencyProvider mainSet;
  private final DependencyProvider presenterProvider;
  private final DependencyProvider trackerProvider;
  private final DependencyProvider bridgeProvider;
  private final DependencyProvider contextProvider;
  private final DependencyProvider lockProvider;
  private final DependencyProvider dispatchProvider;
  private final DependencyProvider channelProvider;
  private final DependencyProvider eventSet;
  private final DependencyProvider eventsSource;
  private final DependencyProvider recordProvider;
  private final DependencyProvider historyProvider;
  private final DependencyProvider stateProvider;
  private final DependencyProvider stateSet;
  private final DependencyProvider cacheKeyProvider;
  private final DependencyProvider requestCache;
  private final DependencyProvider billingProvider;
  private final DependencyProvider billingSet;
  private final DependencyProvider billingHandler;
  private final DependencyProvider pathProvider;
  private final DependencyProvider pathSet;
  private final DependencyProvider userProvider;
  private final DependencyProvider senderProvider;
  private final DependencyProvider errorProvider;
  private final DependencyProvider appStateProvider;
  private final DependencyProvider credentialProvider;
  private final DependencyProvider credentialSet;
  private final DependencyProvider reporterProvider;
  private final DependencyProvider formatterProvider;
  private final DependencyProvider dispatcherProvider;
  private final DependencyProvider dispatchQueue;
  private final DependencyProvider localeProvider;
  private final DependencyProvider localeHolder;
  private final DependencyProvider sinkSet;
  private final DependencyProvider sinkProvider;
  private final DependencyProvider loggerSet;
  private final DependencyProvider loggerProvider;
  private final DependencyProvider sessionStore;
  private final DependencyProvider sessionHolder;
  private final DependencyProvider sessionSet;
  private final DependencyProvider sessionSource;
  private final DependencyProvider timerProvider;
  private final DependencyProvider timerHolder;
  private final DependencyProvider linkProvider;
  private final DependencyProvider linkSource;
  private final DependencyProvider linkHolder;
  private final DependencyProvider linkSet;
  private final DependencyProvider linkFactory;
  private final DependencyProvider routeProvider;
  private final DependencyProvider routeSet;
  private final DependencyProvider routeFactory;
  private final DependencyProvider handlerProvider;
  private final DependencyProvider handlerHolder;
  private final DependencyProvider queueProvider;
  private final DependencyProvider queueSet;
  private final DependencyProvider queueSource;
  private final DependencyProvider schedulerProvider;
  private final DependencyProvider batchingProvider;
  private final DependencyProvider batchingHolder;
  private final DependencyProvider batchingSet;
  private final DependencyProvider metricsProvider;
  private final DependencyProvider metricsStore;
  private final DependencyProvider metricsSource;
  private final DependencyProvider mediaProvider;
  private final DependencyProvider mediaSet;
  private final DependencyProvider mediaSource;
  private final DependencyProvider rootProvider;

  /**
   * Builds the graph top to bottom. First come base providers from the two modules, config and
   * params, then providers layered on them, then the provider sets. Last comes rootProvider, which
   * takes seventeen providers from across the graph.
   */
  ServiceComponent2(AppComponent2 appComponent, AdComponent3 adComponent, AdRequestConfig2 config, RequestParams params, BuilderToken token) {
    appModule = appComponent;
    dataModule = adComponent;
    listenerSetHolder = new ListenerSetHolder();
    placeholder = new Placeholder13();
    adRequestConfig = config;
    requestParams = params;
    requestQueue = new AppModule();
    callbackStore = new CallbackStore();
    // A ProfileSource over the config, assigned first because many providers below take it. These
    // include the session, cache, storage, request, connection, logging, parser, retry, config,
    // tracker, credential and metrics providers, plus requestCache.
    clock = new ProfileSource(config);

    // sessionProvider combines the ad context, clock and session data. eventProvider and
    // senderProvider both build on it together with listenerSetHolder.
    DependencyProvider sessionContext = AdComponent3.adContextProvider(adComponent);
    DependencyProvider sessionData = AppComponent2.sessionDataProvider(appComponent);

    // Many nodes are passed through DependencyProviders.create. Others, such as handlerFactory,
    // listProvider, fileProvider and the params-based providers, are stored as built, so whatever
    // that wrapper adds does not apply to them.
    sessionProvider = DependencyProviders.create(new SessionProvider2(sessionContext, clock, sessionData));

    eventProvider = DependencyProviders.create(new EventProvider3(listenerSetHolder, sessionProvider));
    DependencyProvider networkData = AppComponent2.networkDataProvider(appComponent);
    networkProvider = DependencyProviders.create(new NetworkProvider2(networkData));
    cacheProvider = DependencyProviders.create(new CacheProvider4(clock));
    DependencyProvider storageData = AppComponent2.storageDataProvider(appComponent);
    StorageDefaults storageDefaults = StorageDefaults.create();
    // Storage combines the clock, module storage data, cacheProvider and a
    // StorageDefaults.create() result. databaseProvider then layers the app context over it.
    storageProvider = DependencyProviders.create(new StorageProvider3(clock, storageData, cacheProvider, storageDefaults));
    DependencyProvider databaseContext = AppComponent2.appContextProvider(appComponent);
    databaseProvider = DependencyProviders.create(new DatabaseProvider2(databaseContext, storageProvider));
    FutureProvider syncFuture = FutureProvider.create();
    // syncProvider needs storage and network, so both are built first; the FutureProvider.create()
    // result is its third input.
    syncProvider = DependencyProviders.create(new SyncProvider2(storageProvider, networkProvider, syncFuture));
    DependencyProvider pipelineExecutor = AppComponent2.executorProvider(appComponent);
    DependencyProvider pipelineConfig = AppComponent2.pipelineConfigProvider(appComponent);
    // pipelineProvider joins network, database, an executor, sync and pipeline config. The report,
    // schedule, locale, batching and root providers reuse it. The first four of these each pair it
    // with cacheProvider and their own SingletonHolder2.create() result.
    pipelineProvider = DependencyProviders.create(new PipelineProvider2(networkProvider, databaseProvider, pipelineExecutor, syncProvider, pipelineConfig));
    SingletonHolder2 reportSingleton = SingletonHolder2.create();
    reportProvider = DependencyProviders.create(new ReportProvider2(pipelineProvider, reportSingleton, cacheProvider));

    // A ListSupplier over params, shared by listProvider, connectionProvider and configProvider.
    handlerFactory = new ListSupplier(params);

    listProvider = new ListProvider2(handlerFactory);
    // listHolder pairs placeholder with listProvider and joins the binding set as an individual
    // entry.
    listHolder = new ListHolder2(placeholder, listProvider);

    // builder sizes: individual providers, then collection providers
    SetBuilder bindingSetBuilder = ProviderSets.builder(2, 3);
    // The numbers match the add calls that follow. Two addProvider calls (eventProvider,
    // listHolder) and three addCollectionProvider calls (two module entries and reportProvider)
    // give builder(2, 3). Every set built below follows the same rule.
    bindingSetBuilder.addCollectionProvider(AdComponent3.bindingSetEntries(adComponent));
    bindingSetBuilder.addCollectionProvider(AdComponent3.bindingSetMoreEntries(adComponent));
    bindingSetBuilder.addProvider(eventProvider);
    bindingSetBuilder.addCollectionProvider(reportProvider);
    bindingSetBuilder.addProvider(listHolder);
    bindingSet = bindingSetBuilder.build();

    // adapterProvider wraps the finished bindingSet. createAdsService and getAdSettings cast its
    // value to Settings3, and handlerProvider builds on it.
    adapterProvider = DependencyProviders.create(new BindingSetProvider(bindingSet));
    // emptyProvider takes no inputs. The uri, token, key, history, path, dispatch queue and timer
    // providers share it, each pairing it with an executor from appComponent. createAdsService
    // casts its value to AdLoaderFactory4.
    emptyProvider = DependencyProviders.create(EmptyProvider.create());
    DependencyProvider uriExecutor = AppComponent2.executorProvider(appComponent);
    uriProvider = DependencyProviders.create(new UriProvider2(emptyProvider, uriExecutor));
    fileProvider = new FileProvider2(config);
    // Both file providers read the same config object. fileProvider feeds the connection, logging
    // and parser providers; fileHelperProvider feeds only requestProvider.
    fileHelperProvider = new FileHelperProvider2(config);
    DependencyProvider requestData = AppComponent2.requestDataProvider(appComponent);
    DependencyProvider requestExtras = AppComponent2.requestExtrasProvider(appComponent);
    DependencyProvider requestConfig = AdComponent3.requestConfigProvider(adComponent);
    requestProvider = DependencyProviders.create(new RequestProvider2(requestData, requestExtras, clock, fileHelperProvider, requestConfig));
    batchProvider = new BatchProvider2(params);
    DependencyProvider connectionContext = AppComponent2.appContextProvider(appComponent);
    SingletonHolder2 connectionSingleton = SingletonHolder2.create();
    DependencyProvider connectionExecutor = AppComponent2.executorProvider(appComponent);
    DependencyProvider connectionRunner = AppComponent2.taskRunnerProvider(appComponent);
    DependencyProvider connectionConfig = AdComponent3.connectionConfigProvider(adComponent);
    DependencyProvider connectionData = AppComponent2.connectionDataProvider(appComponent);
    DependencyProvider connectionOptions = AdComponent3.connectionOptionsProvider(adComponent);
    DependencyProvider connectionExtras = AppComponent2.connectionExtrasProvider(appComponent);
    DependencyProvider connectionRequestConfig = AdComponent3.requestConfigProvider(adComponent);
    // ConnectionProvider2 takes fourteen positional arguments, and this order is what its
    // constructor receives. connectionProvider is then shared by the shared prefs, worker, state,
    // error and timer holder providers, each with its own SingletonHolder2.create() result.
    connectionProvider = DependencyProviders.create(new ConnectionProvider2(connectionContext, connectionSingleton, connectionExecutor, connectionRunner, fileProvider, clock, connectionConfig, requestProvider, batchProvider, handlerFactory, connectionData, connectionOptions, connectionExtras, connectionRequestConfig));
    SingletonHolder2 sharedPrefsSingleton = SingletonHolder2.create();
    sharedPrefsProvider = new SharedPrefsProvider2(connectionProvider, sharedPrefsSingleton);
    DependencyProvider loggingContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider loggingData = AppComponent2.loggingDataProvider(appComponent);
    DependencyProvider loggingExtras = AppComponent2.loggingExtrasProvider(appComponent);
    DependencyProvider loggingRequestData = AppComponent2.requestDataProvider(appComponent);
    loggingProvider = DependencyProviders.create(new LoggingProvider2(loggingContext, loggingData, loggingExtras, fileProvider, clock, loggingRequestData));
    DependencyProvider parserContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider parserLoggingData = AppComponent2.loggingDataProvider(appComponent);
    DependencyProvider parserRequestData = AppComponent2.requestDataProvider(appComponent);
    DependencyProvider parserData = AppComponent2.parserDataProvider(appComponent);
    DependencyProvider parserConfig = AdComponent3.parserConfigProvider(adComponent);
    // loggingProvider and parserProvider travel as a pair into taskProvider, recordProvider,
    // sessionStore and routeProvider, always with a separate SingletonHolder2.create() result
    // placed between them.
    parserProvider = DependencyProviders.create(new ParserProvider2(parserContext, parserLoggingData, fileProvider, clock, parserRequestData, parserData, parserConfig));
    SingletonHolder2 taskSingleton = SingletonHolder2.create();
    taskProvider = DependencyProviders.create(new TaskProvider2(loggingProvider, taskSingleton, parserProvider));
    DependencyProvider tokenExecutor = AppComponent2.executorProvider(appComponent);
    tokenProvider = DependencyProviders.create(new TokenProvider2(emptyProvider, tokenExecutor));
    DependencyProvider keyExecutor = AppComponent2.executorProvider(appComponent);
    keyProvider = DependencyProviders.create(new KeyProvider2(emptyProvider, keyExecutor));

    // One module collection plus keyProvider, a set read only by retryProvider.
    SetBuilder auxiliarySetBuilder = ProviderSets.builder(1, 1);
    auxiliarySetBuilder.addCollectionProvider(AdComponent3.auxiliarySetEntries(adComponent));
    auxiliarySetBuilder.addProvider(keyProvider);
    auxiliarySet = auxiliarySetBuilder.build();

    retryProvider = DependencyProviders.create(new RetryProvider2(auxiliarySet, clock));
    SingletonHolder2 retrySingleton = SingletonHolder2.create();
    // retryHolder wraps retryProvider with its own singleton holder and joins mainSet as an
    // individual entry.
    retryHolder = new RetryHolder2(retryProvider, retrySingleton);
    SingletonHolder2 workerSingleton = SingletonHolder2.create();
    workerProvider = new WorkerProvider2(connectionProvider, workerSingleton);
    SingletonHolder2 scheduleSingleton = SingletonHolder2.create();
    scheduleProvider = DependencyProviders.create(new ScheduleProvider2(pipelineProvider, scheduleSingleton, cacheProvider));
    DependencyProvider configContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider configStorageData = AppComponent2.storageDataProvider(appComponent);
    // configProvider and dispatchProvider take a SingletonHolder11.create() result rather than a
    // SingletonHolder2 one.
    SingletonHolder11 configSingleton = SingletonHolder11.create();

    configProvider = DependencyProviders.create(new ConfigProvider2(configContext, handlerFactory, clock, configStorageData, configSingleton));
    // settingsProvider, appStateProvider and localeHolder each combine params with configProvider.
    // They go to mainSet, credentialSet and sinkSet respectively.
    settingsProvider = new SettingsProvider2(params, configProvider);

    // Seven individual entries: two module entries, task, token, retry holder, worker and
    // settings. Three collections: two module collections and scheduleProvider.
    SetBuilder mainSetBuilder = ProviderSets.builder(7, 3);
    mainSetBuilder.addProvider(AdComponent3.mainSetEntry(adComponent));
    mainSetBuilder.addProvider(AdComponent3.mainSetSecondEntry(adComponent));
    mainSetBuilder.addCollectionProvider(AdComponent3.mainSetEntries(adComponent));
    mainSetBuilder.addCollectionProvider(AdComponent3.mainSetMoreEntries(adComponent));
    mainSetBuilder.addProvider(taskProvider);
    mainSetBuilder.addProvider(tokenProvider);
    mainSetBuilder.addProvider(retryHolder);
    mainSetBuilder.addProvider(workerProvider);
    mainSetBuilder.addCollectionProvider(scheduleProvider);
    mainSetBuilder.addProvider(settingsProvider);
    mainSet = mainSetBuilder.build();

    // presenterProvider backs getSettingsSet, both snapshot methods and trackerProvider.
    presenterProvider = DependencyProviders.create(new MainSetProvider(mainSet));

    DependencyProvider trackerRunner = AppComponent2.taskRunnerProvider(appComponent);

    SingletonHolder2 trackerSingleton = SingletonHolder2.create();
    // The bridge, session holder, link and batching holder providers all reuse trackerProvider.
    // createAdsService passes its value as an AdClickListener to requestParams.set.
    trackerProvider = DependencyProviders.create(new TrackerProvider2(presenterProvider, clock, trackerRunner, trackerSingleton));
    bridgeProvider = new BridgeProvider2(params, trackerProvider);
    DependencyProvider contextAppContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider contextConfig = AdComponent3.contextConfigProvider(adComponent);
    contextProvider = new ContextProvider2(params, contextAppContext, contextConfig);
    lockProvider = new LockProvider2(params);
    DependencyProvider dispatchContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider dispatchData = AppComponent2.dispatchDataProvider(appComponent);
    SingletonHolder11 dispatchSingleton = SingletonHolder11.create();
    // dispatchProvider needs contextProvider and lockProvider, so both come first. channelProvider
    // then wraps it for eventSet, and createAdsService reads it for the dispatch listeners.
    dispatchProvider = DependencyProviders.create(new DispatchProvider2(contextProvider, dispatchContext, dispatchData, lockProvider, dispatchSingleton));
    SingletonHolder2 channelSingleton = SingletonHolder2.create();
    channelProvider = new ChannelProvider2(params, dispatchProvider, channelSingleton);

    // Five individual entries and three collections; bridgeProvider is the only local collection.
    // eventSet feeds eventsSource, which formatterProvider, rootProvider and both snapshot methods
    // take.
    SetBuilder eventSetBuilder = ProviderSets.builder(5, 3);
    eventSetBuilder.addProvider(AdComponent3.eventSetEntry(adComponent));
    eventSetBuilder.addCollectionProvider(AdComponent3.eventSetEntries(adComponent));
    eventSetBuilder.addCollectionProvider(AdComponent3.eventSetMoreEntries(adComponent));
    eventSetBuilder.addProvider(AdComponent3.eventSetSecondEntry(adComponent));
    eventSetBuilder.addProvider(uriProvider);
    eventSetBuilder.addProvider(sharedPrefsProvider);
    eventSetBuilder.addCollectionProvider(bridgeProvider);
    eventSetBuilder.addProvider(channelProvider);
    eventSet = eventSetBuilder.build();

    eventsSource = DependencyProviders.create(new EventsSource2(eventSet));
    SingletonHolder2 recordSingleton = SingletonHolder2.create();
    recordProvider = DependencyProviders.create(new RecordProvider2(loggingProvider, recordSingleton, parserProvider));
    DependencyProvider historyExecutor = AppComponent2.executorProvider(appComponent);
    historyProvider = DependencyProviders.create(new HistoryProvider2(emptyProvider, historyExecutor));
    SingletonHolder2 stateSingleton = SingletonHolder2.create();
    // stateProvider is one of five holders over connectionProvider. It enters stateSet together
    // with recordProvider and historyProvider.
    stateProvider = new StateProvider2(connectionProvider, stateSingleton);

    SetBuilder stateSetBuilder = ProviderSets.builder(5, 2);
    stateSetBuilder.addProvider(AdComponent3.stateSetEntry(adComponent));
    stateSetBuilder.addProvider(AdComponent3.stateSetSecondEntry(adComponent));
    stateSetBuilder.addCollectionProvider(AdComponent3.stateSetEntries(adComponent));
    stateSetBuilder.addCollectionProvider(AdComponent3.stateSetMoreEntries(adComponent));
    stateSetBuilder.addProvider(recordProvider);
    stateSetBuilder.addProvider(historyProvider);
    stateSetBuilder.addProvider(stateProvider);
    stateSet = stateSetBuilder.build();

    // cacheKeyProvider is the only reader of stateSet. Its value is the AdListener that
    // getNotifier returns and both snapshot methods pass, and rootProvider takes it too.
    cacheKeyProvider = DependencyProviders.create(new CacheKeyProvider2(stateSet));
    DependencyProvider requestCacheExtras = AppComponent2.requestExtrasProvider(appComponent);
    requestCache = DependencyProviders.create(new RequestCache2(clock, requestCacheExtras));
    SingletonHolder2 billingSingleton = SingletonHolder2.create();
    // requestCache feeds billingProvider, which joins one module collection to form billingSet.
    // getSetHolder returns the value of billingHandler, which sits on that set.
    billingProvider = new BillingProvider2(requestCache, billingSingleton);

    SetBuilder billingSetBuilder = ProviderSets.builder(1, 1);
    billingSetBuilder.addCollectionProvider(AdComponent3.billingSetEntries(adComponent));
    billingSetBuilder.addProvider(billingProvider);
    billingSet = billingSetBuilder.build();

    billingHandler = DependencyProviders.create(new BillingHandler2(billingSet));
    DependencyProvider pathExecutor = AppComponent2.executorProvider(appComponent);
    pathProvider = DependencyProviders.create(new PathProvider2(emptyProvider, pathExecutor));

    SetBuilder pathSetBuilder = ProviderSets.builder(1, 1);
    pathSetBuilder.addCollectionProvider(AdComponent3.pathSetEntries(adComponent));
    pathSetBuilder.addProvider(pathProvider);
    // pathSet joins pathProvider with one module collection and is read only by userProvider.
    // userProvider's value reaches both snapshot methods as a ViewSupplier and also goes into
    // rootProvider.
    pathSet = pathSetBuilder.build();

    userProvider = DependencyProviders.create(new UserProvider2(pathSet));
    senderProvider = DependencyProviders.create(new SenderProvider2(listenerSetHolder, sessionProvider));
    SingletonHolder2 errorSingleton = SingletonHolder2.create();
    errorProvider = new ErrorProvider2(connectionProvider, errorSingleton);
    this.appStateProvider = new AppStateProvider2(params, configProvider);
    DependencyProvider credentialContext = AdComponent3.adContextProvider(adComponent);
    DependencyProvider credentialStorageData = AppComponent2.storageDataProvider(appComponent);
    DependencyProvider credentialConfig = AdComponent3.contextConfigProvider(adComponent);
    credentialProvider = new CredentialProvider2(params, credentialContext, credentialStorageData, clock, credentialConfig);

    // Eight individual entries, four from adComponent and four local (sender, error, app state,
    // credential), plus three module collections. createAdsService and the snapshot methods cast
    // reporterProvider's value over this set to ListenerSetNotifier.
    SetBuilder credentialSetBuilder = ProviderSets.builder(8, 3);
    credentialSetBuilder.addProvider(AdComponent3.credentialSetEntry(adComponent));
    credentialSetBuilder.addProvider(AdComponent3.credentialSetSecondEntry(adComponent));
    credentialSetBuilder.addProvider(AdComponent3.credentialSetThirdEntry(adComponent));
    credentialSetBuilder.addCollectionProvider(AdComponent3.credentialSetEntries(adComponent));
    credentialSetBuilder.addCollectionProvider(AdComponent3.credentialSetMoreEntries(adComponent));
    credentialSetBuilder.addCollectionProvider(AdComponent3.credentialSetOtherEntries(adComponent));
    credentialSetBuilder.addProvider(AdComponent3.credentialSetFourthEntry(adComponent));
    credentialSetBuilder.addProvider(senderProvider);
    credentialSetBuilder.addProvider(errorProvider);
    credentialSetBuilder.addProvider(appStateProvider);
    credentialSetBuilder.addProvider(credentialProvider);
    credentialSet = credentialSetBuilder.build();

    reporterProvider = DependencyProviders.create(new ReporterProvider2(credentialSet));
    formatterProvider = DependencyProviders.create(new FormatterProvider2(eventsSource));
    // dispatcherProvider joins the shared listenerSetHolder with formatterProvider, which sits on
    // eventsSource, so sinkSet depends on eventSet.
    dispatcherProvider = new DispatcherProvider2(listenerSetHolder, formatterProvider);
    DependencyProvider dispatchQueueExecutor = AppComponent2.executorProvider(appComponent);
    dispatchQueue = DependencyProviders.create(new DispatchQueue2(emptyProvider, dispatchQueueExecutor));
    SingletonHolder2 localeSingleton = SingletonHolder2.create();
    localeProvider = DependencyProviders.create(new LocaleProvider2(pipelineProvider, localeSingleton, cacheProvider));
    localeHolder = new LocaleHolder2(params, configProvider);

    // Three individual entries (dispatcher, dispatch queue, locale holder) and two collections (a
    // module collection and localeProvider). sinkProvider over this set backs getCacheKeys,
    // schedulerProvider, rootProvider and both snapshot methods.
    SetBuilder sinkSetBuilder = ProviderSets.builder(3, 2);
    sinkSetBuilder.addCollectionProvider(AdComponent3.sinkSetEntries(adComponent));
    sinkSetBuilder.addProvider(dispatcherProvider);
    sinkSetBuilder.addProvider(dispatchQueue);
    sinkSetBuilder.addCollectionProvider(localeProvider);
    sinkSetBuilder.addProvider(localeHolder);
    sinkSet = sinkSetBuilder.build();

    sinkProvider = DependencyProviders.create(new SinkProvider2(sinkSet));

    // loggerSet holds only one module collection, hence builder(0, 1). loggerProvider over it is
    // passed to the snapshot methods as a PipelineProvider.
    SetBuilder loggerSetBuilder = ProviderSets.builder(0, 1);
    loggerSetBuilder.addCollectionProvider(AdComponent3.loggerSetEntries(adComponent));
    loggerSet = loggerSetBuilder.build();

    loggerProvider = DependencyProviders.create(new LoggerProvider2(loggerSet));
    SingletonHolder2 sessionStoreSingleton = SingletonHolder2.create();
    sessionStore = DependencyProviders.create(new SessionStore2(loggingProvider, sessionStoreSingleton, parserProvider));
    sessionHolder = new SessionHolder2(params, trackerProvider);

    SetBuilder sessionSetBuilder = ProviderSets.builder(1, 1);
    sessionSetBuilder.addProvider(sessionStore);
    sessionSetBuilder.addCollectionProvider(sessionHolder);
    // sessionStore enters as an individual entry and sessionHolder as a collection. sessionSource
    // reaches the snapshot methods as a TimerHolder.
    sessionSet = sessionSetBuilder.build();

    sessionSource = DependencyProviders.create(new SessionSource2(sessionSet));
    DependencyProvider timerExecutor = AppComponent2.executorProvider(appComponent);
    timerProvider = DependencyProviders.create(new TimerProvider2(emptyProvider, timerExecutor));
    SingletonHolder2 timerSingleton = SingletonHolder2.create();
    timerHolder = new TimerHolder2(connectionProvider, timerSingleton);

    linkProvider = new LinkProvider2(params, trackerProvider);
    DependencyProvider linkContext = AppComponent2.appContextProvider(appComponent);
    DependencyProvider linkRequestConfig = AdComponent3.requestConfigProvider(adComponent);
    linkSource = DependencyProviders.create(new LinkSource2(linkContext, linkRequestConfig));
    linkHolder = new LinkHolder2(params, linkSource);

    SetBuilder linkSetBuilder = ProviderSets.builder(3, 2);
    linkSetBuilder.addCollectionProvider(AdComponent3.linkSetEntries(adComponent));
    linkSetBuilder.addProvider(timerProvider);
    linkSetBuilder.addProvider(timerHolder);
    linkSetBuilder.addCollectionProvider(linkProvider);
    linkSetBuilder.addProvider(linkHolder);
    // A module collection and linkProvider are the collections; timerProvider, timerHolder and
    // linkHolder are individual entries. linkFactory over the set feeds routeFactory.
    linkSet = linkSetBuilder.build();

    linkFactory = new LinkFactory2(linkSet);
    SingletonHolder2 routeSingleton = SingletonHolder2.create();
    routeProvider = DependencyProviders.create(new RouteProvider2(loggingProvider, routeSingleton, parserProvider));

    // One individual entry and no collections, hence builder(1, 0).
    SetBuilder routeSetBuilder = ProviderSets.builder(1, 0);
    routeSetBuilder.addProvider(routeProvider);
    routeSet = routeSetBuilder.build();

    SingletonHolder2 routeFactorySingleton = SingletonHolder2.create();
    DependencyProvider routeRunner = AppComponent2.taskRunnerProvider(appComponent);
    // routeFactory combines linkFactory, routeSet, its own singleton holder and a task runner. Its
    // value is the CompletionCallback in createAdsService and in both snapshot methods.
    routeFactory = DependencyProviders.create(new RouteFactory2(linkFactory, routeSet, routeFactorySingleton, routeRunner));
    handlerProvider = DependencyProviders.create(new HandlerProvider2(adapterProvider));
    handlerHolder = new HandlerHolder2(handlerProvider);
    // linkSource feeds both linkHolder and queueProvider, and createAdsService reads it for the
    // link listeners.
    queueProvider = new QueueProvider2(params, linkSource);

    SetBuilder queueSetBuilder = ProviderSets.builder(1, 1);
    queueSetBuilder.addCollectionProvider(handlerHolder);
    queueSetBuilder.addProvider(queueProvider);
    // handlerHolder is a collection built on handlerProvider, and through adapterProvider on
    // bindingSet. queueSource over this set and sinkProvider together make up schedulerProvider,
    // which getWorker returns.
    queueSet = queueSetBuilder.build();

    queueSource = DependencyProviders.create(new QueueSource2(queueSet));

    schedulerProvider = DependencyProviders.create(new SchedulerProvider2(sinkProvider, queueSource));
    SingletonHolder2 batchingSingleton = SingletonHolder2.create();
    batchingProvider = DependencyProviders.create(new BatchingProvider2(pipelineProvider, batchingSingleton, cacheProvider));
    batchingHolder = new BatchingHolder2(params, trackerProvider);

    // All three entries are collections, hence builder(0, 3). batchingSet is read only by
    // metricsProvider.
    SetBuilder batchingSetBuilder = ProviderSets.builder(0, 3);
    batchingSetBuilder.addCollectionProvider(AdComponent3.batchingSetEntries(adComponent));
    batchingSetBuilder.addCollectionProvider(batchingProvider);
    batchingSetBuilder.addCollectionProvider(batchingHolder);
    batchingSet = batchingSetBuilder.build();

    DependencyProvider metricsContext = AdComponent3.adContextProvider(adComponent);
    metricsProvider = DependencyProviders.create(new MetricsProvider2(metricsContext, batchingSet, clock));
    DependencyProvider metricsStoreContext = AdComponent3.adContextProvider(adComponent);
    DependencyProvider metricsStoreData = AppComponent2.storageDataProvider(appComponent);
    DependencyProvider metricsData = AppComponent2.metricsDataProvider(appComponent);
    metricsStore = DependencyProviders.create(new MetricsStore2(callbackStore, metricsStoreContext, metricsStoreData, clock, metricsData));
    DependencyProvider metricsSourceContext = AdComponent3.adContextProvider(adComponent);
    // metricsStore is the only user of callbackStore. metricsSource takes requestQueue and
    // metricsStore, and rootProvider takes metricsProvider, metricsSource and metricsStore.
    metricsSource = DependencyProviders.create(new MetricsSource2(requestQueue, metricsSourceContext, metricsStore));
    DependencyProvider mediaExecutor = AppComponent2.executorProvider(appComponent);
    mediaProvider = new MediaProvider2(params, mediaExecutor);

    SetBuilder mediaSetBuilder = ProviderSets.builder(1, 1);
    mediaSetBuilder.addCollectionProvider(AdComponent3.mediaSetEntries(adComponent));
    mediaSetBuilder.addProvider(mediaProvider);
    mediaSet = mediaSetBuilder.build();

    // mediaSource sits over a module collection and mediaProvider, and goes only into
    // rootProvider.
    mediaSource = DependencyProviders.create(new MediaSource2(mediaSet));

    DependencyProvider rootConfig = AdComponent3.rootConfigProvider(adComponent);
    DependencyProvider rootEventForwarder = AdComponent3.eventForwarderProvider(adComponent);
    DependencyProvider rootExecutor = AppComponent2.executorProvider(appComponent);
    DependencyProvider rootConnectionData = AppComponent2.connectionDataProvider(appComponent);
    DependencyProvider rootRequestData = AppComponent2.requestDataProvider(appComponent);
    DependencyProvider rootRequestExtras = AppComponent2.requestExtrasProvider(appComponent);
    DependencyProvider rootLoggingExtras = AppComponent2.loggingExtrasProvider(appComponent);
    DependencyProvider rootParserData = AppComponent2.parserDataProvider(appComponent);
    // RootProviderFactory takes seventeen positional arguments from across the graph, which is why
    // it is built last. getWidgetConfig returns its value.
    rootProvider = DependencyProviders.create(new RootProviderFactory(cacheKeyProvider, eventsSource, rootConfig, sinkProvider, rootEventForwarder, rootExecutor, metricsProvider, pipelineProvider, metricsSource, metricsStore, rootConnectionData, mediaSource, rootRequestData, rootRequestExtras, rootLoggingExtras, rootParserData, userProvider));
  }

  @Override
  public final SessionBuilder2 createAdsService() {
    RequestInfo request = adRequestConfig.getRequest();
    // Each value from adRequestConfig and requestParams goes through Checks2.check before use. The
    // second request is fetched twice, once for LogCollector and once for ProfileConfig.
    Checks2.check(request);
    AdRequest3 adRequest = adRequestConfig.getRequest2();
    Checks2.check(adRequest);
    Settings3 settings = (Settings3) adapterProvider.get();
    ListenerSetNotifier notifier = (ListenerSetNotifier) reporterProvider.get();
    ResultProvider result = AdComponent3.resultSourceProvider(dataModule).getSignals();
    AdRequest3 profileRequest = adRequestConfig.getRequest2();
    Checks2.check(profileRequest);
    String sessionId = adRequestConfig.getSessionId();
    ClockInfo clockInfo = (ClockInfo) AdComponent3.clockInfoProvider(dataModule).get();
    AdResponse response = adRequestConfig.getResponse();
    String identifier = (String) AdComponent3.identifierProvider(dataModule).get();
    // Bundles the second request, session id, module clock info, response and module identifier,
    // all read at call time.
    ProfileConfig profileConfig = new ProfileConfig(profileRequest, sessionId, clockInfo, response, identifier);
    AdLoaderFactory4 loaderFactory = (AdLoaderFactory4) emptyProvider.get();
    com.google.android.gms.internal.ads.u39b listenerBuilder = zzfvs.zzj(2);
    // Collects the result source's event set and one more module entry, then turns the built
    // collection into the MediaEventListener passed to LogCollector.
    listenerBuilder.º(EventSetHolder2.of(AdComponent3.resultSourceProvider(dataModule)));
    listenerBuilder.µ(AdComponent3.access$3300(dataModule));
    MediaEventListener mediaListener = ListenerSetFactory.create(listenerBuilder.À());
    // The eight arguments are positional: request, adRequest, settings, notifier, result,
    // profileConfig, loaderFactory, mediaListener.
    LogCollector logCollector = new LogCollector(request, adRequest, settings, notifier, result, profileConfig, loaderFactory, mediaListener);
    Context context = (Context) AdComponent3.adContextProvider(dataModule).get();
    AdWebView webView = requestParams.create();

    // Event listeners come from three sources: the set requestParams derives from the tracker, the
    // dispatch listeners and the link listeners. AdEventListener3 wraps the built collection.
    com.google.android.gms.internal.ads.u39b eventBuilder = zzfvs.zzj(3);
    // The tracker's value is cast to AdClickListener; a value of any other type throws
    // ClassCastException here.
    Set set = requestParams.set((AdClickListener) trackerProvider.get());
    Checks2.check(set);
    eventBuilder.º(set);
    eventBuilder.µ(RequestParams.dispatchListeners((SetSupplier3) dispatchProvider.get()));
    eventBuilder.µ(RequestParams.linkListeners((LinkListener) linkSource.get()));
    zzfvs events = eventBuilder.À();
    AdEventListener3 eventListener = new AdEventListener3(events);

    AdOverlayLauncherHook overlayHook = requestParams.getOverlay();
    Checks2.check(overlayHook);

    // The argument order is positional. The last three arguments come from formatterProvider, the
    // app module's service factory and routeFactory, each read at call time.
    return AdRequest2.create(logCollector, context, webView, eventListener, overlayHook, (AdRequestConfig2Type) formatterProvider.get(), (ServiceFactory4) AppComponent2.serviceFactoryProvider(appModule).get(), (CompletionCallback) routeFactory.get());
  }

  @Override public final AdListener getNotifier() {
    // cacheKeyProvider sits on stateSet, so the AdListener returned here is built from that set.
    return (AdListener) cacheKeyProvider.get();
  }

  @Override public final Settings2 getSettingsSet() {
    return (Settings2) presenterProvider.get();
  }

  @Override public final Settings3 getAdSettings() {
    return (Settings3) adapterProvider.get();
  }

  @Override public final ImmutableSetHolder getSetHolder() {
    return (ImmutableSetHolder) billingHandler.get();
  }

  @Override public final ScopedController newSnapshot() {
    // Both snapshot methods pass the same ten provider values in the same order. They differ only
    // in the type built: ScopedController here and ImmutableSetFactory in newReport.
    return new ScopedController((AdListener) cacheKeyProvider.get(), (ViewSupplier) userProvider.get(), (Settings2) presenterProvider.get(), (Disposable) eventsSource.get(), (ListenerSetNotifier) reporterProvider.get(), (AdEventForwarder) AdComponent3.eventForwarderProvider(dataModule).get(), (ListenerBroadcaster) sinkProvider.get(), (PipelineProvider) loggerProvider.get(), (TimerHolder) sessionSource.get(), (CompletionCallback) routeFactory.get());
  }

  @Override public final ImmutableSetFactory newReport() {
    return new ImmutableSetFactory((AdListener) cacheKeyProvider.get(), (ViewSupplier) userProvider.get(), (Settings2) presenterProvider.get(), (Disposable) eventsSource.get(), (ListenerSetNotifier) reporterProvider.get(), (AdEventForwarder) AdComponent3.eventForwarderProvider(dataModule).get(), (ListenerBroadcaster) sinkProvider.get(), (PipelineProvider) loggerProvider.get(), (TimerHolder) sessionSource.get(), (CompletionCallback) routeFactory.get());
  }

  @Override public final ListenerBroadcaster getCacheKeys() {
    // The same sinkProvider that the snapshot methods and schedulerProvider use.
    return (ListenerBroadcaster) sinkProvider.get();
  }

  @Override public final AdResult getWorker() {
    // schedulerProvider combines sinkProvider and queueSource.
    return (AdResult) schedulerProvider.get();
  }

  @Override public final AdSignalListener2 getWidgetConfig() {
    // rootProvider is the RootProviderFactory node built last in the constructor.
    return (AdSignalListener2) rootProvider.get();
  }
}
