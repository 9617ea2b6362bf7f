/*
 * Adapts a ClockProvider to Supplier2, asking the provider for its clock on each get call without
 * caching the result.
 */
package app.core;

public final class SupplierAdapter4 implements Supplier2 {
    private final ClockProvider clock;

    public SupplierAdapter4(ClockProvider ClockProvider) {
        clock = ClockProvider;
    }

    @Override
    public final Object get() {
        return clock.getClock();
    }
}
