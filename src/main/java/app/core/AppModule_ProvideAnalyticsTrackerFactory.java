/*
 * Hands out the analytics tracker from the module's provideNetworkMonitor. Each get() calls that
 * method again, and this factory keeps only the module, not any tracker.
 */
package app.core;

/**
 * Provides the AnalyticsTracker of AppModule.provideNetworkMonitor.
 */
public final class AppModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    private final AppModule module;

    public AppModule_ProvideAnalyticsTrackerFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideAnalyticsTrackerFactory create(AppModule module) {
        return new AppModule_ProvideAnalyticsTrackerFactory(module);
    }

    @Override
    public AnalyticsTracker get() {
        // A null from the module is passed to NullChecks.checkNotNull together with this message.
        return NullChecks.checkNotNull(module.provideNetworkMonitor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
