/*
 * Provider that creates a new ManagerImpl on each get(). It reads the context, executor, ad event,
 * event hub and relay from their providers in that order.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ManagerProvider implements Provider2 {
	private final Provider4 contextProvider;
	private final Provider4 executorProvider;
	private final Provider4 adEventProvider;
	private final Provider4 appEventHubProvider;
	private final Provider4 adEventRelayProvider;
	private final Provider4 builderProvider;

	/**
	 * The six providers are positional, so swapping two arguments makes the casts in get() fail
	 * with ClassCastException.
	 */
	public ManagerProvider(Provider4 contextProvider, Provider4 executorProvider, Provider4 adEventProvider, Provider4 appEventHubProvider, Provider4 adEventRelayProvider, Provider4 builderProvider) {
		this.contextProvider = contextProvider;
		this.executorProvider = executorProvider;
		this.adEventProvider = adEventProvider;
		this.appEventHubProvider = appEventHubProvider;
		this.adEventRelayProvider = adEventRelayProvider;
		this.builderProvider = builderProvider;
	}

	@Override
	public final Object get() {
		// Each cast assumes its provider yields exactly that type; a mismatch throws
		// ClassCastException at this point.
		Context context = (Context) this.contextProvider.get();
		Executor executor = (Executor) this.executorProvider.get();
		AdEvent2 adEvent = (AdEvent2) this.adEventProvider.get();
		AppEventHub hub = (AppEventHub) this.appEventHubProvider.get();
		AdEventRelay relayHub = (AdEventRelay) this.adEventRelayProvider.get();
		// Every ManagerImpl receives its own freshly built AdRequestBuilder3, so builder state is
		// never shared between instances.
		AdRequestBuilder3 builder = new AdRequestBuilder3();
		return new ManagerImpl(context, executor, adEvent, hub, relayHub, builder);
	}
}
