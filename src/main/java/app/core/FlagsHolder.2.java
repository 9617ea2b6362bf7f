/*
 * Wraps a MeasurementFlags4 through two static helpers of the measurement package and reads flags
 * through the result. The static methods use one shared instance; commitFlags commits and always
 * returns true, and isEnabled reports the current flag.
 */
package app.core;

public final class FlagsHolder implements FlagsSupplier {
    private static final FlagsHolder INSTANCE = new FlagsHolder();
    private final FlagsSupplier delegate;

    public FlagsHolder() {
        FlagsSupplier flagsSupplier = com.google.android.gms.internal.measurement.u134.£(new MeasurementFlags4());
        this.delegate = com.google.android.gms.internal.measurement.u134.¢(flagsSupplier);
    }

    @Override
    public final Flags2 getFlags() {
        return (Flags2) this.delegate.getFlags();
    }

    public static boolean commitFlags() {
        INSTANCE.getFlags().commit();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.getFlags().isEnabled();
    }
}
