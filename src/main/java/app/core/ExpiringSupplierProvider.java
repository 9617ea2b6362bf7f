/*
 * Builds a fresh ExpiringSupplier on every get call from the current battery state provider, the
 * time source and the constant 10000L.
 */
package app.core;

public final class ExpiringSupplierProvider implements Supplier2 {
    private final Provider4 batteryProvider;
    private final Provider4 timeProvider;

    @Override
    public final Object get() {
        // The battery provider must really be a CachedBatteryProvider, or this cast throws
        // ClassCastException.
        CachedBatteryProvider cachedBatteryProvider = (CachedBatteryProvider) this.batteryProvider;
        BatteryStateProvider batteryStateProvider = cachedBatteryProvider.get();
        TimeSource timeSource = (TimeSource) this.timeProvider.get();
        return new ExpiringSupplier(batteryStateProvider, 10000L, timeSource);
    }

    public ExpiringSupplierProvider(Provider4 batteryProvider, Provider4 timeProvider) {
        this.batteryProvider = batteryProvider;
        this.timeProvider = timeProvider;
    }
}
