package app.core;

/**
 * Factory for HeaderProvider that calls AppModule.provideHeaders, whose provider forwards each
 * connection type to HeaderMaps.getHeaders. The result goes through NullChecks.checkNotNull.
 */
public final class AppModule_ProvideHeadersFactory implements Factory<HeaderProvider> {
    private final AppModule module;

    public AppModule_ProvideHeadersFactory(AppModule module) {
        this.module = module;
    }

    public static HeaderProvider provideHeaders(AppModule module) {
        return NullChecks.checkNotNull(module.provideHeaders(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideHeadersFactory create(AppModule module) {
        return new AppModule_ProvideHeadersFactory(module);
    }

    @Override
    public HeaderProvider get() {
        return provideHeaders(this.module);
    }
}
