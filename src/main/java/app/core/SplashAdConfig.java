/*
 * Holds the splash ad configuration, which Gson maps from the JSON keys named by each
 * @SerializedName on top of what LayeredAdConfig supplies. The class has a no-argument
 * constructor, which Gson runs, so the field initializers and a maxShowCountPerDay of 6 stay in
 * place whenever a key is absent. The timeout fields are boxed Longs, so an explicit JSON null
 * sets them to null, while primitive fields keep their defaults. isEnabled exposes the enabled
 * flag. isIntervalElapsed hands the whole object and the caller's limit record to
 * SplashDisplayPolicy.shouldShow, so interval and scene fields are read there.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class SplashAdConfig extends LayeredAdConfig {

    /**
     * 展示条件标识
     */
    @SerializedName("condition_tag")
    public String conditionTag;

    /**
     * 是否开启开屏
     */
    @SerializedName("enabled")
    public boolean splashEnabled;

    /**
     * ads_new_splash_config 专属最大拉广告持续时间
     */
    @SerializedName("splash_wait_max_millisecond")
    public long splashWaitMaxMillisecond;

    /**
     * ads_new_splash_config 专属最小展示广告持续时间
     */
    @SerializedName("splash_show_min_millisecond")
    public long splashShowMinMillisecond;

    /**
     * resume 最大拉广告持续时间
     */
    @SerializedName("resume_wait_max_millisecond")
    public long resumeWaitMaxMillisecond;

    /**
     * resume 是否开启
     */
    @SerializedName("resume_enabled")
    public boolean resumeEnabled;

    /**
     * resume 是否只能仅使用缓存广告
     */
    @SerializedName("resume_enable_only_cached")
    public boolean resumeEnableOnlyCached = true;

    /**
     * DT placementId
     */
    @SerializedName("dt_placement_id")
    public String dtPlacementId;

    /**
     * Defaults to true; like every initialized field here, that default holds whenever the JSON
     * omits the key.
     */
    @SerializedName("show_cta_content")
    public boolean showCtaContent = true;

    /**
     * Cold start is off by default while hot start and home back are on, so a config listing none
     * of the three keys allows only the latter two.
     */
    @SerializedName("cold_start_enabled")
    public boolean coldStartEnabled = false;

    @SerializedName("hot_start_enabled")
    public boolean hotStartEnabled = true;

    @SerializedName("home_back_enabled")
    public boolean homeBackEnabled = true;

    /**
     * Both this and enablePreloadOnResume default to false, so background and resume preloading
     * need an explicit true.
     */
    @SerializedName("enable_preload_on_background")
    public boolean enablePreloadOnBackground = false;

    @SerializedName("enable_preload_on_resume")
    public boolean enablePreloadOnResume = false;

    /**
     * The failure-driven defaults differ: preloading is on after a failed hot start ad and off
     * after a failed home back ad.
     */
    @SerializedName("enable_preload_on_hot_start_ad_failed")
    public boolean enablePreloadOnHotStartAdFailed = true;

    @SerializedName("enable_preload_on_home_back_ad_failed")
    public boolean enablePreloadOnHomeBackAdFailed = false;

    /**
     * 冷启动时跳过网络
     */
    @SerializedName("ad_splash_cold_start_skip_network")
    public boolean adSplashColdStartSkipNetwork = false;

    /**
     * 热启动时跳过网络
     */
    @SerializedName("ad_splash_hot_start_skip_network")
    public boolean adSplashHotStartSkipNetwork = false;

    /**
     * 回首页时跳过网络
     */
    @SerializedName("ad_splash_home_back_skip_network")
    public boolean adSplashHomeBackSkipNetwork = false;

    /**
     * 预连接超时时间
     */
    @SerializedName("pre_connect_timeout_millisecond")
    public Long preConnectTimeoutMillisecond = 2000L;

    /**
     * 是否启动 dt 预连接
     */
    @SerializedName("enable_dt_pre_connect")
    public boolean enableDtPreConnect = false;

    /**
     * 是否启动 AppsFlyer 预连接
     */
    @SerializedName("enable_appsflyer_pre_connect")
    public boolean enableAppsflyerPreConnect = false;

    /**
     * 针对 AppsFlyer 的预连接
     */
    @SerializedName("appsflyer_base_url")
    public String appsflyerBaseUrl = "https://app.appsflyer.com";

    /**
     * 针对 AppsFlyer 的预连接
     */
    @SerializedName("appsflyer_connect_timeout_millisecond")
    public Long appsflyerConnectTimeoutMillisecond = 2000L;

    /**
     * 针对 AppsFlyer 的预连接
     */
    @SerializedName("appsflyer_read_timeout_millisecond")
    public Long appsflyerReadTimeoutMillisecond = 2000L;

    /**
     * resume 第一次展示延时
     */
    @SerializedName("resume_first_show_delay_second")
    public long resumeFirstShowDelaySecond = 10;

    /**
     * resume 第一次预加载延时
     */
    @SerializedName("resume_first_preload_delay_second")
    public long resumeFirstPreloadDelaySecond = 10;

    /**
     * 冷启动之后后台第一次触发时间
     */
    @SerializedName("hot_start_first_background_second")
    public long hotStartFirstBackgroundSecond = 0;

    /**
     * 冷启动之后后台触发时间
     */
    @SerializedName("hot_start_background_second")
    public long hotStartBackgroundSecond = 0;

    /**
     * 热启动可展示的Activity页面
     */
    @SerializedName("hot_start_activities")
    public List<String> hotStartActivities = kotlin.collections.CollectionsKt.listOf("MainActivity");

    /**
     * 热启动间隔
     */
    @SerializedName("cold_start_interval_second")
    public long coldStartIntervalSecond;

    /**
     * All three interval defaults are 480 seconds, which is 8 minutes. coldStartIntervalSecond
     * above has no initializer and so starts at 0.
     */
    @SerializedName("hot_start_interval_second")
    public long hotStartIntervalSecond = 480;

    /**
     * 回首页广告间隔
     */
    @SerializedName("home_back_interval_second")
    public long homeBackIntervalSecond = 480;

    /**
     * 开屏展示场景间隔，冷热start，回首页统一的间隔参数
     */
    @SerializedName("splash_scenes_interval_second")
    public long splashScenesIntervalSecond = 480;

    /**
     * 开屏场景间隔是否跨会话生效
     */
    @SerializedName("enable_splash_scenes_interval_through_session")
    public boolean enableSplashScenesIntervalThroughSession;

    /**
     * 是否修正开屏场景的间隔
     */
    @SerializedName("enable_fix_interval_of_splash_scene")
    public boolean enableFixIntervalOfSplashScene;

    /**
     * 缓存过期时是否预加载
     */
    @SerializedName("enable_preload_on_cache_expired")
    public boolean enablePreloadOnCacheExpired;

    /**
     * 从 st 启动时是否展示热启动广告
     */
    @SerializedName("enable_hot_start_ad_on_start_from_st")
    public boolean enableHotStartAdOnStartFromSt;

    /**
     * 从 st 启动时是否展示回首页广告
     */
    @SerializedName("enable_home_back_ad_on_start_from_st")
    public boolean enableHomeBackAdOnStartFromSt;

    /**
     * Runs when Gson creates the object, so the inherited maxShowCountPerDay starts at 6 unless
     * the JSON maps a value onto it.
     */
    public SplashAdConfig() {
        maxShowCountPerDay = 6;
    }

    @Override
    public String toString() {
        // Labels mix JSON key names and Java field names, so this text cannot be read back as JSON
        // for the config.
        return "AdsNewSplashConfig{" +
                "conditionTag='" + conditionTag + '\''+
                "placementId='" + placementId + '\'' +
                ", enabled=" + splashEnabled +
                ", splash_wait_max_millisecond=" + splashWaitMaxMillisecond +
                ", splash_show_min_millisecond=" + splashShowMinMillisecond +
                ", resume_wait_max_millisecond=" + resumeWaitMaxMillisecond +
                ", resume_enabled=" + resumeEnabled +
                ", resume_enable_only_cached=" + resumeEnableOnlyCached +
                ", dtPlacementId='" + dtPlacementId + '\'' +
                ", showCtaContent=" + showCtaContent +
                ", cold_start_enabled=" + coldStartEnabled +
                ", hot_start_enabled=" + hotStartEnabled +
                ", home_back_enabled=" + homeBackEnabled +
                ", enablePreloadOnBackground=" + enablePreloadOnBackground +
                ", enablePreloadOnResume=" + enablePreloadOnResume +
                ", enablePreloadOnHotStartAdFailed=" + enablePreloadOnHotStartAdFailed +
                ", enablePreloadOnHomeBackAdFailed=" + enablePreloadOnHomeBackAdFailed +
                ", adSplashColdStartSkipNetwork=" + adSplashColdStartSkipNetwork +
                ", adSplashHotStartSkipNetwork=" + adSplashHotStartSkipNetwork +
                ", adSplashHomeBackSkipNetwork=" + adSplashHomeBackSkipNetwork +
                ", pre_connect_timeout_millisecond=" + preConnectTimeoutMillisecond +
                ", enable_dt_pre_connect=" + enableDtPreConnect +
                ", enable_appsflyer_pre_connect=" + enableAppsflyerPreConnect +
                ", appsflyer_base_url='" + appsflyerBaseUrl + '\'' +
                ", appsflyer_connect_timeout_millisecond=" + appsflyerConnectTimeoutMillisecond +
                ", appsflyer_read_timeout_millisecond=" + appsflyerReadTimeoutMillisecond +
                ", resume_first_show_delay_second=" + resumeFirstShowDelaySecond +
                ", resume_first_preload_delay_second=" + resumeFirstPreloadDelaySecond +
                ", hotStartFirstBackgroundSecond=" + hotStartFirstBackgroundSecond +
                ", hotStartBackgroundSecond=" + hotStartBackgroundSecond +
                ", hotStartActivities=" + hotStartActivities +
                ", hotStartIntervalSeconds=" + hotStartIntervalSecond +
                ", homeBackIntervalSeconds=" + homeBackIntervalSecond +
                ", splashScenesIntervalSeconds=" + splashScenesIntervalSecond +
                ", enable_fix_interval_of_splash_scene="+enableFixIntervalOfSplashScene+
                ", enableSplashScenesIntervalThroughSession="+enableSplashScenesIntervalThroughSession +
                ", enablePreloadOnCacheExpired=" + enablePreloadOnCacheExpired +
                ", enableHotStartAdOnStartFromSt=" + enableHotStartAdOnStartFromSt +
                ", enableHomeBackAdOnStartFromSt=" + enableHomeBackAdOnStartFromSt +
                '}';
    }

    /**
     * Only the enabled flag is consulted; resumeEnabled and the per-scene flags play no part here.
     */
    @Override
    public boolean isEnabled() {
        return splashEnabled;
    }

    @Override
    public boolean isIntervalElapsed(@NonNull HashMap<String, Long> limitRecord, String startPos, String keyMatcher) {
        // Delegates the decision to SplashDisplayPolicy with this config, so the interval rules
        // live there; limitRecord is annotated non-null.
        return SplashDisplayPolicy.INSTANCE.shouldShow(limitRecord, startPos, keyMatcher, this);
    }
}
