/*
 * Supplies a new EventSink on each get, combining the event context from the base provider, a
 * fresh SessionBuilder and the configuration read from the config provider.
 */
package app.core;

public final class CompositeFactoryProvider implements Supplier2 {
    private final Provider4 baseProvider;
    private final Provider4 builderProvider;
    private final Provider4 configProvider;

    public CompositeFactoryProvider(Provider4 baseProvider, Provider4 builderProvider, Provider4 configProvider) {
        this.baseProvider = baseProvider;
        this.builderProvider = builderProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // The base provider is asked again on every call, so each sink gets whatever context it
        // returns at that moment.
        EventContext base = (EventContext) baseProvider.get();
        SessionBuilder builder = new SessionBuilder();
        // The config provider must actually be a ConfigProvider3, otherwise this cast throws
        // ClassCastException.
        return new EventSink(base, builder, ((ConfigProvider3) configProvider).getConfig(), null);
    }
}
