/*
 * Creates one static Flag at class load from a key and the value 300000L.
 */
package app.core;

public final class AdsFlagsConfig {
  public static final Flag DEVICE_INFO_CACHE_EXPIRY;

  static {
    DEVICE_INFO_CACHE_EXPIRY = Flag.create("gads:device_info_caching_expiry_ms:expiry", 300000L);
  }
}
