package app.core;

/**
 * Factory typed as AdConfigManager that calls AppModule.provideAppConfig, which returns a new
 * SplashAdPolicy. The result goes through NullChecks.checkNotNull, and each get() call produces a
 * separate object.
 */
public final class AppModule_ProvideSessionTrackerFactory implements Factory<AdConfigManager> {
    private final AppModule module;

    public AppModule_ProvideSessionTrackerFactory(AppModule module) {
        this.module = module;
    }

    public static AdConfigManager provideSessionTracker(AppModule module) {
        return NullChecks.checkNotNull(module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideSessionTrackerFactory create(AppModule module) {
        return new AppModule_ProvideSessionTrackerFactory(module);
    }

    @Override
    public AdConfigManager get() {
        return provideSessionTracker(this.module);
    }
}
