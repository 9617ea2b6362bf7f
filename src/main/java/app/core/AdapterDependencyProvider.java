/*
 * Builds a new AdapterDependencies on each get call from a context, version info, an ad loader and
 * a shared executor.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdapterDependencyProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 adLoaderProvider;
    private final Provider4 executorProvider;

    public AdapterDependencyProvider(Provider4 context, Provider4 ad, Provider4 adLoader, Provider4 executor) {
        this.contextProvider = context;
        this.adProvider = ad;
        this.adLoaderProvider = adLoader;
        this.executorProvider = executor;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // adProvider must itself be an AdProvider, because it is cast and read through provide()
        // rather than get(); any other type fails with ClassCastException.
        zzcgv versionInfo = ((AdProvider) this.adProvider).provide();
        AdLoader5 adLoader = ((AdLoader5) this.adLoaderProvider.get());
        // The executor comes from the static AdExecutors.executor and goes through
        // Checks2.checkNotNull before use.
        CallbackExecutorService executorService = AdExecutors.executor;
        Checks2.checkNotNull(executorService);
        return new AdapterDependencies(context, versionInfo, adLoader, executorService);
    }
}
