/*
 * Wraps a BatteryProbe and reuses its last FutureResult until the cached ExpiringValue reports
 * itself expired, then queries the probe again and replaces the cache.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ExpiringSupplier implements BatteryProbe {
    private final AtomicReference cache = new AtomicReference();
    private final Clock clock;
    private final BatteryProbe probe;
    private final long ttlMillis;

    public ExpiringSupplier(BatteryProbe batteryProbe, long ttlMillis, Clock clock) {
        this.clock = clock;
        this.probe = batteryProbe;
        this.ttlMillis = ttlMillis;
    }

    @Override
    public final FutureResult get() {
        ExpiringValue expiringValue = (ExpiringValue) this.cache.get();
        // On the first call the cache is empty, so the probe is always queried at least once.
        if (expiringValue == null || expiringValue.isExpired()) {
            expiringValue = new ExpiringValue(this.probe.get(), this.ttlMillis, this.clock);
            this.cache.set(expiringValue);
        }
        return expiringValue.future;
    }

    @Override
    public final int getFlags() {
        return 16;
    }
}
