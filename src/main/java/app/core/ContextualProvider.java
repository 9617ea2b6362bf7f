/*
 * Supplies a new SessionComponent on each get, built from a session factory, a Context, an
 * Executor and an AdRequest3 pulled from four injected providers.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextualProvider implements Supplier2 {
    private final Provider4 sessionFactoryProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 adRequestProvider;

    public ContextualProvider(Provider4 sessionFactoryProvider, Provider4 contextProvider,
            Provider4 executorProvider, Provider4 adRequestProvider) {
        this.sessionFactoryProvider = sessionFactoryProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public final Object get() {
        // Each provider's result is cast to the type SessionComponent expects, so a provider
        // returning another type fails here with ClassCastException. All four are queried in this
        // order on every call.
        SessionFactory sessionFactory = (SessionFactory) sessionFactoryProvider.get();
        Context context = (Context) contextProvider.get();
        Executor executor = (Executor) executorProvider.get();
        AdRequest3 adRequest = (AdRequest3) adRequestProvider.get();

        return new SessionComponent(sessionFactory, context, executor, adRequest);
    }
}
