/*
 * Supplies a non-null Context from the wrapped provider, both as an untyped Provider2 value and as
 * a typed one.
 */
package app.core;

import android.content.Context;

public final class ContextProvider4 implements Provider2 {

    private final AdContextProvider contextProvider;

    public ContextProvider4(AdContextProvider adContextProvider) {
        this.contextProvider = adContextProvider;
    }

    @Override
    public final Object get() {
        // The context is fetched anew on every call, and checkNotNull rejects a null one.
        Context context = contextProvider.getContext();
        Checks2.checkNotNull(context);
        return context;
    }

    public final Context getContext() {
        Context context = contextProvider.getContext();
        Checks2.checkNotNull(context);
        return context;
    }
}
