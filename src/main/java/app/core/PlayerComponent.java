/*
 * Builds the player's dependency graph by hand and hands out its top-level objects. The
 * constructor turns the Store, RendererModule, Settings, Slice and TimingModule inputs into one
 * DependencyProvider per collaborator. It gathers contributions into sets with ProviderSetBuilder,
 * and wraps each set in a factory that yields a handler, callback or observer collection. Two
 * providers fan out widely: sharedState, paired with the store's background executor, and
 * playerListener, which is adapted into five of those sets. The accessor methods do no wiring;
 * they only call get() on finished providers, and the coordinator's provider gets its delegate as
 * the constructor's last step.
 */
package app.core;

final class PlayerComponent extends BaseComponent {
    private final PlayerComponent self = this;
    private final Store store;
    /**
     * Kept because both controller methods read RendererModule.sessionHandlers from it at call
     * time rather than from a field built in the constructor.
     */
    private final RendererModule renderer;
    /**
     * Created here rather than passed in, and shared by the profile, profile-callback and
     * event-result-handler factories.
     */
    private final CoreModule coreModule;
    /**
     * Built from settings and handed to many factories: profile source, log level validator,
     * player listener, session model and store, message router, relay, request builder, pipeline,
     * timing controller and legacy notifier.
     */
    private final DependencyProvider legacyExoProvider;
    /**
     * Combines the renderer's deferred player, legacyExoProvider and the store's app owner; read
     * by both profile and profileCallback, so one source backs a startup hook and a lifecycle
     * callback.
     */
    private final DependencyProvider profileSource;
    private final DependencyProvider profile;
    private final DependencyProvider startupHookSet;
    private final DependencyProvider startupHooks;
    /**
     * Takes no inputs; eventLogger, the pipeline and every state-prefixed factory (command,
     * action, message, observer, result handler, notifier) read it, each state factory together
     * with the store's background executor.
     */
    private final DependencyProvider sharedState;
    private final DependencyProvider eventLogger;
    private final DependencyProvider executorFactory;
    private final DependencyProvider loggerTimerProbe;
    private final DependencyProvider logLevelValidator;
    private final DependencyProvider sliceSupplier;
    private final DependencyProvider sliceSettings;
    /**
     * Built by SuggestionMapper from fourteen inputs. Five adapters wrap this same provider, each
     * with its own SingleValueFactory.create() result: shutdownWorkAdapter and the mapper command,
     * action, callback and notifier factories. That places it in the event, command, action,
     * lifecycle and notifier sets.
     */
    private final DependencyProvider playerListener;
    private final DependencyProvider shutdownWorkAdapter;
    private final DependencyProvider eventHandlerSet;
    private final DependencyProvider eventHandlers;
    /**
     * Paired with sessionStore in the session command, action, error handler and filter factories,
     * each time with a separate SingleValueFactory.create() result passed between the two.
     */
    private final DependencyProvider sessionModel;
    private final DependencyProvider sessionStore;
    private final DependencyProvider sessionCommand;
    private final DependencyProvider stateCommand;
    private final DependencyProvider mapperCommand;
    private final DependencyProvider commandHandlerSet;
    private final DependencyProvider commandHandlers;
    private final DependencyProvider sessionAction;
    private final DependencyProvider stateAction;
    private final DependencyProvider stateMessage;
    /**
     * Read twice: by queueMessage, for the message set, and directly by the coordinator.
     */
    private final DependencyProvider messageQueue;
    private final DependencyProvider queueMessage;
    private final DependencyProvider messageSet;
    /**
     * Built from messageSet and legacyExoProvider, then wrapped as routerAction, which is the only
     * link from the message set into a collection the controllers see.
     */
    private final DependencyProvider messageRouter;
    private final DependencyProvider routerAction;
    private final DependencyProvider mapperAction;
    private final DependencyProvider actionHandlerSet;
    private final DependencyProvider actionHandlers;
    private final DependencyProvider relay;
    private final DependencyProvider relayListener;
    private final DependencyProvider listenerSet;
    private final DependencyProvider listeners;
    private final DependencyProvider stateObserver;
    private final DependencyProvider stateObserverSet;
    private final DependencyProvider stateObservers;
    private final DependencyProvider profileCallback;
    private final DependencyProvider mapperCallback;
    private final DependencyProvider lifecycleCallbackSet;
    private final DependencyProvider lifecycleCallbacks;
    private final DependencyProvider eventHandlerHolder;
    private final DependencyProvider eventResultHandler;
    private final DependencyProvider stateResultHandler;
    private final DependencyProvider resultHandlerSet;
    private final DependencyProvider resultHandlers;
    /**
     * One slice-backed source shared by the timing interceptor (through sliceSourceAdapter), the
     * source tracker, the session loader, all five steps and the coordinator.
     */
    private final DependencyProvider sliceSource;
    private final DependencyProvider sliceSourceAdapter;
    private final DependencyProvider timingInterceptor;
    private final DependencyProvider requestInterceptorSet;
    private final DependencyProvider requestInterceptors;
    private final DependencyProvider sessionErrorHandler;
    private final DependencyProvider errorHandlerSet;
    private final DependencyProvider errorHandlers;
    private final DependencyProvider stateNotifier;
    private final DependencyProvider mapperNotifier;
    private final DependencyProvider notifierSet;
    private final DependencyProvider notifiers;
    private final DependencyProvider sessionFilter;
    private final DependencyProvider filterSet;
    private final DependencyProvider notificationDispatcher;
    private final DependencyProvider settingsSnapshot;
    private final DependencyProvider requestBuilder;
    private final DependencyProvider hookSet;
    private final DependencyProvider hooks;
    private final DependencyProvider pipeline;
    private final DependencyProvider timingStart;
    private final DependencyProvider timingStop;
    private final DependencyProvider timingReset;
    /**
     * Combines the timing start, stop and reset providers with the action, command and
     * state-observer collections; it reaches the coordinator only through timingControllerBinding.
     */
    private final DependencyProvider timingController;
    private final DependencyProvider timingControllerBinding;
    private final DependencyProvider legacyNotifier;
    private final DependencyProvider timingQuery;
    private final DependencyProvider timingUpdate;
    private final DependencyProvider sourceTracker;
    private final DependencyProvider trackerHolder;
    private final DependencyProvider sessionLoader;
    /**
     * Holds a DelegatingProvider whose delegate is assigned only at the end of the constructor.
     */
    private final DependencyProvider coordinator;
    private final DependencyProvider initStep;
    private final DependencyProvider prepareStep;
    private final DependencyProvider runStep;
    private final DependencyProvider holdStep;
    private final DependencyProvider finishStep;
    private final DependencyProvider sliceBinding;

    /**
     * Statement order follows Java's definite-assignment rule: a final field read as this.field
     * before it is assigned does not compile, so each provider is built above every line that
     * passes it on. Store and RendererModule inputs are fetched through their static accessors
     * where needed, sometimes more than once for the same input, for example the background
     * executor and the clock source.
     */
    PlayerComponent(Store store, RendererModule renderer, Settings settings, Slice slice, TimingModule timingModule, QueueModule queueModule) {
        this.store = store;
        this.renderer = renderer;
        this.coreModule = new CoreModule();
        this.legacyExoProvider = new LegacyExoProvider(settings);
        // Local because only profileSource needs it here; the timing controller fetches the
        // deferred player again from RendererModule.
        DependencyProvider deferredPlayer = RendererModule.deferredPlayer(renderer);
        DependencyProvider appOwner = Store.appOwner(store);
        this.profileSource = Providers.provider(new ProviderSetFactory(deferredPlayer, this.legacyExoProvider, appOwner));
        this.profile = Providers.provider(new ProfileFactory(this.coreModule, this.profileSource));
        // In every builder in this constructor, the first number equals the count of addProvider
        // calls that follow and the second the count of add calls. Here that is one profile
        // provider and two renderer contributions. Keep the numbers matching when a set gains or
        // loses a member.
        ProviderSetBuilder startupHookBuilder = ProviderSetBuilderFactory.create(1, 2);
        startupHookBuilder.add(RendererModule.executorHolder(renderer));
        startupHookBuilder.add(RendererModule.sensorData(renderer));
        startupHookBuilder.addProvider(this.profile);
        this.startupHookSet = startupHookBuilder.build();
        this.startupHooks = Providers.provider(new StartupHooksFactory(this.startupHookSet));
        this.sharedState = Providers.provider(SharedStateFactory.create());
        DependencyProvider backgroundExecutor = Store.backgroundExecutor(store);
        // Uses the local backgroundExecutor; later factories fetch the same accessor again through
        // Store.backgroundExecutor(store).
        this.eventLogger = Providers.provider(new EventLoggerFactory(this.sharedState, backgroundExecutor));
        // executorFactory and loggerTimerProbe both wrap settings and are stored unwrapped, like
        // the other plain factories built with new here.
        this.executorFactory = new ExecutorFactory(settings);
        this.loggerTimerProbe = new LoggerTimerProbe(settings);
        DependencyProvider interactor = Store.interactor(store);
        DependencyProvider logRelay = Store.logRelay(store);
        DependencyProvider metadata = RendererModule.metadata(renderer);
        // Needs legacyExoProvider and loggerTimerProbe assigned above, and feeds only
        // playerListener.
        this.logLevelValidator = Providers.provider(new LogLevelValidator(interactor, logRelay, this.legacyExoProvider, this.loggerTimerProbe, metadata));
        // sliceSupplier and sliceSettings both read slice and are used only by playerListener.
        this.sliceSupplier = new SliceSupplierFactory(slice);
        this.sliceSettings = new SliceSettingsFactory(slice);
        this.playerListener = Providers.provider(new SuggestionMapper(Store.context(store), SingleValueFactory.create(), Store.backgroundExecutor(store),
                Store.clock(store), this.executorFactory, this.legacyExoProvider, RendererModule.softPlayer(renderer), this.logLevelValidator,
                this.sliceSupplier, this.sliceSettings, Store.userSession(store), RendererModule.sessionState(renderer), Store.playerStatus(store),
                RendererModule.metadata(renderer)));
        // First of the five adapters around playerListener; this one joins it to the event handler
        // set.
        this.shutdownWorkAdapter = new ShutdownWorkAdapter(this.playerListener, SingleValueFactory.create());
        // Three single providers (renderer handler, eventLogger, shutdownWorkAdapter) and two
        // renderer contributions, matching create(3, 2).
        ProviderSetBuilder eventHandlerBuilder = ProviderSetBuilderFactory.create(3, 2);
        eventHandlerBuilder.addProvider(RendererModule.eventHandler(renderer));
        eventHandlerBuilder.add(RendererModule.eventHandlerGroup(renderer));
        eventHandlerBuilder.add(RendererModule.extraEventHandlers(renderer));
        eventHandlerBuilder.addProvider(this.eventLogger);
        eventHandlerBuilder.addProvider(this.shutdownWorkAdapter);
        this.eventHandlerSet = eventHandlerBuilder.build();
        // Read by both controllers, and also by eventHandlerHolder, which lets eventResultHandler
        // reach the same collection from the result handler set.
        this.eventHandlers = Providers.provider(new EventHandlersFactory(this.eventHandlerSet));
        // Differs from sessionStore in its inputs: this one takes the local broadcast, while the
        // store takes network state and the renderer's session config.
        this.sessionModel = Providers.provider(new SessionModelFactory(Store.context(store), Store.session(store), Store.localBroadcast(store),
                this.executorFactory, this.legacyExoProvider, Store.interactor(store)));
        this.sessionStore = Providers.provider(new SessionStoreFactory(Store.context(store), Store.session(store), this.executorFactory,
                this.legacyExoProvider, Store.interactor(store), Store.networkState(store), RendererModule.sessionConfig(renderer)));
        this.sessionCommand = Providers.provider(new SessionCommandFactory(this.sessionModel, SingleValueFactory.create(), this.sessionStore));
        this.stateCommand = Providers.provider(new StateCommandFactory(this.sharedState, Store.backgroundExecutor(store)));
        this.mapperCommand = new MapperCommandFactory(this.playerListener, SingleValueFactory.create());
        // Five single providers (two renderer handlers, then the session, state and mapper
        // commands) and two renderer groups, matching create(5, 2).
        ProviderSetBuilder commandHandlerBuilder = ProviderSetBuilderFactory.create(5, 2);
        commandHandlerBuilder.addProvider(RendererModule.commandHandler(renderer));
        commandHandlerBuilder.addProvider(RendererModule.extraCommandHandler(renderer));
        commandHandlerBuilder.add(RendererModule.commandHandlerGroup(renderer));
        commandHandlerBuilder.add(RendererModule.extraCommandHandlers(renderer));
        commandHandlerBuilder.addProvider(this.sessionCommand);
        commandHandlerBuilder.addProvider(this.stateCommand);
        commandHandlerBuilder.addProvider(this.mapperCommand);
        this.commandHandlerSet = commandHandlerBuilder.build();
        // Read by both controllers and by timingController.
        this.commandHandlers = Providers.provider(new CommandHandlersFactory(this.commandHandlerSet));
        this.sessionAction = Providers.provider(new SessionActionFactory(this.sessionModel, SingleValueFactory.create(), this.sessionStore));
        this.stateAction = Providers.provider(new StateActionFactory(this.sharedState, Store.backgroundExecutor(store)));
        this.stateMessage = Providers.provider(new StateMessageFactory(this.sharedState, Store.backgroundExecutor(store)));
        this.messageQueue = Providers.provider(MessageQueueFactory.create());
        this.queueMessage = new QueueMessageFactory(this.messageQueue, SingleValueFactory.create());
        // Two single providers, stateMessage and queueMessage, plus one renderer group; this set
        // is read only by messageRouter.
        ProviderSetBuilder messageBuilder = ProviderSetBuilderFactory.create(2, 1);
        messageBuilder.add(RendererModule.messageHandlerGroup(renderer));
        messageBuilder.addProvider(this.stateMessage);
        messageBuilder.addProvider(this.queueMessage);
        this.messageSet = messageBuilder.build();
        this.messageRouter = Providers.provider(new MessageRouterFactory(this.messageSet, this.legacyExoProvider));
        this.routerAction = new RouterActionFactory(this.messageRouter, SingleValueFactory.create());
        this.mapperAction = new MapperActionFactory(this.playerListener, SingleValueFactory.create());
        // Six single providers (two renderer handlers, then the session, state, router and mapper
        // actions) and two renderer groups; routerAction is how message handling joins this set.
        ProviderSetBuilder actionHandlerBuilder = ProviderSetBuilderFactory.create(6, 2);
        actionHandlerBuilder.addProvider(RendererModule.actionHandler(renderer));
        actionHandlerBuilder.addProvider(RendererModule.extraActionHandler(renderer));
        actionHandlerBuilder.add(RendererModule.actionHandlerGroup(renderer));
        actionHandlerBuilder.add(RendererModule.extraActionHandlers(renderer));
        actionHandlerBuilder.addProvider(this.sessionAction);
        actionHandlerBuilder.addProvider(this.stateAction);
        actionHandlerBuilder.addProvider(this.routerAction);
        actionHandlerBuilder.addProvider(this.mapperAction);
        this.actionHandlerSet = actionHandlerBuilder.build();
        // Read by both controllers and by timingController.
        this.actionHandlers = Providers.provider(new ActionHandlersFactory(this.actionHandlerSet));
        this.relay = Providers.provider(new RelayFactory(this.legacyExoProvider, Store.logRelay(store)));
        this.relayListener = new RelayListenerFactory(this.relay, SingleValueFactory.create());
        // One renderer group plus relayListener, the only route from relay into a set.
        ProviderSetBuilder listenerBuilder = ProviderSetBuilderFactory.create(1, 1);
        listenerBuilder.add(RendererModule.listenerGroup(renderer));
        listenerBuilder.addProvider(this.relayListener);
        this.listenerSet = listenerBuilder.build();
        this.listeners = Providers.provider(new ListenersFactory(this.listenerSet));
        // Same inputs as the other state factories: sharedState and the store's background
        // executor.
        this.stateObserver = Providers.provider(new StateObserverFactory(this.sharedState, Store.backgroundExecutor(store)));
        ProviderSetBuilder stateObserverBuilder = ProviderSetBuilderFactory.create(1, 1);
        stateObserverBuilder.add(RendererModule.stateObserverGroup(renderer));
        stateObserverBuilder.addProvider(this.stateObserver);
        this.stateObserverSet = stateObserverBuilder.build();
        // Read by both controllers and by timingController.
        this.stateObservers = Providers.provider(new StateObserversFactory(this.stateObserverSet));
        this.profileCallback = Providers.provider(new ProfileCallbackFactory(this.coreModule, this.profileSource));
        this.mapperCallback = new MapperCallbackFactory(this.playerListener, SingleValueFactory.create());
        // The largest set: six single providers (four renderer callbacks, then profileCallback and
        // mapperCallback) and three renderer groups, matching create(6, 3).
        ProviderSetBuilder lifecycleCallbackBuilder = ProviderSetBuilderFactory.create(6, 3);
        lifecycleCallbackBuilder.addProvider(RendererModule.lifecycleCallback(renderer));
        lifecycleCallbackBuilder.addProvider(RendererModule.extraLifecycleCallback(renderer));
        lifecycleCallbackBuilder.addProvider(RendererModule.lateLifecycleCallback(renderer));
        lifecycleCallbackBuilder.add(RendererModule.lifecycleCallbackGroup(renderer));
        lifecycleCallbackBuilder.add(RendererModule.extraLifecycleCallbacks(renderer));
        lifecycleCallbackBuilder.add(RendererModule.lateLifecycleCallbacks(renderer));
        lifecycleCallbackBuilder.addProvider(RendererModule.finalLifecycleCallback(renderer));
        lifecycleCallbackBuilder.addProvider(this.profileCallback);
        lifecycleCallbackBuilder.addProvider(this.mapperCallback);
        this.lifecycleCallbackSet = lifecycleCallbackBuilder.build();
        // Read by both controllers and by the pipeline.
        this.lifecycleCallbacks = Providers.provider(new LifecycleCallbacksFactory(this.lifecycleCallbackSet));
        // Must follow the eventHandlers assignment, since it wraps that finished collection;
        // eventResultHandler, built next with coreModule, depends on it.
        this.eventHandlerHolder = Providers.provider(new EventHandlerHolderFactory(this.eventHandlers));
        this.eventResultHandler = new EventResultHandlerFactory(this.coreModule, this.eventHandlerHolder);
        this.stateResultHandler = Providers.provider(new StateResultHandlerFactory(this.sharedState, Store.backgroundExecutor(store)));
        // One renderer group plus eventResultHandler and stateResultHandler, matching create(2,
        // 1).
        ProviderSetBuilder resultHandlerBuilder = ProviderSetBuilderFactory.create(2, 1);
        resultHandlerBuilder.add(RendererModule.resultHandlerGroup(renderer));
        resultHandlerBuilder.addProvider(this.eventResultHandler);
        resultHandlerBuilder.addProvider(this.stateResultHandler);
        this.resultHandlerSet = resultHandlerBuilder.build();
        this.resultHandlers = Providers.provider(new ResultHandlersFactory(this.resultHandlerSet));
        this.sliceSource = new SliceSourceFactory(slice);
        this.sliceSourceAdapter = new SliceSourceAdapter(this.sliceSource);
        // Takes the timing module, the slice source through sliceSourceAdapter, and the background
        // executor; it is the only local member of the request interceptor set.
        this.timingInterceptor = new TimingInterceptorFactory(timingModule, this.sliceSourceAdapter, Store.backgroundExecutor(store));
        ProviderSetBuilder requestInterceptorBuilder = ProviderSetBuilderFactory.create(1, 1);
        requestInterceptorBuilder.add(RendererModule.requestInterceptorGroup(renderer));
        requestInterceptorBuilder.addProvider(this.timingInterceptor);
        this.requestInterceptorSet = requestInterceptorBuilder.build();
        this.requestInterceptors = Providers.provider(new RequestInterceptorsFactory(this.requestInterceptorSet));
        this.sessionErrorHandler = Providers.provider(new SessionErrorHandlerFactory(this.sessionModel, SingleValueFactory.create(), this.sessionStore));
        // create(1, 0): only sessionErrorHandler, with no renderer contribution.
        ProviderSetBuilder errorHandlerBuilder = ProviderSetBuilderFactory.create(1, 0);
        errorHandlerBuilder.addProvider(this.sessionErrorHandler);
        this.errorHandlerSet = errorHandlerBuilder.build();
        this.errorHandlers = Providers.provider(new ErrorHandlersFactory(this.errorHandlerSet));
        this.stateNotifier = Providers.provider(new StateNotifierFactory(this.sharedState, Store.backgroundExecutor(store)));
        this.mapperNotifier = new MapperNotifierFactory(this.playerListener, SingleValueFactory.create());
        // One renderer group plus the state and mapper notifiers; the resulting collection is read
        // only through notificationDispatcher.
        ProviderSetBuilder notifierBuilder = ProviderSetBuilderFactory.create(2, 1);
        notifierBuilder.add(RendererModule.notifierGroup(renderer));
        notifierBuilder.addProvider(this.stateNotifier);
        notifierBuilder.addProvider(this.mapperNotifier);
        this.notifierSet = notifierBuilder.build();
        this.notifiers = new NotifiersFactory(this.notifierSet);
        this.sessionFilter = Providers.provider(new SessionFilterFactory(this.sessionModel, SingleValueFactory.create(), this.sessionStore));
        // create(1, 0): only sessionFilter.
        ProviderSetBuilder filterBuilder = ProviderSetBuilderFactory.create(1, 0);
        filterBuilder.addProvider(this.sessionFilter);
        this.filterSet = filterBuilder.build();
        // Combines the notifier collection with the filter set, a SingleValueFactory.create()
        // result and the store's clock.
        this.notificationDispatcher = Providers.provider(new NotificationDispatcherFactory(this.notifiers, this.filterSet, SingleValueFactory.create(), Store.clock(store)));
        // Read by requestBuilder and by the init, prepare and run steps.
        this.settingsSnapshot = new SettingsSnapshotFactory(settings);
        this.requestBuilder = new RequestBuilderFactory(this.legacyExoProvider, this.settingsSnapshot, RendererModule.requestConfig(renderer),
                this.loggerTimerProbe, RendererModule.requestPolicy(renderer));
        // Only renderer contributions, a hook group and a single hook, with nothing built locally.
        ProviderSetBuilder hookBuilder = ProviderSetBuilderFactory.create(1, 1);
        hookBuilder.add(RendererModule.hookGroup(renderer));
        hookBuilder.addProvider(RendererModule.hook(renderer));
        this.hookSet = hookBuilder.build();
        this.hooks = new HooksFactory(this.hookSet);
        // Gathers executorFactory, legacyExoProvider, startup hooks, lifecycle callbacks, the
        // renderer's pipeline config, requestBuilder, sharedState and hooks; the coordinator is
        // its only reader.
        this.pipeline = new PipelineFactory(this.executorFactory, this.legacyExoProvider, this.startupHooks, this.lifecycleCallbacks,
                RendererModule.pipelineConfig(renderer), this.requestBuilder, this.sharedState, this.hooks);
        // Start, stop and reset each wrap timingModule and are used only by timingController.
        this.timingStart = new TimingStartFactory(timingModule);
        this.timingStop = new TimingStopFactory(timingModule);
        this.timingReset = new TimingResetFactory(timingModule);
        this.timingController = Providers.provider(new TimingControllerFactory(this.timingStart, this.timingStop, this.timingReset,
                this.actionHandlers, this.commandHandlers, this.stateObservers, RendererModule.deferredPlayer(renderer), this.legacyExoProvider,
                Store.clientInfo(store), RendererModule.clockSource(renderer)));
        // Pairs timingModule with the controller; this binding, not the controller itself, is what
        // the coordinator receives.
        this.timingControllerBinding = new TimingControllerBindingFactory(timingModule, this.timingController);
        // Shared by sessionLoader and the coordinator.
        this.legacyNotifier = Providers.provider(new LegacyNotifierFactory(this.legacyExoProvider));
        this.timingQuery = new TimingQueryFactory(timingModule);
        this.timingUpdate = new TimingUpdateFactory(timingModule);
        // Reads sliceSource and is used only through trackerHolder, which both sessionLoader and
        // the coordinator receive.
        this.sourceTracker = new SourceTrackerFactory(this.sliceSource);
        this.trackerHolder = Providers.provider(new TrackerHolderFactory(this.sourceTracker));
        // Combines connectivity, clock source, legacy notifier, slice source, timing query and
        // update, background executor, a SingleValueFactory.create() result and trackerHolder;
        // read by finishStep and the coordinator.
        this.sessionLoader = new SessionLoaderFactory(Store.connectivity(store), RendererModule.clockSource(renderer), this.legacyNotifier,
                this.sliceSource, this.timingQuery, this.timingUpdate, Store.backgroundExecutor(store), SingleValueFactory.create(), this.trackerHolder);
        // The steps need the coordinator, so its provider is filled in once they exist.
        this.coordinator = new DelegatingProvider();
        // Init, prepare and run share the same three inputs; holdStep lacks settingsSnapshot, and
        // finishStep adds context and sessionLoader.
        this.initStep = Providers.provider(new InitStepFactory(this.settingsSnapshot, this.coordinator, this.sliceSource));
        this.prepareStep = Providers.provider(new PrepareStepFactory(this.settingsSnapshot, this.coordinator, this.sliceSource));
        this.runStep = Providers.provider(new RunStepFactory(this.settingsSnapshot, this.coordinator, this.sliceSource));
        this.holdStep = Providers.provider(new HoldStepFactory(this.coordinator, this.sliceSource));
        this.finishStep = Providers.provider(new FinishStepFactory(Store.context(store), this.sliceSource, this.sessionLoader, this.coordinator));
        // Binds slice to the store's context and the renderer's clock source; the coordinator is
        // its only reader.
        this.sliceBinding = new SliceBindingFactory(slice, Store.context(store), RendererModule.clockSource(renderer));
        // Has to stay after the five step providers and sliceBinding: CoordinatorFactory takes
        // them as arguments while each step already holds this.coordinator. Moving it earlier
        // would read unassigned finals and fail to compile.
        DelegatingProvider.setDelegate(this.coordinator,
                Providers.provider(new CoordinatorFactory(this.pipeline, Store.backgroundExecutor(store), this.sliceSource,
                        this.timingControllerBinding, this.sessionLoader, this.legacyNotifier, RendererModule.coordinatorConfig(renderer),
                        this.initStep, this.prepareStep, this.runStep, this.holdStep, this.finishStep, this.sliceBinding,
                        Store.userSession(store), Store.clientInfo(store), Store.context(store), this.trackerHolder, this.messageQueue,
                        Store.analytics(store))));
    }

    @Override
    public final StartupHooks startupHooks() {
        // Only casts the provided object; nothing is built here.
        return (StartupHooks) this.startupHooks.get();
    }

    @Override
    public final PrimaryController primaryController() {
        // Each call constructs a new PrimaryController from ten collections fetched at call time;
        // session handlers come from the renderer rather than from a provider built in the
        // constructor.
        return new PrimaryController((CommandHandlers) this.commandHandlers.get(), (StateObservers) this.stateObservers.get(),
                (ActionHandlers) this.actionHandlers.get(), (EventHandlers) this.eventHandlers.get(),
                (LifecycleCallbacks) this.lifecycleCallbacks.get(), (SessionHandlers) RendererModule.sessionHandlers(this.renderer).get(),
                (ResultHandlers) this.resultHandlers.get(), (RequestInterceptors) this.requestInterceptors.get(),
                (ErrorHandlers) this.errorHandlers.get(), (NotificationDispatcher) this.notificationDispatcher.get());
    }

    @Override
    public final SecondaryController secondaryController() {
        // Same ten arguments in the same order as primaryController, so the two controllers differ
        // only in the class constructed.
        return new SecondaryController((CommandHandlers) this.commandHandlers.get(), (StateObservers) this.stateObservers.get(),
                (ActionHandlers) this.actionHandlers.get(), (EventHandlers) this.eventHandlers.get(),
                (LifecycleCallbacks) this.lifecycleCallbacks.get(), (SessionHandlers) RendererModule.sessionHandlers(this.renderer).get(),
                (ResultHandlers) this.resultHandlers.get(), (RequestInterceptors) this.requestInterceptors.get(),
                (ErrorHandlers) this.errorHandlers.get(), (NotificationDispatcher) this.notificationDispatcher.get());
    }

    @Override
    public final Coordinator coordinator() {
        // Goes through the DelegatingProvider, so it returns what the CoordinatorFactory provider
        // set at the end of the constructor yields.
        return (Coordinator) this.coordinator.get();
    }
}
