/*
 * Hands out the error logger from the module's provideErrorReporter. Each get() calls that method
 * again, and this factory keeps only the module.
 */
package app.core;

/**
 * Provides the ErrorLogger of AppModule.provideErrorReporter.
 */
public final class AppModule_ProvideErrorLoggerFactory implements Factory<ErrorLogger> {
    private final AppModule module;

    public AppModule_ProvideErrorLoggerFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideErrorLoggerFactory create(AppModule module) {
        return new AppModule_ProvideErrorLoggerFactory(module);
    }

    @Override
    public ErrorLogger get() {
        // A null from the module is passed to NullChecks.checkNotNull together with this message.
        return NullChecks.checkNotNull(module.provideErrorReporter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
