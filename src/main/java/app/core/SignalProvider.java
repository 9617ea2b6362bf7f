/*
 * Supplies the ad size from an AdViewBinding. Both get and getAdSize read it fresh on each call
 * and pass it through Checks2.require before returning it.
 */
package app.core;

public final class SignalProvider implements Supplier2 {
    private final AdViewBinding adViewBinding;

    public SignalProvider(AdViewBinding adViewBinding) {
        this.adViewBinding = adViewBinding;
    }

    @Override
    public final Object get() {
        AdSize2 config = this.adViewBinding.getConfig();
        Checks2.require(config);
        return config;
    }

    public final AdSize2 getAdSize() {
        AdSize2 config = adViewBinding.getConfig();
        Checks2.require(config);
        return config;
    }
}
