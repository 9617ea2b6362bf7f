/*
 * Declares four measurement flags in a static block, scoped to the measurement package. The three
 * consent-state flags default to true, and the storage consent support version defaults to 203600,
 * which storageConsentSupportVersion reads.
 */
package app.core;

public final class MeasurementFlags2 implements StorageConsentConfig {
    public static final MeasurementFlag CONSENT_STATE;
    public static final MeasurementFlag CONSENT_STATE_3P;
    public static final MeasurementFlag CONSENT_STATE_SERVICE;
    public static final MeasurementFlag STORAGE_CONSENT_SUPPORT_VERSION;

    static {
        final FlagFactory builder = new FlagFactory(PhenotypeUris.forPackage("com.google.android.gms.measurement")).configure();
        CONSENT_STATE = builder.booleanFlag("measurement.client.consent_state_v1", true);
        CONSENT_STATE_3P = builder.booleanFlag("measurement.client.3p_consent_state_v1", true);
        CONSENT_STATE_SERVICE = builder.booleanFlag("measurement.service.consent_state_v1_W36", true);
        STORAGE_CONSENT_SUPPORT_VERSION = builder.longFlag("measurement.service.storage_consent_support_version", 203600L);
    }

    @Override
    public final long storageConsentSupportVersion() {
        // The flag value is cast to Long and unboxed into the long result.
        return (Long) MeasurementFlags2.STORAGE_CONSENT_SUPPORT_VERSION.get();
    }
}
