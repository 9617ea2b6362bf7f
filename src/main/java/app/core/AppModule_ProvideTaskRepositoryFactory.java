/*
 * Supplies the task repository: get asks the task DAO factory for a LarkTaskDao, hands it to the
 * module's provideTaskRepository and returns the checked result. Each call repeats the whole
 * chain, since this class keeps no built instance.
 */
package app.core;

import com.music.player.module.coin.data.TaskRepository;

/**
 * Provides the TaskRepository of AppModule.provideTaskRepository, built from the LarkTaskDao of its provider.
 */
public final class AppModule_ProvideTaskRepositoryFactory implements Factory<TaskRepository> {
    private final AppModule module;
    private final Factory<LarkTaskDao> daoProvider;

    public AppModule_ProvideTaskRepositoryFactory(AppModule module, Factory<LarkTaskDao> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    public static AppModule_ProvideTaskRepositoryFactory create(AppModule module, Factory<LarkTaskDao> daoProvider) {
        return new AppModule_ProvideTaskRepositoryFactory(module, daoProvider);
    }

    @Override
    public TaskRepository get() {
        return NullChecks.checkNotNull(module.provideTaskRepository(daoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
