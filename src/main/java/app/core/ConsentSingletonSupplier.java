/*
 * Holds one eagerly built instance, and isEnabled reads the enabled flag from the ConsentFlags
 * that its delegate supplies. The delegate is built in the constructor from a MeasurementFlags3
 * passed through two calls, and get casts the delegate's result.
 */
package app.core;

public final class ConsentSingletonSupplier implements FlagSupplier {
    private static final ConsentSingletonSupplier instance;
    private final FlagSupplier delegate;

    static {
        instance = new ConsentSingletonSupplier();
    }

    public ConsentSingletonSupplier() {
        final FlagSupplier factory = com.google.android.gms.internal.measurement.u134.£(new MeasurementFlags3());
        this.delegate = com.google.android.gms.internal.measurement.u134.¢(factory);
    }

    public static boolean isEnabled() {
        return instance.get().enabled();
    }

    @Override
    public final ConsentFlags get() {
        return (ConsentFlags) this.delegate.get();
    }
}
