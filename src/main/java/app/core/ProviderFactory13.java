/*
 * Creates a new DataSource5 on every get call from a service binder, an ad config and an ad unit
 * id supplied by three providers.
 */
package app.core;

public final class ProviderFactory13 implements Supplier2 {

    private final Provider4 serviceBinderProvider;

    private final Provider4 adRequestHolderProvider;

    private final Provider4 adUnitIdProvider;

    public ProviderFactory13(Provider4 serviceBinderProvider, Provider4 adRequestHolderProvider,
                             Provider4 adUnitIdProvider) {
        this.serviceBinderProvider = serviceBinderProvider;
        this.adRequestHolderProvider = adRequestHolderProvider;
        this.adUnitIdProvider = adUnitIdProvider;
    }

    @Override
    public final Object get() {
        // The ad request holder provider is cast and asked for its config directly, while the
        // other two values come through get and are cast.
        return new DataSource5((ServiceBinder2) serviceBinderProvider.get(), ((AdRequestHolder) adRequestHolderProvider).getAdConfig(), (String) adUnitIdProvider.get());
    }
}
