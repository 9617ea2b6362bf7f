/*
 * Builds a new AdSession on each get() call from the shared default callback executor, after
 * Checks2.check, and the Context read from the context provider.
 */
package app.core;

import android.content.Context;

public final class AdSessionProvider implements Supplier2 {
    private final Provider4 provider;
    private final Provider4 contextProvider;

    public AdSessionProvider(Provider4 provider, Provider4 contextProvider) {
        this.provider = provider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final AdSession get() {
        CallbackExecutorService executor = SharedExecutors.DEFAULT;
        Checks2.check(executor);
        // The context provider must be a ContextProvider4, or this cast throws ClassCastException.
        ContextProvider4 contextProvider = (ContextProvider4) this.contextProvider;
        Context context = contextProvider.getContext();
        return new AdSession(executor, context);
    }
}
