/*
 * Exposes one shared FlagValues instance through static helpers. The constructor wraps a
 * FlagValuesSource in a supplier chain, and get casts that chain's result to FlagValues.
 */
package app.core;

public final class FeatureFlags5 implements FlagsSupplier
{
    private static final FeatureFlags5 INSTANCE = new FeatureFlags5();
    private final FlagsSupplier flagsProvider;

    public FeatureFlags5()
    {
        FlagsSupplier provider = com.google.android.gms.internal.measurement.u134.£(new FlagValuesSource());
        this.flagsProvider = com.google.android.gms.internal.measurement.u134.¢(provider);
    }

    public static boolean initialize()
    {
        INSTANCE.get().prepare();
        // Always reports true, so a failure in prepare surfaces only as an exception.
        return true;
    }

    public static boolean isEnabled()
    {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final FlagValues get()
    {
        return (FlagValues) this.flagsProvider.get();
    }
}
