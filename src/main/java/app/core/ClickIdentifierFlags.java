/*
 * Reads a boolean feature flag, registered once in the static initializer with a default of false,
 * and reports its current value.
 */
package app.core;

public final class ClickIdentifierFlags implements ClickIdentifierControl {
  public static final FlagValue CLICK_IDENTIFIER_CONTROL;

  static {
    CLICK_IDENTIFIER_CONTROL = (new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement"))).build().booleanFlag("measurement.client.click_identifier_control.dev", false);
  }

  @Override
  public final boolean isEnabled() {
    return (Boolean)CLICK_IDENTIFIER_CONTROL.get();
  }
}
