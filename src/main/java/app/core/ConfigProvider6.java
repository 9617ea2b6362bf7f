/*
 * Interface that supplies a BannerAdView config and a FallbackConfig.
 */
package app.core;

public interface ConfigProvider6 {
    BannerAdView getConfig();

    FallbackConfig getFallback();
}
