/*
 * Supplies the UserDatabase straight from the module's provideUserDatabase, with a non-null check.
 * It is the root of the chain here: the DAO factories ask a database factory before building their
 * DAOs.
 */
package app.core;

import com.music.player.module.base.dao.UserDatabase;

/**
 * Provides the UserDatabase of AppModule.provideUserDatabase.
 */
public final class AppModule_ProvideUserDatabaseFactory implements Factory<UserDatabase> {
    private final AppModule module;

    public AppModule_ProvideUserDatabaseFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideUserDatabaseFactory create(AppModule module) {
        return new AppModule_ProvideUserDatabaseFactory(module);
    }

    @Override
    public UserDatabase get() {
        return NullChecks.checkNotNull(module.provideUserDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
