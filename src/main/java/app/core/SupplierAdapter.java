/*
 * Supplier that returns the ClockProvider's getTime value each time get is called.
 */
package app.core;

public final class SupplierAdapter implements Supplier2 {
    private final ClockProvider clock;

    public SupplierAdapter(ClockProvider cl) {
        clock = cl;
    }

    @Override
    public final Object get() {
        return clock.getTime();
    }
}
