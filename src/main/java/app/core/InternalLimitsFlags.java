package app.core;

/**
 * Declares two measurement flags, built once when the class loads, and answers isEnabled from the
 * boolean one.
 */
public final class InternalLimitsFlags implements InternalLimitsConfig {
    public static final FlagValue validationFlag;
    public static final FlagValue idValidationFlag;

    static {
        // Both flags share this configuration, scoped to the measurement package URI and built
        // withDefaults().
        FlagConfig flagConfig = new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement")).withDefaults();
        // Defaults to true when no other value is supplied.
        validationFlag = flagConfig.booleanFlag("measurement.validation.internal_limits_internal_event_params", true);
        // Long flag with a default of 0.
        idValidationFlag = flagConfig.longFlag("measurement.id.validation.internal_limits_internal_event_params", 0L);
    }

    @Override
    public final boolean isEnabled() {
        // The flag value is cast and unboxed, so a non-Boolean value throws ClassCastException.
        return ((Boolean) validationFlag.get()).booleanValue();
    }
}
