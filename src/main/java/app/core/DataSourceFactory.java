/*
 * Builds a new RewardedAdLoader on each call to get, taking the context, executor, event, handle,
 * relay and string pair from the injected providers and creating a fresh AdRequestBuilder3. The
 * providers are stored at construction and read only inside get, so each call receives whatever
 * instances those providers return at that moment.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DataSourceFactory
        implements Provider2 {
    private final DependencyProvider contextProvider;
    private final DependencyProvider executorProvider;
    private final DependencyProvider eventProvider;
    private final DependencyProvider rewardedProvider;
    private final DependencyProvider storeProvider;
    private final DependencyProvider requestProvider;
    private final DependencyProvider reporterProvider;

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        Executor executor = (Executor) executorProvider.get();
        AdEvent2 event = (AdEvent2) eventProvider.get();
        // Unlike the other fields, rewardedProvider is itself cast to RewardedAdSupplier before
        // get is called, so the object passed in this constructor slot must be of that type or the
        // cast throws ClassCastException.
        ServiceHandle handle = ((RewardedAdSupplier) rewardedProvider).get();
        AdEventRelay relay = (AdEventRelay) storeProvider.get();
        // The builder is created here rather than taken from a provider, so each loader gets its
        // own instance.
        AdRequestBuilder3 builder = new AdRequestBuilder3();
        StringPair2 pair = (StringPair2) reporterProvider.get();
        return new RewardedAdLoader(context, executor, event, handle, relay, builder, pair);
    }

    public DataSourceFactory(DependencyProvider contextProvider, DependencyProvider executorProvider,
                             DependencyProvider eventProvider, DependencyProvider rewardedProvider,
                             DependencyProvider storeProvider, DependencyProvider requestProvider,
                             DependencyProvider reporterProvider) {
        super();
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.eventProvider = eventProvider;
        this.rewardedProvider = rewardedProvider;
        this.storeProvider = storeProvider;
        this.requestProvider = requestProvider;
        this.reporterProvider = reporterProvider;
    }
}
