/*
 * Builds the task DAO for callers of get: the database factory yields a UserDatabase, the module's
 * provideTaskDao turns it into a LarkTaskDao, and that is returned after a non-null check. Both
 * collaborators are fixed at construction, and create only forwards to the constructor.
 */
package app.core;

import com.music.player.module.base.dao.UserDatabase;

/**
 * Provides the LarkTaskDao of AppModule.provideTaskDao, built from the UserDatabase of its provider.
 */
public final class AppModule_ProvideLarkTaskDaoFactory implements Factory<LarkTaskDao> {
    private final AppModule module;
    private final Factory<UserDatabase> dbProvider;

    public AppModule_ProvideLarkTaskDaoFactory(AppModule module, Factory<UserDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static AppModule_ProvideLarkTaskDaoFactory create(AppModule module, Factory<UserDatabase> dbProvider) {
        return new AppModule_ProvideLarkTaskDaoFactory(module, dbProvider);
    }

    @Override
    public LarkTaskDao get() {
        return NullChecks.checkNotNull(module.provideTaskDao(dbProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
