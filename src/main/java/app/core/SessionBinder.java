/*
 * Holds six collaborators and, on each bind call, installs them through AdListenerHub.install on
 * the hub taken from the given SessionHolder.
 */
package app.core;

public final class SessionBinder {
  private final AdClickNotifier adClickNotifier;
  private final PerformanceMonitor performanceMonitor;
  private final BundleCollector bundleCollector;
  private final ListenerBroadcaster listenerBroadcaster;
  private final AnalyticsEventDispatcher config;
  private final NetworkClient network;

  SessionBinder(AdClickNotifier adClickNotifier, PerformanceMonitor performanceMonitor, BundleCollector bundleCollector, ListenerBroadcaster listenerBroadcaster, AnalyticsEventDispatcher config, NetworkClient network) {
    this.adClickNotifier = adClickNotifier;
    this.performanceMonitor = performanceMonitor;
    this.bundleCollector = bundleCollector;
    this.listenerBroadcaster = listenerBroadcaster;
    this.config = config;
    this.network = network;
  }

  public final void bind(
      SessionHolder sessionHolder) {
    // The performance monitor is wrapped in a new PerformanceMonitorProxy for every bind, while
    // the other collaborators are passed as they are.
    AdListenerHub.install(SessionHolder.getHub(sessionHolder), adClickNotifier, bundleCollector, listenerBroadcaster, config, new PerformanceMonitorProxy(performanceMonitor), network);
  }
}
