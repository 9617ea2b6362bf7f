package app.core;

/**
 * Factory typed as Initializer that calls AppModule.provideLogger, whose initialize forwards the
 * context and URI to ActionUrlHandler.handleActionUrl. The result goes through
 * NullChecks.checkNotNull.
 */
public final class AppModule_ProvideLoggerFactory implements Factory<Initializer> {
    private final AppModule module;

    public AppModule_ProvideLoggerFactory(AppModule module) {
        this.module = module;
    }

    public static Initializer provideLogger(AppModule module) {
        return NullChecks.checkNotNull(module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideLoggerFactory create(AppModule module) {
        return new AppModule_ProvideLoggerFactory(module);
    }

    @Override
    public Initializer get() {
        return provideLogger(this.module);
    }
}
