/*
 * Exposes flag values through one shared instance whose supplier wraps DefaultFlagValues via two
 * u134 helpers. Each static getter calls get() on that instance and reads a single value from the
 * returned FlagValues.
 */
package app.core;

import com.google.android.gms.internal.measurement.u134;

public final class ConfigProvider2 implements FlagsSupplier {
    private static final ConfigProvider2 INSTANCE = new ConfigProvider2();
    private final FlagsSupplier flagsSupplier;

    public ConfigProvider2() {
        FlagsSupplier flagsSupplier = u134.£(new DefaultFlagValues());
        this.flagsSupplier = u134.¢(flagsSupplier);
    }

    @Override
    public final FlagValues get() {
        // The cast fails with ClassCastException if the wrapped supplier yields anything other
        // than FlagValues.
        return (FlagValues) this.flagsSupplier.get();
    }

    public static double getDoubleValue() {
        return INSTANCE.get().doubleValue();
    }

    public static long getLongValue() {
        return INSTANCE.get().longValue();
    }

    public static long getOtherLongValue() {
        return INSTANCE.get().otherLongValue();
    }

    public static String getStringValue() {
        return INSTANCE.get().stringValue();
    }

    public static boolean getBooleanValue() {
        return INSTANCE.get().booleanValue();
    }
}
