/*
 * Static access point to measurement flags, backed by one shared instance. The constructor wraps a
 * new MeasurementFlagsImpl with two static helpers from the measurement library and keeps the
 * result as a delegate. Every isFlag method fetches the flags object through that delegate on each
 * call and returns one boolean from it.
 */
package app.core;

public final class FlagsFacade implements FlagsSupplier {
    private static final FlagsFacade INSTANCE = new FlagsFacade();
    private final FlagsSupplier delegate;

    public FlagsFacade() {
        FlagsSupplier supplier = com.google.android.gms.internal.measurement.u134.£(new MeasurementFlagsImpl());
        // The second helper is applied to the supplier the first helper returns, and getFlags
        // casts the delegate's result to MeasurementFlags.
        this.delegate = com.google.android.gms.internal.measurement.u134.¢(supplier);
    }

    public static boolean isFlagOne() {
        flags().flagOne();
        return true; // the value is read, but always reported as true
    }

    public static boolean isFlagTwo() {
        return flags().flagTwo();
    }

    public static boolean isFlagThree() {
        return flags().flagThree();
    }

    public static boolean isFlagFour() {
        return flags().flagFour();
    }

    public static boolean isFlagFive() {
        return flags().flagFive();
    }

    public static boolean isFlagSix() {
        return flags().flagSix();
    }

    public static boolean isFlagSeven() {
        return flags().flagSeven();
    }

    public static boolean isFlagEight() {
        return flags().flagEight();
    }

    public static boolean isFlagNine() {
        return flags().flagNine();
    }

    public static boolean isFlagTen() {
        return flags().flagTen();
    }

    public static boolean isFlagEleven() {
        return flags().flagEleven();
    }

    public static boolean isFlagTwelve() {
        return flags().flagTwelve();
    }

    public static boolean isFlagThirteen() {
        return flags().flagThirteen();
    }

    /**
     * Goes through the delegate on every call, so this class keeps no copy of the flags object.
     */
    private static MeasurementFlags flags() {
        return INSTANCE.getFlags();
    }

    @Override
    public final MeasurementFlags getFlags() {
        return (MeasurementFlags) delegate.getFlags();
    }
}
