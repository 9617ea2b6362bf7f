/*
 * Exposes a measurement enabled switch through one shared instance, built when the class loads.
 * The constructor wraps a new FeatureSource in two library calls to get its delegate. isEnabled
 * reads the flag from the MeasurementFeatures that delegate supplies.
 */
package app.core;

public final class MeasurementFeatureFlags implements FlagsSupplier {

   private static final MeasurementFeatureFlags INSTANCE = new MeasurementFeatureFlags();

   private final FlagsSupplier delegate;

   public MeasurementFeatureFlags() {
       FeatureSource featureSource = new FeatureSource();
       FlagsSupplier flagsSupplier = com.google.android.gms.internal.measurement.u134.£(featureSource);
       FlagsSupplier delegate = com.google.android.gms.internal.measurement.u134.¢(flagsSupplier);
       this.delegate = delegate;
   }

   public static boolean isEnabled() {
       MeasurementFeatureFlags instance = INSTANCE;
       MeasurementFeatures measurementFeatures = instance.getFeatures();
       boolean enabled = measurementFeatures.isEnabled();
       return enabled;
   }

   @Override
   public final MeasurementFeatures getFeatures() {
       // Fetched as Object and then cast, so a delegate that supplies another type fails here with
       // ClassCastException.
       Object features = this.delegate.getFeatures();
       return (MeasurementFeatures) features;
   }
}
