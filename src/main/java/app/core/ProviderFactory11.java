/*
 * Builds a new AdBundle on every get call from four injected providers: an ad component, timing, a
 * rewarded RTB loader and a request factory. The first two are read through the generic get and
 * cast. The third and fourth must be RtbLoaderProvider and RequestFactoryProvider instances, or
 * the casts throw ClassCastException.
 */
package app.core;

import com.google.android.gms.internal.ads.u2ae;

public final class ProviderFactory11 implements Provider2 {
    private final DependencyProvider adsProvider;
    private final DependencyProvider timingProvider;
    private final DependencyProvider rtbProvider;
    private final DependencyProvider requestProvider;

    public ProviderFactory11(DependencyProvider provider, DependencyProvider provider2, DependencyProvider provider3, DependencyProvider provider4) {
        this.adsProvider = provider;
        this.timingProvider = provider2;
        this.rtbProvider = provider3;
        this.requestProvider = provider4;
    }

    @Override
    public final Object get() {
        u2ae ads = (u2ae) this.adsProvider.get();
        Timing timing = (Timing) this.timingProvider.get();
        RewardedRtbLoader rtbLoader = ((RtbLoaderProvider) this.rtbProvider).get();
        AdRequestFactory3 request = ((RequestFactoryProvider) this.requestProvider).get();
        // AdBundle takes the request factory before the RTB loader, which is the reverse of the
        // constructor's provider order.
        return new AdBundle(ads, timing, request, rtbLoader);
    }
}
