/*
 * Assembles a new AdsComposite on every get from the default Timing plus an ad config, settings
 * and a policy read from the injected providers.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgv;

public final class CompositeProvider2 implements Provider2 {

    private final DependencyProvider timingProvider;
    private final DependencyProvider requestProvider;
    private final DependencyProvider adProvider;
    private final DependencyProvider policyProvider;


    public CompositeProvider2(DependencyProvider timing, DependencyProvider adRequest, DependencyProvider ad, DependencyProvider policy) {
        timingProvider = timing;
        requestProvider = adRequest;
        adProvider = ad;
        policyProvider = policy;
    }

    @Override
    public final Object get() {
        Timing timing = Timings.DEFAULT;
        Checks2.checkNotNull(timing);
        // The providers are typed loosely, so each cast throws ClassCastException unless the
        // matching concrete provider was injected.
        AdConfig2 config = ((AdRequestHolder) requestProvider).getAdConfig();
        zzcgv settings = ((AdProvider) adProvider).getSettings();
        PolicyResult policy = ((PolicyProvider) policyProvider).getPolicy();
        return new AdsComposite(timing, config, settings, policy);
    }
}
