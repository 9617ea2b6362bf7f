/*
 * Provider that builds a new Signals on each get call from four injected providers, pulling a
 * u2ae, a TimingSource, a Loader and a RequestFactory. The loader and request factory providers
 * must really be LoaderProvider and RequestFactoryProvider, or the casts fail.
 */
package app.core;

import com.google.android.gms.internal.ads.u2ae;

public final class SignalsFactory implements Provider2 {
    private final DependencyProvider signalsProvider;
    private final DependencyProvider timingProvider;
    private final DependencyProvider loaderProvider;
    private final DependencyProvider requestFactoryProvider;

    public SignalsFactory(DependencyProvider signalsProvider, DependencyProvider timingProvider, DependencyProvider loaderProvider, DependencyProvider requestFactoryProvider) {
        this.signalsProvider = signalsProvider;
        this.timingProvider = timingProvider;
        this.loaderProvider = loaderProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override // app.core.Provider2
    public final Object get() {
        u2ae signals = (u2ae) this.signalsProvider.get();
        TimingSource timing = (TimingSource) this.timingProvider.get();
        Loader loader = ((LoaderProvider) this.loaderProvider).get();
        RequestFactory requestFactory = ((RequestFactoryProvider) this.requestFactoryProvider).get();
        // The constructor takes the request factory before the loader, the reverse of the order
        // they are fetched above.
        return new Signals(signals, timing, requestFactory, loader);
    }
}
