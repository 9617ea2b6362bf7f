package app.core;

/**
 * Factory for AdTrackManager that calls AppModule.provideEventSink, which returns a new
 * AdTrackManagerImpl. The result goes through NullChecks.checkNotNull, and nothing is cached
 * between get() calls.
 */
public final class AppModule_ProvideEventSinkFactory implements Factory<AdTrackManager> {
    private final AppModule module;

    public AppModule_ProvideEventSinkFactory(AppModule module) {
        this.module = module;
    }

    public static AdTrackManager provideEventSink(AppModule module) {
        return NullChecks.checkNotNull(module.provideEventSink(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideEventSinkFactory create(AppModule module) {
        return new AppModule_ProvideEventSinkFactory(module);
    }

    @Override
    public AdTrackManager get() {
        return provideEventSink(this.module);
    }
}
