/*
 * Supplies a FlagValue from InternalLimitsFlags wrapped twice through u134, with one shared
 * instance built when the class loads; isEnabled reads that instance's value on each call.
 */
package app.core;

import com.google.android.gms.internal.measurement.u134;

public final class FeatureFlags6 implements FlagsSupplier
{
    private static final FeatureFlags6 INSTANCE;
    private final FlagsSupplier provider;
    
    static {
        INSTANCE = new FeatureFlags6();
    }
    
    public FeatureFlags6() {
        final FlagsSupplier supplier = u134.£(new InternalLimitsFlags());
        this.provider = u134.¢(supplier);
    }
    
    public static boolean isEnabled() {
        return FeatureFlags6.INSTANCE.get().isEnabled();
    }

    @Override
    public final FlagValue get() {
        // The cast fails at runtime if the provider yields anything other than a FlagValue.
        return (FlagValue)this.provider.get();
    }
}
