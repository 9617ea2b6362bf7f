package app.core;

/**
 * Factory typed as PreferenceProvider that calls AppModule.provideCacheManager, which builds a
 * PreferenceProviderImpl around the application. The result goes through NullChecks.checkNotNull.
 */
public final class AppModule_ProvideCacheManagerFactory implements Factory<PreferenceProvider> {
    private final AppModule module;

    public AppModule_ProvideCacheManagerFactory(AppModule module) {
        this.module = module;
    }

    public static PreferenceProvider provideCacheManager(AppModule module) {
        return NullChecks.checkNotNull(module.provideCacheManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideCacheManagerFactory create(AppModule module) {
        return new AppModule_ProvideCacheManagerFactory(module);
    }

    @Override
    public PreferenceProvider get() {
        return provideCacheManager(this.module);
    }
}
