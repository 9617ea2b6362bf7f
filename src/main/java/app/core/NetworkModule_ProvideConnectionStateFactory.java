/*
 * Hands out NetworkModule.provideConnectionState as a Factory: create wraps a module, and each get
 * call asks that module again, so every call builds a new ConnectivityMonitor.
 */
package app.core;

/**
 * Provides the ConnectionState of NetworkModule.provideConnectionState.
 */
public final class NetworkModule_ProvideConnectionStateFactory implements Factory<ConnectionState> {
    private final NetworkModule module;

    public NetworkModule_ProvideConnectionStateFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideConnectionStateFactory create(NetworkModule module) {
        return new NetworkModule_ProvideConnectionStateFactory(module);
    }

    @Override
    public ConnectionState get() {
        // A null from the module becomes a NullPointerException with this message rather than
        // reaching the caller.
        return NullChecks.checkNotNull(module.provideConnectionState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
