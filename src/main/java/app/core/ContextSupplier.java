/*
 * Supplier that fetches a Context from the wrapped provider on every get and wraps it in a new
 * CookieHandler each time.
 */
package app.core;

import android.content.Context;

public final class ContextSupplier implements Supplier2 {

	private final Provider4 provider;

	public ContextSupplier(Provider4 provider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		Context context = (Context) this.provider.get();
		return new CookieHandler(context);
	}
}
