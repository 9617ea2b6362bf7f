/*
 * Supplies the weekly download repository: get asks the ItemDao factory for a DAO, passes it to
 * the module's provideWeeklyDownloadRepository and returns the result after a non-null check. The
 * module and DAO factory are fixed at construction, and nothing built is kept between calls.
 */
package app.core;

import com.music.player.module.coin.data.WeeklyDownloadRepository;

/**
 * Provides the WeeklyDownloadRepository of AppModule.provideWeeklyDownloadRepository, built from the ItemDao of its provider.
 */
public final class AppModule_ProvideWeeklyDownloadRepositoryFactory implements Factory<WeeklyDownloadRepository> {
    private final AppModule module;
    private final Factory<ItemDao> daoProvider;

    public AppModule_ProvideWeeklyDownloadRepositoryFactory(AppModule module, Factory<ItemDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static AppModule_ProvideWeeklyDownloadRepositoryFactory create(AppModule module, Factory<ItemDao> daoProvider) {
        return new AppModule_ProvideWeeklyDownloadRepositoryFactory(module, daoProvider);
    }

    @Override
    public WeeklyDownloadRepository get() {
        return NullChecks.checkNotNull(module.provideWeeklyDownloadRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
