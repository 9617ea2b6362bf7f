/*
 * Declares three feature flags for ads and SDK telemetry behavior as shared constants, each
 * created from a string key with false.
 */
package app.core;

public final class AdFlags {

  public static final Flag FORCE_DYNAMITE_LOADING_ENABLED =
          Flag.create("gad:force_dynamite_loading_enabled", false);
  public static final Flag FORCE_LOCAL_LOADING_ENABLED =
          Flag.create("gad:force_local_loading_enabled", false);

  public static final Flag SDK_CSI_WRITE_TO_FILE = Flag.create("gads:sdk_csi_write_to_file", false);

}
