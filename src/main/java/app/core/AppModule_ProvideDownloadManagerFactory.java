package app.core;

/**
 * Factory for WebPlayerProvider that calls AppModule.provideDownloadManager, which builds a new
 * WebPlayerProvider from the application. The result goes through NullChecks.checkNotNull, and
 * get() keeps no instance.
 */
public final class AppModule_ProvideDownloadManagerFactory implements Factory<WebPlayerProvider> {
    private final AppModule module;

    public AppModule_ProvideDownloadManagerFactory(AppModule module) {
        this.module = module;
    }

    public static WebPlayerProvider provideDownloadManager(AppModule module) {
        return NullChecks.checkNotNull(module.provideDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideDownloadManagerFactory create(AppModule module) {
        return new AppModule_ProvideDownloadManagerFactory(module);
    }

    @Override
    public WebPlayerProvider get() {
        return provideDownloadManager(this.module);
    }
}
