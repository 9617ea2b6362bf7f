/*
 * Registers two boolean flags, both defaulting to true, under the measurement package's Phenotype
 * namespace when the class loads. isAvailable always returns true, and isEnabled reports only the
 * worker-thread flag's current value.
 */
package app.core;

public final class MeasurementFlags4 implements Flags2 {
    public static final BooleanFlag GMPAPPID_WORKER_THREAD_FIX;
    public static final BooleanFlag SUPPRESS_1P_IN_GA4F_INSTALL;

    static {
        FlagConfig builder = new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement")).build();
        SUPPRESS_1P_IN_GA4F_INSTALL = builder.booleanFlag("measurement.client.consent.suppress_1p_in_ga4f_install", true);
        GMPAPPID_WORKER_THREAD_FIX = builder.booleanFlag("measurement.client.consent.gmpappid_worker_thread_fix", true);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) GMPAPPID_WORKER_THREAD_FIX.get()).booleanValue();
    }
}
