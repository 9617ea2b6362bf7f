/*
 * Supplier whose get() builds a new CompositeImpl on each call from the current values of its two
 * providers. Those values are cast to ConfigHolder and AdEvent2, so any other type throws
 * ClassCastException.
 */
package app.core;

/** Provides a {@link CompositeImpl}. */
public final class CompositeProvider implements Supplier2 {
    private final Provider4 configProvider;
    private final Provider4 adEventProvider;

    public CompositeProvider(
            Provider4 configProvider,
            Provider4 adEventProvider) {
        this.configProvider = configProvider;
        this.adEventProvider = adEventProvider;
    }

    @Override
    public Object get() {
        return new CompositeImpl(
                ((ConfigHolder) configProvider.get()),
                ((AdEvent2) adEventProvider.get()));
    }
}
