/*
 * Provider that builds a new JsonParser on each get() from an EventSource and a ResponseCache
 * supplied by its two providers.
 */
package app.core;

public final class EventServiceProvider implements Provider2 {
	private final Provider4 eventSourceProvider;
	private final Provider4 responseCacheProvider;

	public EventServiceProvider(Provider4 eventSourceProvider, Provider4 responseCacheProvider) {
		this.eventSourceProvider = eventSourceProvider;
		this.responseCacheProvider = responseCacheProvider;
	}

	@Override
	public final Object get() {
		// The first provider is cast to the concrete EventSourceProvider, so any other Provider4
		// passed there fails here with ClassCastException.
		EventSource eventSource = ((EventSourceProvider) this.eventSourceProvider).get();
		ResponseCache responseCache = (ResponseCache) this.responseCacheProvider.get();
		return new JsonParser(eventSource, responseCache);
	}
}
