/*
 * Hands out an ItemDao. On each get() it first asks the database provider for a UserDatabase, then
 * passes that database to the module's provideWeeklyDownloadDao. Neither the database nor the DAO
 * is kept here.
 */
package app.core;

import com.music.player.module.base.dao.UserDatabase;

/**
 * Provides the ItemDao of AppModule.provideWeeklyDownloadDao, built from the UserDatabase of its provider.
 */
public final class AppModule_ProvideItemDaoFactory implements Factory<ItemDao> {
    private final AppModule module;
    private final Factory<UserDatabase> dbProvider;

    public AppModule_ProvideItemDaoFactory(AppModule module, Factory<UserDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static AppModule_ProvideItemDaoFactory create(AppModule module, Factory<UserDatabase> dbProvider) {
        return new AppModule_ProvideItemDaoFactory(module, dbProvider);
    }

    @Override
    public ItemDao get() {
        // The database is asked for anew on every call, so whether calls share one depends on
        // dbProvider.
        return NullChecks.checkNotNull(module.provideWeeklyDownloadDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
