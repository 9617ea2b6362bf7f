/*
 * Builds a ListenerExecutor that pairs the SessionListener from sessionProvider with the shared
 * default executor, checked non-null first.
 */
package app.core;

public final class SessionSupplier implements Supplier2 {
	private final RequestParams requestParams;
	private final Provider4 sessionProvider;
	private final Provider4 timingProvider;

	@Override
	public final Object get() {
		SessionListener listener = (SessionListener) this.sessionProvider.get();
		CallbackExecutorService handle = SharedExecutors.DEFAULT;
		Checks2.checkNotNull(handle);
		return new ListenerExecutor(listener, handle);
	}

	public SessionSupplier(RequestParams requestParams, Provider4 sessionProvider, Provider4 timingProvider) {
		this.requestParams = requestParams;
		this.sessionProvider = sessionProvider;
		this.timingProvider = timingProvider;
	}
}
