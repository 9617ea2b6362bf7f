/*
 * Keeps one ServiceRegistry, built during class initialization, and returns that same instance on
 * every getInstance call.
 */
package app.core;

final class ServiceRegistryHolder {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    static ServiceRegistry getInstance() {
        return INSTANCE;
    }
}
