/*
 * Builds the message DAO on each get: the database factory yields a UserDatabase, the module's
 * provideMessageDao turns it into an LpMessageDao, and that is returned after a non-null check.
 * The message repository factory draws its DAO through a factory of this type.
 */
package app.core;

import com.music.player.module.base.dao.UserDatabase;

/**
 * Provides the LpMessageDao of AppModule.provideMessageDao, built from the UserDatabase of its provider.
 */
public final class AppModule_ProvideMessageDaoFactory implements Factory<LpMessageDao> {
    private final AppModule module;
    private final Factory<UserDatabase> dbProvider;

    public AppModule_ProvideMessageDaoFactory(AppModule module, Factory<UserDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static AppModule_ProvideMessageDaoFactory create(AppModule module, Factory<UserDatabase> dbProvider) {
        return new AppModule_ProvideMessageDaoFactory(module, dbProvider);
    }

    @Override
    public LpMessageDao get() {
        return NullChecks.checkNotNull(module.provideMessageDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
