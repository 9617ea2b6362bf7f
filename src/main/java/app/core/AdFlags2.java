/*
 * Declares five shared Flag constants. Flag.of builds each one once, when the class loads, from a
 * colon-separated key string and a boolean. Two of them pass false and three pass true.
 */
package app.core;

public final class AdFlags2 {
  public static final Flag adapterInitializationRedButton =
      Flag.of("gads:adapter_initialization:red_button", false);

  public static final Flag adServingEnabled =
      Flag.of("gads:ad_serving:enabled", true);

  public static final Flag adaptiveBannerFailInvalidAdSize =
      Flag.of("gads:adaptive_banner:fail_invalid_ad_size", true);

  public static final Flag sdkUseDynamicModule =
      Flag.of("gads:sdk_use_dynamic_module", true);

  public static final Flag signalAdaptersRedButton =
      Flag.of("gads:signal_adapters:red_button", false);
}
