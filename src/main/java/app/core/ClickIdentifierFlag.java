/*
 * Condition check backed by one static boolean flag, built once at class load with a default of
 * false; isEnabled returns the flag's current value.
 */
package app.core;

public final class ClickIdentifierFlag implements ConditionCheck {
   public static final BooleanFlag CLICK_IDENTIFIER_FLAG;

   @Override
   public final boolean isEnabled() {
      return ((Boolean)CLICK_IDENTIFIER_FLAG.get()).booleanValue();
   }

   static {
      CLICK_IDENTIFIER_FLAG = (new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement"))).withDefaults().booleanFlag("measurement.service.click_identifier_control", false);
   }
}
