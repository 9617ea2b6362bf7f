/*
 * Holds one ad placement's settings, filled by Gson from remote config keys. normalize() passes
 * cache size, per-ad show count and expiry through the clamp helpers, then parses the raw
 * ad_conditions into filters. resolveActiveConfig asks those filters, in order, for a replacement
 * config and falls back to this object. isIntervalElapsed compares a placement's last show time,
 * read from a caller-owned map, against the minimum interval. normalize() must run before
 * resolveActiveConfig, because the filter list stays null until then.
 */
package com.music.player.ads.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.AdConfigParser;
import app.core.AdConfigFilter;
import app.core.AdSlot2;
import app.core.AdUtils;
import app.core.BaseConfig;
import app.core.RuleConfig;
import app.core.SelfBuildConfigHelper;

public class AdConfig extends BaseConfig implements AdSlot2, Cloneable {
    /**
     * Expiry bounds used by normalize(): 10 minutes is 600 seconds and 60 minutes is 3600 seconds.
     */
    private static final long minExpireSeconds = TimeUnit.MINUTES.toSeconds(10);
    private static final long maxExpireSeconds = TimeUnit.MINUTES.toSeconds(60);

    @Override
    public void normalize() {
        // Bounds passed to clampInt are 1 and 5 for the pool size; the per-ad show count only gets
        // a lower bound of 1.
        maxCachedAdCount = AdConfigManager.clampInt(maxCachedAdCount, 1, 5);
        perCachedAdShowCount = AdConfigManager.clampInt(perCachedAdShowCount, 1, Integer.MAX_VALUE);
        expireDurationSeconds = AdConfigManager.clampLong(expireDurationSeconds, minExpireSeconds, maxExpireSeconds);
        // The filter list is rebuilt from ad_conditions on every normalize() call rather than
        // deserialized directly.
        triggers = AdConfigParser.parseConditions(adConditions);
    }

    /**
     * Returns false when the map has no entry for the combined key or when minIntervalSeconds is 0
     * or less, so a placement that was never shown never passes here. Seconds are converted to
     * milliseconds before the check, e.g. 30 becomes 30000.
     */
    public boolean isIntervalElapsed(@NonNull HashMap<String, Long> timeMap, String placementId, String subPlacementId) {
        String key = AdUtils.buildKey(placementId, subPlacementId);
        Long lastShowTime = timeMap.get(key);
        return lastShowTime != null && minIntervalSeconds > 0 &&
                SelfBuildConfigHelper.isIntervalPassed(lastShowTime, minIntervalSeconds * 1000);
    }

    /**
     * Filters are tried in list order and the first non-null result wins, so later filters are
     * skipped once one matches; with no filters or no match the receiver itself is returned.
     */
    public AdConfig resolveActiveConfig() {
        if (triggers != null && triggers.size() > 0) {
            for (AdConfigFilter trigger : triggers) {
                AdConfig result = trigger.filter(this);
                if (result != null) {
                    return result;
                }
            }
        }
        return this;
    }

    @SerializedName("enable")
    public boolean enabled;

    //广告类型
    @SerializedName("ad_type")
    public int adType;

    //广告位Id
    @SerializedName("placement_id")
    public String placementId;


    //云控下发的子广告id
    @SerializedName("sub_placement_ids")
    public List<String> subPlacementIds;

    //是否启用广告聚合逻辑
    @SerializedName("enable_aggregation")
    public boolean enableAggregation;

    //每个缓存的广告允许展示的次数
    @SerializedName("per_cached_ad_show_count")
    public int perCachedAdShowCount;

    //最大广告池容量，用于做缓存广告数的边界限制
    @SerializedName("max_cached_ad_count")
    public int maxCachedAdCount;

    @SerializedName("max_start_show_count")
    public long maxStartShowCount;

    //缓存广告的过期时间
    @SerializedName("expire_duration_seconds")
    public long expireDurationSeconds;

    //一天内允许的最大展示次数
    @SerializedName("max_show_count_per_day")
    public int maxShowCountPerDay = Integer.MAX_VALUE;

    //一天内低优先级广告允许的最大展示次数
    @SerializedName("max_low_priority_show_count_per_day")
    public int maxLowPriorityShowCountPerDay = Integer.MAX_VALUE;

    //广告样式
    @SerializedName("ad_ui_type")
    public String adUiType = "";

    //最小间隔（秒）
    @SerializedName("min_interval_second")
    public long minIntervalSeconds;

    //加载失败后的重试次数
    @SerializedName("retry_count")
    private int retryCount;

    @SerializedName("ad_choices_position")
    public int adChoicesPosition = 0;

    @SerializedName("ad_size")
    private String adSize;

    @SerializedName("ad_source")
    public String adSource = "admob";

    @SerializedName("closable")
    private boolean closable = false;  //广告默认没有关闭按钮

    @SerializedName("close_duration_seconds")
    private long closeDurationSeconds = 0L; //广告默认展示关闭按钮倒计时

    @SerializedName("unclickable_area")
    private Map<String, List<String>> unclickableArea = null;

    @SerializedName("custom_layout_table")
    private Map<String, Map<String, String>> customLayoutTable = null;

    @SerializedName("ad_conditions")
    private List<RuleConfig> adConditions = null;

    @SerializedName("use_default_video_ad_behavior")
    private boolean useDefaultVideoAdBehavior = false; //是否使用默认行为显示 VideoAd

    @SerializedName("mute_video_ad")
    private boolean muteVideoAd = true;//视频广告是否默认静音

    /**
     * Built only by normalize() from adConditions; not mapped to a config key.
     */
    private List<AdConfigFilter> triggers = null;

    public int getAdChoicesPosition() {
        return adChoicesPosition;
    }

    public String getAdSize() {
        return adSize;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdUiType() {
        return adUiType;
    }

    public long getCloseDurationSeconds() {
        return closeDurationSeconds;
    }

    public Map<String, Map<String, String>> getCustomLayoutTable() {
        return customLayoutTable;
    }

    public int getMaxShowCountPerDay() {
        return maxShowCountPerDay;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<String> getSubPlacementIds() {
        return null;
    }

    public Map<String, List<String>> getUnclickableArea() {
        return unclickableArea;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUseDefaultVideoAdBehavior() {
        return useDefaultVideoAdBehavior;
    }

    public boolean isMuteVideoAd() {
        return muteVideoAd;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int getPerCachedAdShowCount() {
        return perCachedAdShowCount;
    }

    @Override
    public int getMaxCachedAdCount() {
        return maxCachedAdCount;
    }

    /**
     * After normalize() the result lies between 600000 and 3600000 milliseconds.
     */
    @Override
    public long getExpireDurationMillis() {
        return expireDurationSeconds * 1000;
    }
}
