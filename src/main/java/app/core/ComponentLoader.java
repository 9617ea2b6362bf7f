/*
 * Holds the collaborators needed to prepare components and applies them in a fixed order in load.
 * The component is first wrapped in an AdListenerProxy. That proxy is initialized with the
 * notifier, bundle collector, broadcaster, dispatcher and a ForwardingCallback3 around the config
 * store. Only then is the component itself initialized with the AdResponse and Settings3 values.
 */
package app.core;

public final class ComponentLoader {
   private final AdClickNotifier notifier;
   private final BundleCollector bundleCollector;
   private final ListenerBroadcaster listenerBroadcaster;
   private final AnalyticsEventDispatcher cache;
   private final AdConfigStore config;
   private final AdResponse clock;
   private final Settings3 listener;

   public ComponentLoader(AdClickNotifier notifier, AdConfigStore config, BundleCollector bundleCollector, ListenerBroadcaster listenerBroadcaster, AnalyticsEventDispatcher cache, AdResponse clock, Settings3 listener) {
      this.notifier = notifier;
      this.config = config;
      this.bundleCollector = bundleCollector;
      this.listenerBroadcaster = listenerBroadcaster;
      this.cache = cache;
      this.clock = clock;
      this.listener = listener;
   }

   public final void load(LoadableComponent component) {
      AdListenerProxy proxy = LoadableComponent.wrap(component);
      AdListenerProxy.init(proxy, this.notifier, this.bundleCollector, this.listenerBroadcaster, this.cache, new ForwardingCallback3(this.config));
      component.initialize(this.clock, this.listener);
   }
}
