/*
 * Readiness check backed by two boolean measurement flags read through a phenotype config, both
 * defaulting to true. It always reports ready and takes its enabled state from the fix_array flag.
 */
package app.core;

public final class FeatureFlags implements ReadinessCheck3 {
    public static final BooleanFlag PIXIE_EES;
    public static final BooleanFlag PIXIE_FIX_ARRAY;

    static {
        FlagConfig config = new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement")).build();
        PIXIE_EES = config.booleanFlag("measurement.module.pixie.ees", true);
        PIXIE_FIX_ARRAY = config.booleanFlag("measurement.module.pixie.fix_array", true);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) PIXIE_FIX_ARRAY.get();
    }
}
