/*
 * Supplies the message repository on demand: each get call first asks the DAO factory for an
 * LpMessageDao, then passes it to the module's provideMessageRepository and returns the result
 * after a non-null check. Nothing is cached in this class, so each call goes through both the DAO
 * factory and the module again.
 */
package app.core;

import com.music.player.module.message.data.LPMessageRepository;

/**
 * Provides the LPMessageRepository of AppModule.provideMessageRepository, built from the LpMessageDao of its provider.
 */
public final class AppModule_ProvideLPMessageRepositoryFactory implements Factory<LPMessageRepository> {
    private final AppModule module;
    private final Factory<LpMessageDao> daoProvider;

    public AppModule_ProvideLPMessageRepositoryFactory(AppModule module, Factory<LpMessageDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static AppModule_ProvideLPMessageRepositoryFactory create(AppModule module, Factory<LpMessageDao> daoProvider) {
        return new AppModule_ProvideLPMessageRepositoryFactory(module, daoProvider);
    }

    @Override
    public LPMessageRepository get() {
        // The DAO is fetched before the module method runs, on every call.
        return NullChecks.checkNotNull(module.provideMessageRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
