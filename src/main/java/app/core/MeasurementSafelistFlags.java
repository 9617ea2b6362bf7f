/*
 * When the class loads, it defines three measurement safelist flags in a flag configuration scoped
 * to the measurement package, each defaulting to true. Two getters read two of those flags, and
 * isEnabled is fixed at true.
 */
package app.core;

public final class MeasurementSafelistFlags implements SafelistFlags {
   public static final BooleanFlag collectionEventSafelist;
   public static final BooleanFlag storeNullSafelist;
   public static final BooleanFlag storeSafelist;

   @Override
   public final boolean isEnabled() {
       return true;
   }

   static {
       final FlagConfig config = new FlagConfig(PhenotypeUris.fromPackage("com.google.android.gms.measurement")).withDefaults().build();
       collectionEventSafelist = config.booleanFlag("measurement.collection.event_safelist", true);
       storeNullSafelist = config.booleanFlag("measurement.service.store_null_safelist", true);
       storeSafelist = config.booleanFlag("measurement.service.store_safelist", true);
   }

   @Override
   public final boolean isStoreNullSafelistEnabled() {
       // The flag's value is cast to Boolean and unboxed.
       return (Boolean) storeNullSafelist.get();
   }

   @Override
   public final boolean isStoreSafelistEnabled() {
       return (Boolean) storeSafelist.get();
   }
}
