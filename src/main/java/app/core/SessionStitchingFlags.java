/*
 * Exposes two boolean flags for session stitching tokens, both defaulting to false. They are built
 * once in the static initializer from a measurement-package flag configuration marked local-only
 * with overrides. The getters read current flag values, and isActive reports true.
 */
package app.core;

public final class SessionStitchingFlags implements FlagSource {

  public static final ConfigFlag clientDevFlag;
  public static final ConfigFlag serviceFlag;

  static {
    FlagConfig flagConfig =
        new FlagConfig(PhenotypeUris.forPackage("com.google.android.gms.measurement")).withLocalOnly().withOverrides();
    clientDevFlag =
        flagConfig.booleanFlag("measurement.collection.enable_session_stitching_token.client.dev",
            false);
    serviceFlag =
        flagConfig.booleanFlag("measurement.collection.enable_session_stitching_token.service",
            false);
  }

  @Override
    public final boolean isClientDevEnabled() {
    // The cast unboxes the flag's value into a primitive boolean.
    return (Boolean) clientDevFlag.get();
  }

  @Override
    public final boolean isServiceEnabled() {
    return (Boolean) serviceFlag.get();
  }

  @Override
    public final boolean isActive() {
    return true;
  }
}
