/*
 * Each get wraps the context from the held provider in a new ContextHolder; the provider must be a
 * ContextProvider4 or the cast fails.
 */
package app.core;

import android.content.Context;

/** @noinspection rawtypes*/
public final class ContextProvider implements Supplier2 {
    private final Provider4 provider;

    public ContextProvider(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider4) provider).getContext();
        return new ContextHolder(context);
    }
}
