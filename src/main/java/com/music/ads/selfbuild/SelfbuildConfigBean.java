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
    /** Delay before the loading mask and its progress join the interstitial's loading group. */
    public long interstitialLoadingProgressDelayMillis = 1000L;
    /** Whether the interstitial shows the app logo area. */
    public boolean interstitialAppLogoEnabled = true;
    /** Seconds counted down before the interstitial can be closed (or closes itself). */
    public int interstitialTimeoutSeconds = 5;
    /** Whether the countdown's end closes the interstitial instead of showing the close icon. */
    public boolean interstitialTimeoutAutoClose = false;
    /** Whether a long press on the interstitial counts as a click. */
    public boolean interstitialLongClickEnabled = false;
    /** Comma list of the allowed interstitial layout indices; empty allows all. */
    public String interstitialLayouts = "";
    /** Delay after a click before the progress view shows. */
    public long interstitialClickProgressDelayMillis = 500L;
    /** Time after a click before the interstitial closes if the click target did not open. */
    public long interstitialClickTimeoutMillis = 5000L;
    /** Time the ad may take to render before it counts as failed. */
    public long interstitialRenderingTimeoutMillis = 5000L;
}
