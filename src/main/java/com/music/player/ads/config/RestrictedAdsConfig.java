/*
 * Global ad limits read from remote config: placement lists for new-user protection, minimum show
 * interval, daily show count and count before start, plus ADX and UI switches. normalize() repairs
 * out-of-range numbers and null arrays, then turns each placement array into a set that the
 * is...Ad lookups read. The two count lookups return false before normalize() has run, while
 * isIntervalRestrictedAd and isNewUserProtectionAd dereference their sets directly and need it to
 * have run first.
 */
package com.music.player.ads.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.BaseConfig;

public final class RestrictedAdsConfig extends BaseConfig {
    @SerializedName("enable")
    public boolean enabled = true;

    /**
     * Used both as the field default and as the replacement when the config sets this list to
     * null.
     */
    private static final String[] DEFAULT_INTERVAL_ADS = {
            "union_song_playing",
            "video_play_end_interstitial",
    };
    /**
     * Shared empty array for lists with no default placements.
     */
    private static final String[] EMPTY_PLACEMENTS = new String[0];

    // 新用户保护
    @SerializedName("new_user_protection_duration_seconds")
    long newUserProtectionDurationSeconds = 0;
    @SerializedName("new_user_protection_ads")
    String[] newUserProtectionAds = EMPTY_PLACEMENTS;

    // 间隔限制
    @SerializedName("restricted_ads_interval_seconds")
    long restrictedAdsIntervalSeconds = 60;
    @SerializedName("interval_restricted_ads")
    String[] intervalRestrictedAds = DEFAULT_INTERVAL_ADS;

    // 次数限制（每天）
    @SerializedName("restricted_ads_total_show_count_per_day")
    int restrictedAdsTotalShowCountPerDay = 20000;
    @SerializedName("count_restricted_ads")
    String[] countRestrictedAds = EMPTY_PLACEMENTS;

    // 次数限制（Start 前）
    @SerializedName("restricted_ads_total_show_count_pre_start")
    int restrictedAdsTotalShowCountPreStart = 20000;
    @SerializedName("count_restricted_ads_pre_start")
    String[] countRestrictedAdsPreStart = EMPTY_PLACEMENTS;

    @SerializedName("interval_fallback_ad_seconds")
    private long intervalFallbackAdSeconds;
    @SerializedName("interval_restricted_ads_preload_seconds")
    private long intervalRestrictedAdsPreloadSeconds;
    @SerializedName("reuse_interstitial_for_exit")
    private boolean reuseInterstitialForExit;

    @SerializedName("ad_mute")
    private boolean adMute = true;

    @SerializedName("ad_close_button_show")
    private boolean adCloseButtonShow;
    @SerializedName("ad_video_player_close_button_show")
    private boolean adVideoPlayerCloseButtonShow;

    @SerializedName("adx_interstitial_timeout_seconds")
    private int adxInterstitialTimeoutSeconds;
    @SerializedName("adx_interstitial_expire_time_seconds")
    private int adxInterstitialExpireTimeSeconds;

    @SerializedName("adx_banner_impression_timeout")
    private long adxBannerImpressionTimeout;
    @SerializedName("adx_banner_impression_url_regex")
    private String adxBannerImpressionUrlRegex;

    @SerializedName("disable_mediation_adapter_init")
    private boolean disableMediationAdapterInit;

    /**
     * Lookup sets kept out of Gson by transient and created by buildSet during normalize().
     */
    private transient Set<String> newUserProtectionAdSet;
    private transient Set<String> intervalRestrictedAdSet;
    private transient Set<String> countRestrictedAdSet;
    private transient Set<String> countRestrictedPreStartAdSet;

    /**
     * Builds a set only when none exists yet; an existing set is returned unchanged, so a repeated
     * normalize() keeps the first contents even if the arrays changed. data must be non-null here,
     * since its length sizes the set.
     */
    private Set<String> buildSet(Set<String> target, String[] data) {
        if (target == null) {
            target = new HashSet<>(data.length);
            Collections.addAll(target, data);
        }
        return target;
    }

    @Override
    public void normalize() {
        if (newUserProtectionDurationSeconds < 0) {
            newUserProtectionDurationSeconds = 0;
        }
        // Nulls are replaced before the sets are built at the end of this method, because buildSet
        // reads data.length.
        if (newUserProtectionAds == null) {
            newUserProtectionAds = EMPTY_PLACEMENTS;
        }

        if (restrictedAdsIntervalSeconds < 60) {
            restrictedAdsIntervalSeconds = 60;
        }
        if (intervalRestrictedAds == null) {
            intervalRestrictedAds = DEFAULT_INTERVAL_ADS;
        }

        if (restrictedAdsTotalShowCountPerDay <= 0) {
            restrictedAdsTotalShowCountPerDay = 20000;
        }
        if (restrictedAdsTotalShowCountPreStart <= 0) {
            restrictedAdsTotalShowCountPreStart = 20000;
        }

        if (countRestrictedAds == null) {
            countRestrictedAds = EMPTY_PLACEMENTS;
        }
        if (countRestrictedAdsPreStart == null) {
            countRestrictedAdsPreStart = EMPTY_PLACEMENTS;
        }

        newUserProtectionAdSet = buildSet(newUserProtectionAdSet, newUserProtectionAds);
        intervalRestrictedAdSet = buildSet(intervalRestrictedAdSet, intervalRestrictedAds);
        countRestrictedAdSet = buildSet(countRestrictedAdSet, countRestrictedAds);
        countRestrictedPreStartAdSet = buildSet(countRestrictedPreStartAdSet, countRestrictedAdsPreStart);
    }

    public boolean isCountRestrictedAd(String placementId) {
        // Null before normalize(), in which case no placement is count restricted.
        if (countRestrictedAdSet == null) {
            return false;
        }
        return countRestrictedAdSet.contains(placementId);
    }

    public boolean isCountRestrictedPreStartAd(String placementId) {
        if (countRestrictedPreStartAdSet == null) {
            return false;
        }
        return countRestrictedPreStartAdSet.contains(placementId);
    }

    public long getAdxBannerImpressionTimeout() {
        return adxBannerImpressionTimeout;
    }

    public String getAdxBannerImpressionUrlRegex() {
        return adxBannerImpressionUrlRegex;
    }

    public int getAdxInterstitialExpireTimeSeconds() {
        return adxInterstitialExpireTimeSeconds;
    }

    public int getAdxInterstitialTimeoutSeconds() {
        return adxInterstitialTimeoutSeconds;
    }

    public long getIntervalRestrictedAdsPreloadSeconds() {
        return intervalRestrictedAdsPreloadSeconds;
    }

    public long getIntervalFallbackAdSeconds() {
        return intervalFallbackAdSeconds;
    }

    public boolean isAdCloseButtonShow() {
        return adCloseButtonShow;
    }

    public boolean isAdMute() {
        return adMute;
    }

    public boolean isDisableMediationAdapterInit() {
        return disableMediationAdapterInit;
    }

    public boolean isIntervalRestrictedAd(String placementId) {
        // Throws NullPointerException if normalize() has not run, since the set is read without a
        // null check.
        return intervalRestrictedAdSet.contains(placementId);
    }

    public boolean isNewUserProtectionAd(String placementId) {
        return newUserProtectionAdSet.contains(placementId);
    }

    public boolean isAdVideoPlayerCloseButtonShow() {
        return adVideoPlayerCloseButtonShow;
    }
}
