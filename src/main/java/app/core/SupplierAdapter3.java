/*
 * Supplier that asks the clock for the current time on every get call and never caches the result.
 */
package app.core;

public final class SupplierAdapter3 implements Supplier2 {
    private final ClockProvider clock;

    public SupplierAdapter3(ClockProvider clock) {
        this.clock = clock;
    }

    @Override
    public final Object get() {
        return clock.currentTime();
    }
}
