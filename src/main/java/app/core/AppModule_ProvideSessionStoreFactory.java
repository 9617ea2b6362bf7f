package app.core;

/**
 * Factory typed as DocumentHandlerRegistry that calls AppModule.provideSessionStore2, which
 * creates a new empty DocumentHandlerRegistry. The result goes through NullChecks.checkNotNull,
 * and get() caches nothing.
 */
public final class AppModule_ProvideSessionStoreFactory implements Factory<DocumentHandlerRegistry> {
    private final AppModule module;

    public AppModule_ProvideSessionStoreFactory(AppModule module) {
        this.module = module;
    }

    public static DocumentHandlerRegistry provideSessionStore(AppModule module) {
        return NullChecks.checkNotNull(module.provideSessionStore2(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideSessionStoreFactory create(AppModule module) {
        return new AppModule_ProvideSessionStoreFactory(module);
    }

    @Override
    public DocumentHandlerRegistry get() {
        return provideSessionStore(this.module);
    }
}
