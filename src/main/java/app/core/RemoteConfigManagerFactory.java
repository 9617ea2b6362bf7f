/*
 * Supplies a RemoteConfigManager taken from a Module, and fails with the given message when the
 * module returns null.
 */
package app.core;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements Factory {
    private final Module module;

    public RemoteConfigManagerFactory(Module module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(Module module) {
        return new RemoteConfigManagerFactory(module);
    }

    /**
     * Static, so callers can get the manager without a factory instance. get delegates here on
     * each call, so nothing is cached.
     */
    public static RemoteConfigManager provideRemoteConfigManager(Module module) {
        return Preconditions22.checkNotNull(module.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(this.module);
    }
}
