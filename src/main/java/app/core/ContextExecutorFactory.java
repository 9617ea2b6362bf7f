/*
 * Supplier that builds a new CustomTabsAdRenderer on every get call from a context, an executor,
 * an AdLoader5 and a Response, taken from four providers. Nothing is cached, so each call asks all
 * four providers again.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutorFactory implements Supplier2<CustomTabsAdRenderer> {
    private final Provider4<Context> contextProvider;
    private final Provider4<Executor> executorProvider;
    private final Provider4<AdLoader5> loaderProvider;
    private final Provider4<Response> responseProvider;

    /**
     * Arguments map one to one onto the fields and are not checked here, so a null provider fails
     * only when get is called.
     */
    public ContextExecutorFactory(Provider4<Context> context, Provider4<Executor> executor, Provider4<AdLoader5> loader, Provider4<Response> response) {
        contextProvider = context;
        executorProvider = executor;
        loaderProvider = loader;
        responseProvider = response;
    }

    @Override
    public final CustomTabsAdRenderer get() {
        // Retrieve the dependencies from the providers
        Context context = contextProvider.get();
        Executor executor = executorProvider.get();
        AdLoader5 mutableLiveData = loaderProvider.get();
        Response response = responseProvider.get();

        // Create a new instance of CustomTabsAdRenderer with the obtained dependencies
        return new CustomTabsAdRenderer(context, executor, mutableLiveData, response);
    }
}
