/*
 * Factory typed as BatteryDialogShower that calls AppModule.provideSessionStore, which hands back
 * PromptCoordinator.INSTANCE. The result passes through NullChecks.checkNotNull, and get() keeps
 * no instance of its own.
 */
package app.core;

public final class AppModule_ProvideAppConfigFactory implements Factory<BatteryDialogShower> {
    private final AppModule module;

    public AppModule_ProvideAppConfigFactory(AppModule module) {
        this.module = module;
    }

    public static BatteryDialogShower provideAppConfig(AppModule module) {
        return NullChecks.checkNotNull(module.provideSessionStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideAppConfigFactory create(AppModule module) {
        return new AppModule_ProvideAppConfigFactory(module);
    }

    @Override
    public BatteryDialogShower get() {
        return provideAppConfig(this.module);
    }
}
