/*
 * Abstract base whose subclasses supply the network, metrics, settings, storage, scheduler, cache
 * and core service objects through these getters.
 */
package app.core;

public abstract class ServiceRegistry extends ServiceBase {

    public abstract AdResult getNetwork();
    public abstract ExtendedSessionController getMetrics();

    public abstract SettingsStore getSettings();

    public abstract StorageHelper getStorage();

    public abstract AdListenerBridge getScheduler();

    public abstract CacheManager getCache();

    public abstract ListenerBroadcaster getCoreService();

}
