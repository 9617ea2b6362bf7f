/*
 * Collects the dependencies for an AdServiceComponent through chained setters and constructs the
 * component in build. Six of the eight stored values are checked with Checks2.checkNotNull before
 * construction. sessionModule and timerModule are passed through unchecked and may reach the
 * component as null. The store given to the constructor goes into every component built, while
 * each build call creates fresh Clock4, Serializer, Scheduler2 and Dispatcher2 instances.
 */
package app.core;

final class AdComponentBuilder implements AdRequestBuilder7 {
    private SessionModule sessionModule;
    private TimerModule timerModule;
    private ClockProvider clockProvider;
    private RequestConfig configModule;
    private ConfigValues storageModule;
    private RequestChain eventModule;
    private ViewGroupHolder adModule;
    private LoadResult loggerModule;
    private final AppComponent2 store;

    @Override
    public final ComponentProvider build() {
        Checks2.checkNotNull(this.clockProvider, ClockProvider.class);
        Checks2.checkNotNull(this.configModule, RequestConfig.class);
        Checks2.checkNotNull(this.storageModule, ConfigValues.class);
        Checks2.checkNotNull(this.eventModule, RequestChain.class);
        Checks2.checkNotNull(this.adModule, ViewGroupHolder.class);
        Checks2.checkNotNull(this.loggerModule, LoadResult.class);
        // Two constructor slots receive null here. Repeated build calls reuse the same stored
        // modules but never the helper instances created inline.
        return new AdServiceComponent(this.store, this.adModule, this.loggerModule, new Clock4(), new Serializer(), new Scheduler2(), new Dispatcher2(), this.clockProvider, this.configModule, this.storageModule, this.eventModule, null, this.sessionModule, this.timerModule, null);
    }

    AdComponentBuilder(AppComponent2 appComponent, EmptyModule emptyModule) {
        this.store = appComponent;
    }

    @Override
    public final AdRequestBuilder7 setSettings(LoadResult loadResult) {
        this.loggerModule = loadResult;
        return this;
    }

    @Override
    public final AdRequestBuilder7 setExtras(ViewGroupHolder viewGroupHolder) {
        this.adModule = viewGroupHolder;
        return this;
    }

    @Override
    public final AdRequestBuilder7 setRequestInfo(ClockProvider clockProvider) {
        this.clockProvider = clockProvider;
        return this;
    }

    @Override
    public final AdRequestBuilder7 setListener(ConfigValues configValues) {
        this.storageModule = configValues;
        return this;
    }

    /**
     * Unlike the other setters, this one and setOptions return ModuleBuilder, so a chain
     * continuing after them can only call methods declared on that type.
     */
    @Override
    public final ModuleBuilder setTimerModule(TimerModule timerModule) {
        this.timerModule = timerModule;
        return this;
    }

    @Override
    public final ModuleBuilder setOptions(SessionModule sessionModule) {
        this.sessionModule = sessionModule;
        return this;
    }

    @Override
    public final AdRequestBuilder7 setCallback(RequestChain requestChain) {
        this.eventModule = requestChain;
        return this;
    }

    @Override
    public final AdRequestBuilder7 setLocation(RequestConfig requestConfig) {
        this.configModule = requestConfig;
        return this;
    }
}
