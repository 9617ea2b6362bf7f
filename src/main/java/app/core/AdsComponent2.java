/*
 * Wires one ad component. The constructor builds a graph of DependencyProvider objects in
 * dependency order, starting from the Store and ComponentGraph inputs, the request config and the
 * options. The public methods then read finished objects out of that graph. Most factories receive
 * earlier providers rather than resolved values. Listener groups are assembled with
 * MergedSetSupplier builders that mix graph-supplied listeners with locally built ones, and each
 * merged set is then wrapped by a factory. createAdSession resolves many of these providers
 * together to assemble the configuration, the signal bundle and the session, while the accessors
 * and createListenerBundle expose single listener groups.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfvs;

import java.util.Set;

final class AdsComponent2 extends BaseAdsComponent {
    private final AdsComponent2 self = this;
    /**
     * Source of the shared executor, clock, application, consent and input providers, all read
     * through Store's static accessors.
     */
    private final Store store;
    /**
     * Source of context, settings, storage, config and graph-side listener providers, read through
     * ComponentGraph's static accessors here and again in createAdSession.
     */
    private final ComponentGraph graph;
    /**
     * Created once per component and handed to both SessionFactory (dep3) and ProviderFactory14
     * (dep58), so those two factories share one instance.
     */
    private final ListenerHolder listenerHolder;
    /**
     * Created here and passed only to Provider4 for dep13.
     */
    private final Placeholder13 placeholder;
    /**
     * Supplies dep1, dep18 and dep19 at construction. Each createAdSession call reads the request,
     * request info, identifier and settings from it.
     */
    private final AdRequestConfig2 adRequestConfig;
    /**
     * Feeds the options-backed factories in the constructor. In createAdSession it also supplies
     * the signal config, the signal source and the scheduled listener set.
     */
    private final Options3 options;
    /**
     * Passed only to ProviderFactory48 for the app state provider.
     */
    private final AppModule appModule;
    /**
     * Passed only to ProviderFactory47 for the ready state provider.
     */
    private final ReadyHolder readyHolder;

    /**
     * The numbered providers are assigned in ascending order in the constructor. dep1, the
     * ProfileSource over the request config, is passed to more than a dozen later factories.
     */
    private final DependencyProvider dep1;
    private final DependencyProvider dep2;
    private final DependencyProvider dep3;
    private final DependencyProvider dep4;
    private final DependencyProvider dep5;
    private final DependencyProvider dep6;
    private final DependencyProvider dep7;
    private final DependencyProvider dep8;
    private final DependencyProvider dep9;
    private final DependencyProvider dep10;
    private final DependencyProvider dep11;
    private final DependencyProvider dep12;
    private final DependencyProvider dep13;
    private final DependencyProvider dep14;
    private final DependencyProvider dep15;
    private final DependencyProvider dep16;
    private final DependencyProvider dep17;
    private final DependencyProvider dep18;
    private final DependencyProvider dep19;
    private final DependencyProvider dep20;
    private final DependencyProvider dep21;
    private final DependencyProvider dep22;
    private final DependencyProvider dep23;
    private final DependencyProvider dep24;
    private final DependencyProvider dep25;
    private final DependencyProvider dep26;
    private final DependencyProvider dep27;
    private final DependencyProvider dep28;
    private final DependencyProvider dep29;
    private final DependencyProvider dep30;
    private final DependencyProvider dep31;
    private final DependencyProvider dep32;
    private final DependencyProvider dep33;
    private final DependencyProvider dep34;
    private final DependencyProvider dep35;
    private final DependencyProvider dep36;
    private final DependencyProvider dep37;
    private final DependencyProvider dep38;
    private final DependencyProvider dep39;
    private final DependencyProvider dep40;
    private final DependencyProvider dep41;
    private final DependencyProvider dep42;
    private final DependencyProvider dep43;
    private final DependencyProvider dep44;
    private final DependencyProvider dep45;
    private final DependencyProvider dep46;
    private final DependencyProvider dep47;
    private final DependencyProvider dep48;
    private final DependencyProvider dep49;
    private final DependencyProvider dep50;
    private final DependencyProvider dep51;
    private final DependencyProvider dep52;
    private final DependencyProvider dep53;
    private final DependencyProvider dep54;
    private final DependencyProvider dep55;
    private final DependencyProvider dep56;
    private final DependencyProvider dep57;
    private final DependencyProvider dep58;
    private final DependencyProvider dep59;
    private final DependencyProvider dep60;
    private final DependencyProvider dep61;
    private final DependencyProvider dep62;
    private final DependencyProvider dep63;
    private final DependencyProvider dep64;
    private final DependencyProvider dep65;
    private final DependencyProvider dep66;
    private final DependencyProvider dep67;
    private final DependencyProvider dep68;
    private final DependencyProvider dep69;
    private final DependencyProvider dep70;
    private final DependencyProvider dep71;
    private final DependencyProvider dep72;
    private final DependencyProvider dep73;
    private final DependencyProvider dep74;
    private final DependencyProvider dep75;
    private final DependencyProvider dep76;
    private final DependencyProvider dep77;
    private final DependencyProvider dep78;
    private final DependencyProvider dep79;
    private final DependencyProvider dep80;
    private final DependencyProvider dep81;
    private final DependencyProvider dep82;
    private final DependencyProvider dep83;
    private final DependencyProvider dep84;
    private final DependencyProvider dep85;
    /**
     * These named providers are built after dep85 and serve the exposure, signal, failure,
     * recorder, ready, app, renderer and overlay groups.
     */
    private final DependencyProvider exposureListenersProvider;
    private final DependencyProvider wrappedEventsProvider;
    private final DependencyProvider wrappedEventsSetProvider;
    private final DependencyProvider deviceSignalSetProvider;
    private final DependencyProvider signalListenerSet;
    private final DependencyProvider signalListenersProvider;
    private final DependencyProvider signalsHolderProvider;
    private final DependencyProvider loadBridgeProvider;
    private final DependencyProvider bridgeSetProvider;
    private final DependencyProvider failureListenerSet;
    private final DependencyProvider failureListenersProvider;
    private final DependencyProvider sessionFailureProvider;
    private final DependencyProvider scheduledFailureProvider;
    private final DependencyProvider eventRecorderSet;
    private final DependencyProvider eventRecorderProvider;
    private final DependencyProvider readyStateProvider;
    private final DependencyProvider appStateProvider;
    private final DependencyProvider appListenerProvider;
    private final DependencyProvider appListenerSet;
    private final DependencyProvider appListenersProvider;
    private final DependencyProvider rendererHolderProvider;
    private final DependencyProvider overlayHolderProvider;

    /**
     * Builds every provider in one pass. Order matters: each factory takes providers assigned on
     * earlier lines, so moving an assignment below its first use breaks the wiring.
     */
    AdsComponent2(final Store store, final ComponentGraph graph, AdRequestConfig2 config, final Options3 options, ModuleProvider provider) {
        this.store = store;
        this.graph = graph;
        // The four holder objects are created fresh here, so each component instance gets its own.
        listenerHolder = new ListenerHolder();
        placeholder = new Placeholder13();
        adRequestConfig = config;
        this.options = options;
        appModule = new AppModule();
        this.readyHolder = new ReadyHolder();
        // dep1 is assigned directly rather than through Providers.of, as are the other config- and
        // options-backed sources dep11, dep18, dep19 and dep21.
        dep1 = new ProfileSource(this.adRequestConfig);
        DependencyProvider context = ComponentGraph.contextProvider(graph);
        DependencyProvider combinerInput = Store.combinerInputProvider(store);
        // SettingsCombiner takes the graph context, dep1 and a Store input. dep2 is consumed by
        // SessionFactory here and later, under the alias combined, by ProviderFactory14.
        dep2 = Providers.of(new SettingsCombiner(context, dep1, combinerInput));
        dep3 = Providers.of(new SessionFactory(listenerHolder, dep2));
        DependencyProvider supplierInput = Store.supplierInputProvider(store);
        dep4 = Providers.of(new ProviderSupplier(supplierInput));
        dep5 = Providers.of(new SingletonSupplier(dep1));
        DependencyProvider profileClock = Store.clockProvider(store);
        DependencyProvider profileInput = ComponentGraph.profileInputProvider(graph);
        // ProfileFactory combines dep1, the Store clock, dep5 and a graph input. dep6 then feeds
        // both ClockProvider (dep7) and CompositeSupplier (dep8).
        dep6 = Providers.of(new ProfileFactory(dep1, profileClock, dep5, profileInput));
        DependencyProvider clockApplication = Store.applicationProvider(store);
        dep7 = Providers.of(new ClockProvider(clockApplication, dep6));
        // This Timing value goes only to CompositeSupplier. It is separate from the Timing2-based
        // dep16 used by the executors and createAdSession.
        Timing timing = Timing.create();
        dep8 = Providers.of(new CompositeSupplier(dep6, dep4, timing));
        DependencyProvider sessionExecutor = Store.executorProvider(store);
        DependencyProvider sessionInput = Store.sessionInputProvider(store);
        DependencyProvider session;
        // dep9 is also kept in the local session for ProviderFactory51. Four factories pair it
        // with a fresh ResultProvider and dep5: dep10, dep33, dep67 and sessionFailureProvider.
        dep9 = session = Providers.of(new SessionProvider(dep4, dep7, sessionExecutor, dep8, sessionInput));
        // Each ResultProvider.create() result goes to exactly one factory on the next lines and is
        // never shared between factories.
        ResultProvider setResult = ResultProvider.create();
        dep10 = Providers.of(new SetSupplierFactory(dep9, setResult, dep5));
        dep11 = new ValueSupplier3(options);
        dep12 = new WrappedValueProvider(dep11);
        // dep11, dep12 and dep13 form a chain from the options: the options value,
        // WrappedValueProvider over it, and Provider4 joining that with placeholder.
        dep13 = new Provider4(placeholder, dep12);
        AppModule module = this.appModule;
        // The two builder sizes equal the number of addProvider and add calls that follow. Here
        // there are 2 addProvider calls (dep3, dep13) and 3 add calls (two graph sets, dep10).
        // Every builder in this constructor keeps this pattern, so adjust both numbers when
        // changing contributions.
        SetBuilder eventBuilder = MergedSetSupplier.builder(2, 3);
        eventBuilder.add(ComponentGraph.eventListenersProvider(graph));
        eventBuilder.add(ComponentGraph.moduleEventListenersProvider(graph));
        eventBuilder.addProvider(dep3);
        eventBuilder.add(dep10);
        eventBuilder.addProvider(dep13);
        dep14 = eventBuilder.build();
        // dep15 wraps the merged event set dep14. It is returned by adEventListeners, read in
        // createAdSession, and reused as wrapped for the signal listeners.
        dep15 = Providers.of(new WrapperFactory(dep14));
        // dep16 is shared by seven factories (dep17, dep27, dep28, dep47, dep55, dep66 and dep77)
        // and is read as AdTimingHolder in createAdSession.
        dep16 = Providers.of(Timing2.create());
        DependencyProvider executor = Store.executorProvider(store);
        dep17 = Providers.of(new ExecutorFactory(dep16, executor));
        dep18 = new FetcherFactory(config);
        dep19 = new SettingsSource2(config);
        DependencyProvider consentInput = Store.consentInputProvider(store);
        DependencyProvider deviceInfo = Store.deviceInfoProvider(store);
        DependencyProvider consentSettings = ComponentGraph.settingsProvider(graph);
        // fetcher is only an alias for dep18 and is passed to ScriptProvider, RequestFactory and
        // ViewFactory.
        DependencyProvider fetcher = this.dep18;
        // ConsentHolder combines Store consent and device inputs with dep1, dep19 and graph
        // settings. Its provider dep20 is consumed only by ScriptProvider.
        dep20 = Providers.of(new ConsentHolder(consentInput, deviceInfo, this.dep1, this.dep19, consentSettings));
        dep21 = new ListenerProvider(options);
        DependencyProvider scriptApplication = Store.applicationProvider(store);
        ResultProvider scriptResult = ResultProvider.create();
        DependencyProvider scriptExecutor = Store.executorProvider(store);
        DependencyProvider scriptScheduler = Store.scheduledExecutorProvider(store);
        DependencyProvider scriptInput = ComponentGraph.scriptInputProvider(graph);
        DependencyProvider scriptSettings = Store.scriptSettingsProvider(store);
        DependencyProvider scriptConfig = ComponentGraph.scriptConfigProvider(graph);
        DependencyProvider scriptFlags = Store.scriptFlagsProvider(store);
        DependencyProvider scriptPrefs = ComponentGraph.settingsProvider(graph);
        // ScriptProvider takes fourteen inputs. dep22 then feeds five later factories:
        // StoreProvider, ConfigProvider3, DispatcherFactory, ProviderFactory15 and
        // ProviderFactory30.
        dep22 = Providers.of(new ScriptProvider(scriptApplication, scriptResult, scriptExecutor, scriptScheduler, fetcher, this.dep1, scriptInput, this.dep20, this.dep21, this.dep11, scriptSettings, scriptConfig, scriptFlags, scriptPrefs));
        ResultProvider storeResult = ResultProvider.create();
        dep23 = new StoreProvider(dep22, storeResult);
        DependencyProvider requestApplication = Store.applicationProvider(store);
        DependencyProvider requestInput = Store.requestInputProvider(store);
        DependencyProvider requestConfig = Store.requestConfigProvider(store);
        DependencyProvider requestConsent = Store.consentInputProvider(store);
        DependencyProvider storeSource = dep23;
        // RequestFactory and ViewFactory below produce the request and view providers.
        // ResolverProvider, ExecutorHolder, ProviderFactory26 and ProviderFactory35 each take
        // request, a fresh ResultProvider and view, in that order.
        dep24 = Providers.of(new RequestFactory(requestApplication, requestInput, requestConfig, fetcher, this.dep1, requestConsent));
        DependencyProvider viewApplication = Store.applicationProvider(store);
        DependencyProvider viewInput = Store.requestInputProvider(store);
        DependencyProvider viewConsent = Store.consentInputProvider(store);
        DependencyProvider viewSettings = Store.viewSettingsProvider(store);
        DependencyProvider viewConfig = ComponentGraph.viewConfigProvider(graph);
        DependencyProvider request = dep24;
        dep25 = Providers.of(new ViewFactory(viewApplication, viewInput, fetcher, this.dep1, viewConsent, viewSettings, viewConfig));
        ResultProvider resolverResult = ResultProvider.create();
        ReadyHolder ready = this.readyHolder;
        dep26 = Providers.of(new ResolverProvider(request, resolverResult, dep25));
        DependencyProvider taskExecutor = Store.executorProvider(store);
        DependencyProvider view = dep25;
        // TaskProvider (dep27) joins the click set, while TaskProvider2 (dep28) joins the task
        // set. Each looks up its own executor but shares dep16.
        dep27 = Providers.of(new TaskProvider(dep16, taskExecutor));
        DependencyProvider secondTaskExecutor = Store.executorProvider(store);
        DependencyProvider task = dep27;
        dep28 = Providers.of(new TaskProvider2(dep16, secondTaskExecutor));
        DependencyProvider wrapped = this.dep15;
        SetBuilder taskBuilder = MergedSetSupplier.builder(1, 1);
        taskBuilder.add(ComponentGraph.taskListenersProvider(graph));
        taskBuilder.addProvider(dep28);
        dep29 = taskBuilder.build();
        dep30 = Providers.of(new ProviderFactory7(dep29, this.dep1));
        ResultProvider giResult = ResultProvider.create();
        // dep30 is built from the task set and dep1. GiInfoProvider wraps it as dep31, which then
        // joins the click set.
        dep31 = new GiInfoProvider(dep30, giResult);
        ResultProvider configResult = ResultProvider.create();
        this.dep32 = new ConfigProvider3(dep22, configResult);
        ResultProvider serviceResult = ResultProvider.create();
        dep33 = Providers.of(new ExecutorService2(dep9, serviceResult, dep5));
        DependencyProvider fileApplication = Store.applicationProvider(store);
        DependencyProvider fileClock = Store.clockProvider(store);
        DependencyProvider fileStorage = ComponentGraph.storageProvider(graph);
        DependencyProvider singleton = dep5;
        DependencyProvider configSource = this.dep32;
        DependencyProvider combined = dep2;
        DependencyProvider sessionSource = dep9;
        ListenerHolder holder = listenerHolder;
        // FileProvider's dep34 reaches three factories: FileSourceProvider (dep35),
        // ProviderFactory16 (dep60) and ProviderFactory23 (dep68), the last two through the
        // fileSource alias.
        this.dep34 = Providers.of(new FileProvider(fileApplication, this.dep11, this.dep1, fileClock, fileStorage));
        dep35 = new FileSourceProvider(options, this.dep34);
        DependencyProvider file = this.dep34;
        // The click set mixes the graph's click listeners and trackers with the resolver, task,
        // info, config, service and file sources: 7 single contributions and 3 sets.
        SetBuilder clickBuilder = MergedSetSupplier.builder(7, 3);
        clickBuilder.addProvider(ComponentGraph.clickListenerProvider(graph));
        clickBuilder.addProvider(ComponentGraph.clickTrackerProvider(graph));
        clickBuilder.add(ComponentGraph.clickListenersProvider(graph));
        clickBuilder.add(ComponentGraph.clickTrackersProvider(graph));
        clickBuilder.addProvider(dep26);
        clickBuilder.addProvider(task);
        clickBuilder.addProvider(dep31);
        clickBuilder.addProvider(configSource);
        clickBuilder.add(dep33);
        clickBuilder.addProvider(dep35);
        dep36 = clickBuilder.build();
        // dep37 is the AdClickListeners. ScheduledService builds dep38 on top of it, and dep38
        // then feeds ReportProvider2, ProviderFactory27, ProviderFactory31, ProviderFactory45 and
        // createAdSession. Click listeners therefore sit upstream of the load, reward, exposure
        // and recorder wiring.
        this.dep37 = Providers.of(new ListSupplier(dep36));
        DependencyProvider listScheduler = Store.scheduledExecutorProvider(store);
        ResultProvider scheduledResult = ResultProvider.create();
        this.dep38 = Providers.of(new ScheduledService(this.dep37, this.dep1, listScheduler, scheduledResult));
        dep39 = new ReportProvider2(options, this.dep38);
        DependencyProvider reportApplication = Store.applicationProvider(store);
        DependencyProvider reportConfig = ComponentGraph.reportingConfigProvider(graph);
        dep40 = new ReportProvider3(options, reportApplication, reportConfig);
        dep41 = new SignalProvider(options);
        DependencyProvider jsApplication = Store.applicationProvider(store);
        DependencyProvider jsInput = Store.jsInputProvider(store);
        DependencyProvider jsStorage = ComponentGraph.storageProvider(graph);
        // JsSupplier combines dep40 and dep41 with Store and graph inputs. dep42 feeds
        // SessionSupplier (dep43) and is read as JsSignalSource in createAdSession.
        dep42 = Providers.of(new JsSupplier(dep40, jsApplication, jsInput, dep41, jsStorage));
        ResultProvider jsResult = ResultProvider.create();
        dep43 = new SessionSupplier(options, dep42, jsResult);
        // The load set takes the graph's load listeners and trackers plus dep17, the store source
        // dep23, dep39 and dep43.
        SetBuilder loadBuilder = MergedSetSupplier.builder(5, 3);
        loadBuilder.addProvider(ComponentGraph.loadListenerProvider(graph));
        loadBuilder.add(ComponentGraph.loadListenersProvider(graph));
        loadBuilder.add(ComponentGraph.loadTrackersProvider(graph));
        loadBuilder.addProvider(ComponentGraph.loadTrackerProvider(graph));
        loadBuilder.addProvider(dep17);
        loadBuilder.addProvider(storeSource);
        loadBuilder.add(dep39);
        loadBuilder.addProvider(dep43);
        dep44 = loadBuilder.build();
        DependencyProvider load;
        // dep45 is the AdLoadListeners, also held as load and loaded. It feeds dep64,
        // loadBridgeProvider, the renderer and overlay holders, and adLoadListeners.
        this.dep45 = load = Providers.of(new ProviderFactory2(dep44));
        ResultProvider holderResult = ResultProvider.create();
        dep46 = Providers.of(new ExecutorHolder(request, holderResult, view));
        DependencyProvider poolExecutor = Store.executorProvider(store);
        dep47 = Providers.of(new PoolFactory(dep16, poolExecutor));
        ResultProvider dispatcherResult = ResultProvider.create();
        dep48 = new DispatcherFactory(dep22, dispatcherResult);
        // The open set combines the graph's open listeners and trackers with dep46, dep47 and
        // dep48.
        SetBuilder openBuilder = MergedSetSupplier.builder(5, 2);
        openBuilder.addProvider(ComponentGraph.openListenerProvider(graph));
        openBuilder.addProvider(ComponentGraph.openTrackerProvider(graph));
        openBuilder.add(ComponentGraph.openListenersProvider(graph));
        openBuilder.add(ComponentGraph.openTrackersProvider(graph));
        openBuilder.addProvider(dep46);
        openBuilder.addProvider(dep47);
        openBuilder.addProvider(dep48);
        dep49 = openBuilder.build();
        DependencyProvider open;
        // dep50 is the AdOpenListeners, also held as open for the renderer and opened for the
        // overlay.
        this.dep50 = open = Providers.of(new ProviderFactory5(dep49));
        DependencyProvider metricDevice = Store.deviceInfoProvider(store);
        dep51 = Providers.of(new ProviderFactory6(this.dep1, metricDevice));
        ResultProvider metricResult = ResultProvider.create();
        // The metric chain runs from dep51 (dep1 and device info) through ProviderFactory10 into
        // the merged set dep53, which ProviderFactory11 wraps as dep54.
        dep52 = new ProviderFactory10(dep51, metricResult);
        SetBuilder metricBuilder = MergedSetSupplier.builder(1, 1);
        metricBuilder.add(ComponentGraph.metricListenersProvider(graph));
        metricBuilder.addProvider(dep52);
        dep53 = metricBuilder.build();
        dep54 = Providers.of(new ProviderFactory11(dep53));
        DependencyProvider videoExecutor = Store.executorProvider(store);
        dep55 = Providers.of(new ProviderFactory12(dep16, videoExecutor));
        SetBuilder videoBuilder = MergedSetSupplier.builder(1, 1);
        videoBuilder.add(ComponentGraph.videoListenersProvider(graph));
        videoBuilder.addProvider(dep55);
        dep56 = videoBuilder.build();
        DependencyProvider video;
        // dep57 is the AdVideoListeners, built from the graph's video listeners plus dep55. It is
        // also held as video and videos.
        this.dep57 = video = Providers.of(new ProviderFactory13(dep56));
        ListenerHolder holderRef;
        // holderRef is the same listenerHolder that SessionFactory received, and combined is dep2.
        dep58 = Providers.of(new ProviderFactory14(holderRef = holder, combined));
        ResultProvider impressionResult = ResultProvider.create();
        dep59 = new ProviderFactory15(dep22, impressionResult);
        DependencyProvider list = this.dep37;
        DependencyProvider fileSource;
        this.dep60 = new ProviderFactory16(options, fileSource = file);
        DependencyProvider impressionContext = ComponentGraph.contextProvider(graph);
        DependencyProvider impressionClock = Store.clockProvider(store);
        DependencyProvider impressionConfig = ComponentGraph.reportingConfigProvider(graph);
        // These locals only rename providers already built, for use further down. They create no
        // new objects.
        DependencyProvider opened = this.dep50;
        DependencyProvider script = dep22;
        DependencyProvider scheduled = this.dep38;
        DependencyProvider fileSet = this.dep60;
        DependencyProvider timingSource = dep16;
        DependencyProvider videos = this.dep57;
        dep61 = new ProviderFactory17(options, impressionContext, impressionClock, this.dep1, impressionConfig);
        // The impression set has 8 single contributions (five graph listeners, trackers, reporters
        // and loggers, plus dep58, dep59, dep60 and dep61) and 3 graph sets.
        SetBuilder impressionBuilder = MergedSetSupplier.builder(8, 3);
        impressionBuilder.addProvider(ComponentGraph.impressionListenerProvider(graph));
        impressionBuilder.addProvider(ComponentGraph.impressionTrackerProvider(graph));
        impressionBuilder.addProvider(ComponentGraph.impressionReporterProvider(graph));
        impressionBuilder.add(ComponentGraph.impressionListenersProvider(graph));
        impressionBuilder.add(ComponentGraph.impressionTrackersProvider(graph));
        impressionBuilder.add(ComponentGraph.impressionReportersProvider(graph));
        impressionBuilder.addProvider(ComponentGraph.impressionLoggerProvider(graph));
        impressionBuilder.addProvider(dep58);
        impressionBuilder.addProvider(dep59);
        impressionBuilder.addProvider(fileSet);
        impressionBuilder.addProvider(dep61);
        dep62 = impressionBuilder.build();
        // dep63 is the AdImpressionListeners read by createAdSession, createListenerBundle and the
        // overlay holder.
        dep63 = Providers.of(new ProviderFactory18(dep62));
        dep64 = Providers.of(new ProviderFactory19(this.dep45));
        // dep64 derives from the load listeners and is read as AdCompletionHolder in
        // createAdSession. ProviderFactory20 pairs it with the shared listenerHolder for the
        // metadata set.
        dep65 = new ProviderFactory20(holderRef, dep64);
        DependencyProvider metadataExecutor = Store.executorProvider(store);
        DependencyProvider timingRef;
        dep66 = Providers.of(new ProviderFactory21(timingRef = timingSource, metadataExecutor));
        ResultProvider metadataResult = ResultProvider.create();
        DependencyProvider sessionRef;
        DependencyProvider singletonRef;
        dep67 = Providers.of(new ProviderFactory22(sessionRef = sessionSource, metadataResult, singletonRef = singleton));
        dep68 = new ProviderFactory23(options, fileSource);
        // The metadata set combines the graph's metadata listeners with dep65, dep66, dep67 and
        // dep68.
        SetBuilder metadataBuilder = MergedSetSupplier.builder(3, 2);
        metadataBuilder.add(ComponentGraph.metadataListenersProvider(graph));
        metadataBuilder.addProvider(dep65);
        metadataBuilder.addProvider(dep66);
        metadataBuilder.add(dep67);
        metadataBuilder.addProvider(dep68);
        dep69 = metadataBuilder.build();
        DependencyProvider metadata;
        // dep70 is the AdMetadataListeners. It feeds signalsHolderProvider, the renderer and
        // overlay holders, and both metadata accessors.
        dep70 = metadata = Providers.of(new ProviderFactory24(dep69));
        // The reporting set holds only the graph's reporting listeners: 0 single contributions and
        // 1 set.
        SetBuilder reportingBuilder = MergedSetSupplier.builder(0, 1);
        reportingBuilder.add(ComponentGraph.reportingListenersProvider(graph));
        dep71 = reportingBuilder.build();
        this.dep72 = Providers.of(new ProviderFactory25(dep71));
        ResultProvider rewardResult = ResultProvider.create();
        DependencyProvider viewRef;
        dep73 = Providers.of(new ProviderFactory26(request, rewardResult, viewRef = view));
        DependencyProvider scheduledRef;
        dep74 = new ProviderFactory27(options, scheduledRef = scheduled);
        DependencyProvider reporting = this.dep72;
        SetBuilder rewardBuilder = MergedSetSupplier.builder(1, 1);
        rewardBuilder.addProvider(dep73);
        rewardBuilder.add(dep74);
        dep75 = rewardBuilder.build();
        // dep76 is the AdRewardListeners. It merges dep73, from request and view, with the
        // scheduled-service set dep74.
        this.dep76 = Providers.of(new ProviderFactory28(dep75));
        DependencyProvider exposureExecutor = Store.executorProvider(store);
        dep77 = Providers.of(new ProviderFactory29(timingRef, exposureExecutor));
        ResultProvider exposureResult = ResultProvider.create();
        dep78 = new ProviderFactory30(script, exposureResult);
        dep79 = new ProviderFactory31(options, scheduledRef);
        DependencyProvider deviceApplication = Store.applicationProvider(store);
        DependencyProvider reward = this.dep76;
        DependencyProvider deviceSettings = ComponentGraph.settingsProvider(graph);
        DependencyProvider impression = dep63;
        dep80 = Providers.of(new ProviderFactory32(deviceApplication, deviceSettings));
        dep81 = new ProviderFactory33(options, dep80);
        // The exposure set joins the graph's exposure set with dep77 (timing), dep78 (script),
        // dep79 (scheduled service) and dep81 (device, from dep80).
        SetBuilder exposureBuilder = MergedSetSupplier.builder(3, 2);
        exposureBuilder.add(ComponentGraph.exposureListenerSetProvider(graph));
        exposureBuilder.addProvider(dep77);
        exposureBuilder.addProvider(dep78);
        exposureBuilder.add(dep79);
        exposureBuilder.addProvider(dep81);
        dep82 = exposureBuilder.build();
        dep83 = new ProviderFactory34(dep82);
        ResultProvider exposureSetResult = ResultProvider.create();
        dep84 = Providers.of(new ProviderFactory35(request, exposureSetResult, viewRef));
        SetBuilder exposureExtraBuilder = MergedSetSupplier.builder(1, 0);
        exposureExtraBuilder.addProvider(dep84);
        dep85 = exposureExtraBuilder.build();
        ResultProvider exposureListenersResult = ResultProvider.create();
        DependencyProvider exposureScheduler = Store.scheduledExecutorProvider(store);
        // The exposure listeners combine the main set through dep83 with the one-element set
        // dep85, a fresh ResultProvider and the scheduled executor.
        exposureListenersProvider = Providers.of(new ProviderFactory36(dep83, dep85, exposureListenersResult, exposureScheduler));
        // The signal listeners merge a set built from the event listeners (wrapped, which is
        // dep15) with ProviderFactory38 over the device provider dep80.
        wrappedEventsProvider = Providers.of(new ProviderFactory37(wrapped));
        wrappedEventsSetProvider = new WrappedEventsFactory(wrappedEventsProvider);
        deviceSignalSetProvider = new ProviderFactory38(options, dep80);
        SetBuilder signalBuilder = MergedSetSupplier.builder(1, 1);
        signalBuilder.add(wrappedEventsSetProvider);
        signalBuilder.addProvider(deviceSignalSetProvider);
        signalListenerSet = signalBuilder.build();
        signalListenersProvider = Providers.of(new ProviderFactory39(signalListenerSet));
        // The signals holder needs both dep70 and signalListenersProvider, so it must come after
        // both.
        signalsHolderProvider = Providers.of(new ProviderFactory40(dep70, signalListenersProvider));
        // The failure listeners come from a one-element set whose only member is built from the
        // load listeners dep45 and dep1.
        loadBridgeProvider = Providers.of(new ProviderFactory41(this.dep45, this.dep1));
        bridgeSetProvider = new ProviderFactory42(options, loadBridgeProvider);
        SetBuilder failureBuilder = MergedSetSupplier.builder(1, 0);
        failureBuilder.addProvider(bridgeSetProvider);
        failureListenerSet = failureBuilder.build();
        failureListenersProvider = Providers.of(new ProviderFactory43(failureListenerSet));
        ResultProvider failureResult = ResultProvider.create();
        sessionFailureProvider = Providers.of(new ProviderFactory44(sessionRef, failureResult, singletonRef));
        scheduledFailureProvider = new ProviderFactory45(options, scheduledRef);
        // The recorder set holds three set contributions: the graph's recorder listeners,
        // sessionFailureProvider and scheduledFailureProvider.
        SetBuilder recorderBuilder = MergedSetSupplier.builder(0, 3);
        recorderBuilder.add(ComponentGraph.recorderListenersProvider(graph));
        recorderBuilder.add(sessionFailureProvider);
        recorderBuilder.add(scheduledFailureProvider);
        eventRecorderSet = recorderBuilder.build();
        DependencyProvider recorderContext = ComponentGraph.contextProvider(graph);
        DependencyProvider recorder;
        eventRecorderProvider = recorder = Providers.of(new ProviderFactory46(recorderContext, eventRecorderSet, this.dep1));
        DependencyProvider readyContext = ComponentGraph.contextProvider(graph);
        DependencyProvider readyClock = Store.clockProvider(store);
        DependencyProvider readyInput = Store.readyInputProvider(store);
        DependencyProvider loaded = this.dep45;
        DependencyProvider readyState;
        readyStateProvider = readyState = Providers.of(new ProviderFactory47(ready, readyContext, readyClock, this.dep1, readyInput));
        DependencyProvider appContext = ComponentGraph.contextProvider(graph);
        DependencyProvider appState;
        // The app state takes readyStateProvider as an input, so the ready state must be built
        // first.
        appStateProvider = appState = Providers.of(new ProviderFactory48(module, appContext, readyStateProvider));
        DependencyProvider appExecutor = Store.executorProvider(store);
        appListenerProvider = new ProviderFactory49(options, appExecutor);
        // The app listener set joins the graph's app listener collection with ProviderFactory49
        // over the options and an executor.
        SetBuilder appBuilder = MergedSetSupplier.builder(1, 1);
        appBuilder.add(ComponentGraph.appListenerCollectionProvider(graph));
        appBuilder.addProvider(appListenerProvider);
        appListenerSet = appBuilder.build();
        DependencyProvider appListeners;
        appListenersProvider = appListeners = Providers.of(new ProviderFactory50(appListenerSet));
        DependencyProvider rendererState = ComponentGraph.stateHolderProvider(graph);
        DependencyProvider rendererAppEvents = ComponentGraph.appEventListenersProvider(graph);
        DependencyProvider rendererExecutor = Store.executorProvider(store);
        DependencyProvider rendererScriptSettings = Store.scriptSettingsProvider(store);
        DependencyProvider rendererConsent = Store.consentInputProvider(store);
        DependencyProvider rendererDevice = Store.deviceInfoProvider(store);
        DependencyProvider rendererRequestConfig = Store.requestConfigProvider(store);
        DependencyProvider rendererViewSettings = Store.viewSettingsProvider(store);
        // ProviderFactory51 takes 17 positional providers. All of them share the
        // DependencyProvider type, so swapping two arguments still compiles. The order must match
        // the factory's constructor.
        rendererHolderProvider = Providers.of(new ProviderFactory51(open, load, rendererState, metadata, rendererAppEvents, rendererExecutor, recorder, session, appState, readyState, rendererScriptSettings, appListeners, rendererConsent, rendererDevice, rendererRequestConfig,
                rendererViewSettings, video));
        DependencyProvider overlayAppEvents = ComponentGraph.appEventListenersProvider(graph);
        // The overlay holder takes the same eleven listener sources, in the same order, that
        // createListenerBundle resolves.
        overlayHolderProvider = Providers.of(new ProviderFactory52(opened, videos, list, loaded, impression, exposureListenersProvider, overlayAppEvents, reporting, dep70, failureListenersProvider, reward));
    }

    /**
     * Builds a session by reading the request config, several listener providers and the options.
     * The last step hands eleven values to AdSessionFactory.create.
     */
    @Override
    public final AdSession createAdSession() {
        AdRequest2 request = this.adRequestConfig.request();
        Checks2.checkNotNull(request);
        // requestInfo() is read three times and each result is checked on its own: once for
        // AdConfiguration, once for ProfileConfig and once for the factory call.
        AdRequest3 requestInfo = this.adRequestConfig.requestInfo();
        Checks2.checkNotNull(requestInfo);
        AdEventListeners eventListeners = (AdEventListeners)this.dep15.get();
        AdImpressionListeners impressionListeners = (AdImpressionListeners)this.dep63.get();
        AdTargeting targeting = ComponentGraph.targetingModule(graph).targeting();
        AdRequest3 profileRequestInfo = this.adRequestConfig.requestInfo();
        Checks2.checkNotNull(profileRequestInfo);
        String identifier = this.adRequestConfig.identifier();
        AdFormatInfo formatInfo = (AdFormatInfo)ComponentGraph.formatInfoProvider(graph).get();
        Settings3 settings = this.adRequestConfig.settings();
        String name = (String)ComponentGraph.nameProvider(graph).get();
        // ProfileConfig joins the request info, identifier and settings from the config with the
        // graph's format info and name.
        ProfileConfig profileConfig = new ProfileConfig(profileRequestInfo, identifier, formatInfo, settings, name);
        AdTimingHolder timingHolder = (AdTimingHolder)this.dep16.get();
        // The targeting module's listeners and then the extra lifecycle listener are handed to
        // this builder. Its result goes to LifecycleListenersFactory.
        com.google.android.gms.internal.ads.u39b lifecycleBuilder = zzfvs.zzj(2);
        lifecycleBuilder.º(ModuleListeners.collect(ComponentGraph.targetingModule(graph)));
        lifecycleBuilder.µ(ComponentGraph.extraLifecycleListener(graph));
        LifecycleListeners lifecycleListeners = LifecycleListenersFactory.create(lifecycleBuilder.À());
        // The configuration bundles eight parts: request, request info, event and impression
        // listeners, targeting, profile config, timing holder and lifecycle listeners.
        AdConfiguration configuration = new AdConfiguration(request, requestInfo, eventListeners, impressionListeners, targeting, profileConfig, timingHolder, lifecycleListeners);
        Context context = (Context)ComponentGraph.contextProvider(graph).get();
        BaseOptions baseOptions = this.options;
        SignalConfig signalConfig = baseOptions.signalConfig();
        SignalSource signalSource = baseOptions.signalSource();
        Checks2.checkNotNull(signalSource);
        com.google.android.gms.internal.ads.u39b signalBuilder = zzfvs.zzj(3);
        // The options derive the scheduled listener set from the resolved dep38. It goes into the
        // signal builder first, followed by the JS signal from dep42 and the device signal from
        // dep80, each passed through a BaseOptions static helper.
        Set set = this.options.scheduledListeners((ScheduledListeners)this.dep38.get());
        Checks2.checkNotNull(set);
        signalBuilder.º(set);
        signalBuilder.µ(BaseOptions.jsSignal((JsSignalSource)this.dep42.get()));
        signalBuilder.µ(BaseOptions.deviceSignal((DeviceSignal)this.dep80.get()));
        zzfvs signals = signalBuilder.À();
        SignalBundle signalBundle = new SignalBundle(signals);
        AdExposureListeners exposureListeners = (AdExposureListeners)this.exposureListenersProvider.get();
        AdStateHolder stateHolder = (AdStateHolder)ComponentGraph.stateHolderProvider(graph).get();
        AdCompletionHolder completionHolder = (AdCompletionHolder)this.dep64.get();
        AdRequest3 sessionRequestInfo = this.adRequestConfig.requestInfo();
        Checks2.checkNotNull(sessionRequestInfo);
        return AdSessionFactory.create(configuration, context, signalConfig, signalSource, signalBundle, exposureListeners, stateHolder, completionHolder, sessionRequestInfo, (StoreValue)Store.storeValueProvider(this.store).get(), (ComponentValue)ComponentGraph.componentValueProvider(graph).get());
    }

    /**
     * Each accessor resolves one provider and casts the result. The cast type must match the
     * factory that built that provider, here ProviderFactory5 for dep50.
     */
    @Override
    public final AdOpenListeners adOpenListeners() {
        return (AdOpenListeners)this.dep50.get();
    }

    @Override
    public final AdClickListeners adClickListeners() {
        // dep37 comes from ListSupplier over the click set dep36.
        return (AdClickListeners)this.dep37.get();
    }

    @Override
    public final AdEventListeners adEventListeners() {
        return (AdEventListeners)this.dep15.get();
    }

    @Override
    public final AdLoadListeners adLoadListeners() {
        // dep45 comes from ProviderFactory2 over the load set dep44.
        return (AdLoadListeners)this.dep45.get();
    }

    @Override
    public final AdMetadataListeners adMetadataListeners() {
        return (AdMetadataListeners)this.dep70.get();
    }

    @Override
    public final AdFailureListeners adFailureListeners() {
        // The failure listeners come from the one-element bridge set built on the load listeners.
        return (AdFailureListeners)this.failureListenersProvider.get();
    }

    @Override
    public final AdSignalsHolder adSignalsHolder() {
        return (AdSignalsHolder)this.signalsHolderProvider.get();
    }

    @Override
    public final AdRendererHolder adRendererHolder() {
        // Resolving the renderer holder pulls in the 17 providers passed to ProviderFactory51.
        return (AdRendererHolder)this.rendererHolderProvider.get();
    }

    @Override
    public final AdOverlayHolder adOverlayHolder() {
        return (AdOverlayHolder)this.overlayHolderProvider.get();
    }

    /**
     * Resolves the eleven listener groups in AdListenerBundle's constructor order. The overlay
     * holder receives the same sources.
     */
    @Override
    public final AdListenerBundle createListenerBundle() {
        return new AdListenerBundle((AdOpenListeners)this.dep50.get(), (AdVideoListeners)this.dep57.get(), (AdClickListeners)this.dep37.get(), (AdLoadListeners)this.dep45.get(), (AdImpressionListeners)this.dep63.get(), (AdExposureListeners)this.exposureListenersProvider.get(), (AdAppEventListeners)ComponentGraph.appEventListenersProvider(graph).get(), (AdReportingListeners)this.dep72.get(), (AdMetadataListeners)this.dep70.get(), (AdFailureListeners)this.failureListenersProvider.get(), (AdRewardListeners)this.dep76.get());
    }
}
