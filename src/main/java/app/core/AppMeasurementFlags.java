/*
 * Exposes measurement feature switches through one shared instance, built when the class loads.
 * The constructor wraps a new AppMeasurementFeatureSource in two library calls to get its
 * delegate. The static checks then read the current features from that delegate.
 */
package app.core;

public final class AppMeasurementFlags implements FlagsSupplier {

   private static final AppMeasurementFlags INSTANCE = new AppMeasurementFlags();

   private final FlagsSupplier delegate;

   public AppMeasurementFlags() {
       AppMeasurementFeatureSource featureSource = new AppMeasurementFeatureSource();
       final FlagsSupplier flags = com.google.android.gms.internal.measurement.u134.£(featureSource);
       final FlagsSupplier delegate = com.google.android.gms.internal.measurement.u134.¢(flags);
       this.delegate = delegate;
   }

   public static boolean isEventsEnabled() {
       AppMeasurementFeatures features = INSTANCE.getFeatures();
       return features.isEventsEnabled();
   }

   @Override
   public final AppMeasurementFeatures getFeatures() {
       // The cast assumes the delegate yields AppMeasurementFeatures; any other type throws
       // ClassCastException.
       return (AppMeasurementFeatures) this.delegate.getFeatures();
   }

   public static boolean checkEnabled() {
       return INSTANCE.getFeatures().isEnabled();
   }
}
