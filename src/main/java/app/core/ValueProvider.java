/*
 * Supplies the ad unit id read from the provider's current value, cast to the event forwarder
 * type. A null id fails the not-null check instead of being returned.
 */
package app.core;

public final class ValueProvider implements Supplier2 {
    private final RequestConfig requestConfig;
    private final Provider4 provider;

    public ValueProvider(RequestConfig requestConfig, Provider4 provider) {
        this.requestConfig = requestConfig;
        this.provider = provider;
    }

    @Override
    public final String get() {
        AdEventForwarder6 adEventForwarder6 = (AdEventForwarder6) provider.get();
        String str = adEventForwarder6.getAdUnitId();
        Checks2.checkNotNull(str);
        return str;
    }
}
