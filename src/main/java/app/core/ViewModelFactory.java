/*
 * Assembles a new MediaPresenterFactory on every get call from eight injected providers and
 * resolves each input fresh, with no caching. Two providers are read through get() and the result
 * is cast. The other six are themselves cast to typed sources and read through provide().
 */
package app.core;

import android.view.ViewGroup;

public final class ViewModelFactory implements Provider2 {
    private final Provider4 adEventProvider;
    private final Provider4 signalProvider;
    private final Provider4 configProvider;
    private final Provider4 timingProvider;
    private final Provider4 msProvider;
    private final Provider4 nkProvider;
    private final Provider4 groupProvider;
    private final Provider4 zmProvider;

    public ViewModelFactory(Provider4 adEventProvider, Provider4 signalProvider, Provider4 configProvider, Provider4 timingProvider, Provider4 msProvider, Provider4 nkProvider, Provider4 groupProvider, Provider4 zmProvider) {
        this.adEventProvider = adEventProvider;
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
        this.timingProvider = timingProvider;
        this.msProvider = msProvider;
        this.nkProvider = nkProvider;
        this.groupProvider = groupProvider;
        this.zmProvider = zmProvider;
    }

    @Override
    public final MediaPresenterFactory get() {
        AdEvent2 ad = (AdEvent2) this.adEventProvider.get();
        // A provider that is not the expected source type fails here with ClassCastException when
        // get runs, not when the factory is constructed.
        ServiceRequestBuilder requestBuilder = ((SignalSource) this.signalProvider).provide();
        ConfigValues configValues = ((ConfigSource3) this.configProvider).provide();
        ClockProvider clockProvider = ((TimingSource) this.timingProvider).provide();
        LoadResult adLoaderFactory = ((LoadResultSource) this.msProvider).provide();
        Analytics2 valueCallback = ((AnalyticsSource) this.nkProvider).provide();
        ViewGroup viewGroup = ((ViewGroupProvider) this.groupProvider).provide();
        IntConfigListener intConfigListener = (IntConfigListener) this.zmProvider.get();
        // The arguments follow the constructor's order, from the ad event through to the int
        // config listener.
        return new MediaPresenterFactory(ad, requestBuilder, configValues, clockProvider, adLoaderFactory, valueCallback, viewGroup, intConfigListener);
    }
}
