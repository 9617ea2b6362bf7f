/*
 * Keeps one static instance whose FlagsSupplier is built from ClickIdentifierFlags and passed
 * through u134.£ and then u134.¢. The static isEnabled reads the current FlagValues through that
 * instance.
 */
package app.core;

import com.google.android.gms.internal.measurement.u134;

public final class FeatureFlags4 implements FlagsSupplier {
    private static final FeatureFlags4 INSTANCE = new FeatureFlags4();
    private final FlagsSupplier supplier;

    public FeatureFlags4() {
        FlagsSupplier original = u134.£(new ClickIdentifierFlags());
        this.supplier = u134.¢(original);
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final FlagValues get() {
        // Unchecked cast, so the wrapped supplier must yield FlagValues or a ClassCastException is
        // thrown.
        return (FlagValues) this.supplier.get();
    }
}
