/*
 * Factory for BaseDataSourceFactory. Each get() calls AppModule.provideBaseDataSource, which
 * builds a new PriorityDataSourceFactory, and passes it through NullChecks.checkNotNull; create
 * wraps the constructor.
 */
package app.core;

public final class AppModule_ProvideBaseDataSourceFactory implements Factory<BaseDataSourceFactory> {
    private final AppModule module;

    public AppModule_ProvideBaseDataSourceFactory(AppModule module) {
        this.module = module;
    }

    public static BaseDataSourceFactory provideBaseDataSource(AppModule module) {
        return NullChecks.checkNotNull(module.provideBaseDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideBaseDataSourceFactory create(AppModule module) {
        return new AppModule_ProvideBaseDataSourceFactory(module);
    }

    @Override
    public BaseDataSourceFactory get() {
        return provideBaseDataSource(this.module);
    }
}
