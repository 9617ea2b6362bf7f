/*
 * A singleton FlagsSupplier whose inner supplier is built once in the constructor by two
 * measurement helpers over a MeasurementFlags2. now reads the current MeasurementFlags and returns
 * its long value.
 */
package app.core;

public final class TimestampSource implements FlagsSupplier {

    private static final TimestampSource INSTANCE = new TimestampSource();

    private final FlagsSupplier clock;

    public TimestampSource() {
        FlagsSupplier supplierOf = com.google.android.gms.internal.measurement.u134.£(new MeasurementFlags2());
        this.clock = com.google.android.gms.internal.measurement.u134.¢(supplierOf);
    }

    public static long now() {
        return INSTANCE.get().get();
    }

    @Override // app.core.FlagsSupplier
    public final MeasurementFlags get() {
        return (MeasurementFlags) this.clock.get();
    }
}
