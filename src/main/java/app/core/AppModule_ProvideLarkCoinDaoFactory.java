/*
 * Builds the coin DAO for callers of get: the database factory is asked for a UserDatabase, the
 * module's provideCoinDao turns it into a LarkCoinDao, and that is returned after a non-null
 * check. The module and database factory are fixed at construction, and create only forwards to
 * the constructor.
 */
package app.core;

import com.music.player.module.base.dao.UserDatabase;

/**
 * Provides the LarkCoinDao of AppModule.provideCoinDao, built from the UserDatabase of its provider.
 */
public final class AppModule_ProvideLarkCoinDaoFactory implements Factory<LarkCoinDao> {
    private final AppModule module;
    private final Factory<UserDatabase> dbProvider;

    public AppModule_ProvideLarkCoinDaoFactory(AppModule module, Factory<UserDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static AppModule_ProvideLarkCoinDaoFactory create(AppModule module, Factory<UserDatabase> dbProvider) {
        return new AppModule_ProvideLarkCoinDaoFactory(module, dbProvider);
    }

    @Override
    public LarkCoinDao get() {
        return NullChecks.checkNotNull(module.provideCoinDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
