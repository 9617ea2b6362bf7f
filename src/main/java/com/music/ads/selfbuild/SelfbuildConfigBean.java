package com.music.ads.selfbuild;

/**
 * The house-ad (self-built interstitial) settings, parsed by Gson from the stored remote config;
 * a new bean carries the defaults used when none is stored. The end-card fields are comma lists
 * with one entry per interstitial layout; the animation fields are in milliseconds.
 */
public class SelfbuildConfigBean {
    /** Per layout, a positive entry shows the end card of an image interstitial. */
    public String interstitialEndCardEnabled = "";
    /** Per layout, a positive entry shows the end card of a video interstitial. */
    public String interstitialEndCardVideoEnabled = "";
    /** Per layout, the delay before the image end card; negative shows it only at the end. */
    public String interstitialEndCardMillis = "";
    /** Per layout, the delay before the video end card; negative shows it only at the end. */
    public String interstitialEndCardVideoMillis = "";

    public long interstitialAnimInMillis = 0L;
    public long interstitialAnimDurationMillis = 300L;
    public long interstitialAnimCtaInMillis = 300L;
    public long interstitialAnimCtaFillMillis = 300L;
    public long interstitialAnimCtaFillDurationMillis = 300L;
}
