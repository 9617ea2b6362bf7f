/*
 * Supplies the coin repository: get asks the coin DAO factory for a LarkCoinDao, passes it to the
 * module's provideCoinRepository and returns the checked result. Chained with the coin DAO
 * factory, one get here runs database, DAO and repository steps in that order, with nothing cached
 * in this class.
 */
package app.core;

import com.music.player.module.coin.data.LarkCoinRepository;

/**
 * Provides the LarkCoinRepository of AppModule.provideCoinRepository, built from the LarkCoinDao of its provider.
 */
public final class AppModule_ProvideLarkCoinRepositoryFactory implements Factory<LarkCoinRepository> {
    private final AppModule module;
    private final Factory<LarkCoinDao> daoProvider;

    public AppModule_ProvideLarkCoinRepositoryFactory(AppModule module, Factory<LarkCoinDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static AppModule_ProvideLarkCoinRepositoryFactory create(AppModule module, Factory<LarkCoinDao> daoProvider) {
        return new AppModule_ProvideLarkCoinRepositoryFactory(module, daoProvider);
    }

    @Override
    public LarkCoinRepository get() {
        return NullChecks.checkNotNull(module.provideCoinRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
