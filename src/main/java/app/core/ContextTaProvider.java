/*
 * Supplier that creates a new TaProvider on every get call, built from the Context of the wrapped
 * provider.
 */
package app.core;

import android.content.Context;

public final class ContextTaProvider implements Supplier2 {

    private final Provider4 provider;

    public ContextTaProvider(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public TaProvider get() {
        // The wrapped provider must be a ContextProvider4, or this cast throws ClassCastException.
        Context context = ((ContextProvider4) provider).getContext();
        return new TaProvider(context);
    }

}
