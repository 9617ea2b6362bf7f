/*
 * Provider that assembles a new ComponentLoader on each get() from seven sources. The first five
 * are read through Provider4.get() and cast. The last two are cast to ProfileSource and
 * SettingsSource and read through provide(), so those slots must hold those concrete types.
 */
package app.core;

public final class ServiceFactory9 implements Provider2 {
	private final Provider4 adClickNotifierProvider;
	private final Provider4 configProvider;
	private final Provider4 bundleCollectorProvider;
	private final Provider4 listenerBroadcasterProvider;
	private final Provider4 analyticsProvider;
	private final Provider4 profileSourceProvider;
	private final Provider4 settingsSourceProvider;

	/**
	 * The arguments are positional: the first goes to the click notifier and the seventh to the
	 * settings source, so the caller's order decides every cast in get().
	 */
	public ServiceFactory9(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7) {
		this.adClickNotifierProvider = provider;
		this.configProvider = provider2;
		this.bundleCollectorProvider = provider3;
		this.listenerBroadcasterProvider = provider4;
		this.analyticsProvider = provider5;
		this.profileSourceProvider = provider6;
		this.settingsSourceProvider = provider7;
	}

	@Override
	public final Object get() {
		AdClickNotifier adClickNotifier = (AdClickNotifier) this.adClickNotifierProvider.get();
		ConfigHolder config = (ConfigHolder) this.configProvider.get();
		BundleCollector bundleCollector = (BundleCollector) this.bundleCollectorProvider.get();
		ListenerBroadcaster listenerBroadcaster = (ListenerBroadcaster) this.listenerBroadcasterProvider.get();
		AnalyticsEventDispatcher analytics = (AnalyticsEventDispatcher) this.analyticsProvider.get();
		// Casts the provider object itself, not its get() result; a Provider4 of any other class
		// throws ClassCastException here.
		AdResponse adResponse = ((ProfileSource) this.profileSourceProvider).provide();
		Settings3 settings = ((SettingsSource) this.settingsSourceProvider).provide();
		// The arguments follow the same order as the fields they came from.
		return new ComponentLoader(adClickNotifier, config, bundleCollector, listenerBroadcaster, analytics, adResponse, settings);
	}
}
