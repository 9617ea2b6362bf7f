/*
 * Defines two boolean flags from the measurement package's flag configuration, built once in the
 * static initializer with defaults true and false. Only the delete-feature flag is exposed through
 * AvailabilityCheck.
 */
package app.core;

public final class MeasurementFlags3 implements AvailabilityCheck {
  public static final BooleanFlag androidIdDeleteFeature;
  public static final BooleanFlag logAndroidIdEnabled;

  static {
    final FlagConfig config =
        new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement")).build();
    androidIdDeleteFeature = config.booleanFlag("measurement.androidId.delete_feature", true);
    logAndroidIdEnabled = config.booleanFlag("measurement.log_androidId_enabled", false);
  }

  @Override
  public final boolean isAndroidIdDeleteFeatureEnabled() {
    return androidIdDeleteFeature.get();
  }
}
