/*
 * Supplies guide settings for each ad position as a GuideConfig holding primary and fallback JSON.
 * Key lists the JSON names the guide reads, each with the value class it is declared with.
 * GuideConfigUtils reads these objects, so a Key's getName is the name passed to its getters.
 */
package com.alvatix.player_guide;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IPlayerGuideConfig {
  GuideConfig getGuideConfig(AdPos adPos);

  /**
   * The fields are final once built. Either JSON may be null: GuideConfigUtils checks both, so a
   * config with neither gives null from every getter.
   */
  class GuideConfig {
    public final AdPos adPos;

    public final String key;
    
    public final JSONObject config;

    /**
     * Consulted only when the primary has no readable value for a name, or, for strings, when the
     * primary gives "null".
     */
    public final JSONObject fallback;

    public GuideConfig(AdPos adPos, String key, JSONObject config, JSONObject fallback) {
      this.adPos = adPos;
      this.key = key;
      this.config = config;
      this.fallback = fallback;
    }
  }

  /**
   * The JSON name is not always the constant's name in lower case. For example,
   * EXECUTE_CTA_AFTER_START_GUIDE_ACTIVITY reads "install_after_start_guide_activity",
   * SUB_ADPOS_ENABLED_SEQUENCE reads "enabled_sequence", and GUIDE_ICON_URL reads "guide_icon".
   * Look keys up with getName, never with name().
   */
  enum Key {
    ENABLED("enabled", Boolean.class),
    PLAYER_GUIDE_TYPE("player_guide_type", Integer.class),
    CTA("cta", String.class),
    TITLE("title", String.class),
    SUBTITLE("subtitle", String.class),
    DESCRIPTION("description", String.class),
    WOULD_NOT("would_not", String.class),
    ICON_URL("icon_url", String.class), IMAGE_URL("image_url", String.class),
    VIDEO_URL("video_url", String.class),
    HEADER_IMAGE_URL("header_image_url", String.class),
    INSTALLER("installer", String.class), AUTO_LAUNCH("auto_launch", Boolean.class),
    SEND_NOTIFICATION_WHEN_INSTALLED("send_notification_when_installed", Boolean.class),
    NOTIFICATION_TITLE("notification_title", String.class),
    NOTIFICATION_BODY("notification_body", String.class),
    NOTIFICATION_URL("notification_url", String.class), DOWNLOAD_URL("download_url", String.class),
    PRELOAD_URL("preload_url", String.class),
    /**
     * WEB_URL_OPEN_INSIDE is declared with primitive boolean.class rather than Boolean.class, so
     * comparing getType with Boolean.class does not match it.
     */
    WEB_URL("web_url", String.class), WEB_URL_OPEN_INSIDE("web_url_open_inside", boolean.class),
    GP_REFERRER("gp_referrer", String.class),
    BROADCAST_REFERRER_WHEN_INSTALLED("broadcast_referrer_when_installed", Boolean.class),
    USE_REFERRER_PROVIDER_WHEN_INSTALLED(
        "use_referrer_provider_when_installed", Boolean.class),
    APP_IDENTITY("app_identity",
        String.class), APP_ICON_URL("app_icon_url", String.class),
    PACKAGE_NAME("package_name", String.class),
    FILTERED_PACKAGE_NAMES("filtered_package_names", String.class),
    APP_NAME("app_name", String.class),
    MIN_SDK("min_sdk", Integer.class), ARCH("arch", String.class),
    SUPPORT_MEDIA_TYPE("support_media_type", String.class),
    IS_DEVELOPED_BY_US("is_developed_by_us", Boolean.class),
    LOG_EXPOSURE("log_exposure", Boolean.class),
    LOG_CLICK("log_click", Boolean.class), LOG_INSTALLED("log_installed", Boolean.class),
    SET_AS_DEFAULT_PLAYER("set_as_default_player", Boolean.class),
    SHOW_GUIDE_ACTIVITY("show_guide_activity", Boolean.class),
    ENABLE_NOT_INTERESTED("enable_not_interested", Boolean.class),
    HIDE_GUIDE_ACTIVITY_AFTER_CLICK_CTA(
        "hide_guide_activity_after_click_cta", Boolean.class),
    EXECUTE_CTA_AFTER_START_GUIDE_ACTIVITY(
        "install_after_start_guide_activity", Boolean.class),
    ACTIONS_AFTER_INSTALLED("actions_after_installed", Integer.class),
    REGISTER_INSTALL_RECEIVER("register_install_receiver", Boolean.class),
    LAUNCH_IF_INSTALLED("launch_if_installed", Boolean.class),
    GUIDE_IF_SET_DEFAULT_PLAYER("guide_if_set_default_player", Boolean.class),
    PLAY_AFTER_INSTALLED("play_after_installed", Boolean.class),
    /**
     * JSON names are case-sensitive, so the config must spell "auto_jump_to_GP" with the capitals.
     */
    AUTO_JUMP_TO_GP("auto_jump_to_GP", Boolean.class),
    POPUP_INSTALL_TIPS_OVERLAY_GP(
        "popup_install_tips_overlay_GP", Boolean.class),
    ENABLE_GP_GUIDE_TIP("enable_gp_guide_tip", Boolean.class),
    GP_GUIDE_TIP_DESCRIPTION("gp_guide_tip_description", String.class),
    GP_GUIDE_TIP_CTA("gp_guide_tip_cta", String.class),
    EXECUTE_SEMI_MANDATORY_GUIDE_COUNT(
        "execute_semi_mandatory_guide_count", Integer.class),
    GUIDE_ACTIVITY_STYLE("guide_activity_style", Integer.class),
    SILENCE_TASK("silence_task", Boolean.class),
    DOWNLOAD_ONLY_WIFI("download_only_wifi", Boolean.class),
    ACTIVITY_LABEL("activity_label", String.class),
    CTA_BACKGROUND("cta_background", String.class),
    CTA_BACKGROUND_TINT("cta_background_tint", String.class),
    CTA_TEXT_COLOR("cta_text_color", String.class),
    VISIBLE_WHEN_FINISH("visible_when_finish", Boolean.class),
    APP_START_POS("app_start_pos", String.class),
    APP_START_ACTIVITY("app_start_activity", String.class),
    APP_GUIDE_COUNT("app_guide_count", Integer.class),
    APP_GUIDE_COUNT_REGEX("app_guide_count_regex", String.class),
    APP_GUIDE_COUNT_STR("app_guide_count_str", String.class),
    APP_AFTER_INSTALLED_GUIDE_COUNT(
        "app_after_installed_guide_count", Integer.class),
    FILTERED_VIDEO_SOURCE("filtered_video_source", String.class),
    APP_START_PARAM(
        "app_start_param", String.class), SUB_ADPOS("sub_adpos", String.class),
    SUB_ADPOS_NAME("sub_adpos_name", String.class),
    /**
     * The SUB_ADPOS_* keys from here on drop the prefix in JSON: "enabled_sequence",
     * "countdown_time" and "adpos_priority".
     */
    SUB_ADPOS_ENABLED_SEQUENCE("enabled_sequence", Boolean.class),
    SUB_ADPOS_COUNT_DOWN_TIME("countdown_time", Integer.class),
    SUB_ADPOS_PRIORITY("adpos_priority", Integer.class),
    DISMISS_DIALOG_ON_TOUCH_OUTSIDE(
        "dismiss_dialog_on_touch_outside", Boolean.class),
    INSTALL_REFERRER_TIMEOUT_DAYS(
        "install_referrer_timeout_days", Integer.class),
    INSTALL_VIDEO_INFO_TIMEOUT_MINS(
        "install_video_info_timeout_mins", Integer.class),
    /**
     * The only key declared as Long, matching GuideConfigUtils.getLongConfig.
     */
    APP_VERSION_CODE("app_version_code", Long.class),
    CLEAN_EXPIRE_DAYS("clean_expire_days", Integer.class),
    CLEAN_EXPIRE_DATE("clean_expire_date", String.class),
    CHECK_DOWNLOADED_APK("check_downloaded_apk", Boolean.class),
    URL_REGEX("url_regex", String.class),
    DEEPLINK("deeplink", String.class),
    IMPRESSION_CAP_PER_DAY("impression_cap_per_day", Integer.class),
    IMPRESSION_CAP("impression_cap", Integer.class),
    MD5("md5", String.class), TYPE("type", String.class),
    LANDING_PAGE_URL("landing_page_url", String.class),
    INTENT("intent", String.class),
    SILENT_REQUEST_URL("silent_request_url", String.class),
    WEB_URL_OPEN_TYPE("web_url_open_type", String.class),

    STYLE_TYPE("style_type", Integer.class),
    STYLE_TYPE_AFTER_INSTALL("style_type_after_install", Integer.class),
    POSITION("position", String.class),
    POSITION_STYLE("position_style", String.class),
    TOAST_TEXT("toast_text", String.class),
    GUIDE_CTA("guide_cta", String.class),
    GUIDE_TITLE("guide_title", String.class),
    GUIDE_SUBTITLE("guide_subtitle", String.class),
    GUIDE_ICON_URL("guide_icon", String.class),
    /**
     * These VPN_LIMIT_* constants read the "download_limit_*" names.
     */
    VPN_LIMIT_SPEEED("download_limit_speed", Integer.class),
    VPN_LIMIT_WAITINF_TIME("download_limit_waiting_time", Integer.class),
    VPN_LIMIT_DAY_TIMES("download_limit_day_times", Integer.class),
    MAX_TIMES_GUIDE_LAUNCH("max_times_guide_launch", Integer.class),
    DOWNLOAD_GUIDE_TYPE("download_guide_type", Integer.class),
    BACKUP_TYPE("backup_type", String.class),
    /**
     * Also declared with primitive boolean.class, like WEB_URL_OPEN_INSIDE.
     */
    IGNORE_ACTIVATE_LIMIT("ignore_activate_limit", boolean.class),
    ENABLE_CLOSE("enable_close", Boolean.class),
    LAYOUT_VERSION("layout_version", Integer.class),
    LIMIT_DAY_TIMES("limit_day_times", Integer.class),
    LIMIT_MAX_TIMES("limit_max_times", Integer.class),
    WAIT_APK_DOWNLOAD_FINISH("wait_apk_download_finish", Boolean.class),
    RATING("rating", String.class),
    DOWNLOAD_TIMES_TEXT("download_times_text", String.class),
    INTERVAL_TIME("interval_time", Integer.class),
    SHOW_AD_TIME("show_ad_time", Integer.class),
    AD_ICON_URL("ad_icon_url", String.class),
    AD_TITLE("ad_title", String.class), AD_SUBTITLE("ad_subtitle", String.class),
    AD_CTA("ad_cta", String.class), AD_AUTO_CLICK_TIME("ad_auto_click_time", Integer.class),
    VIDEO_DURATION("video_duration", Integer.class),
    VIDEO_HEIGHT("video_height", Integer.class), VIDEO_WIDTH("video_width", Integer.class),
    /**
     * Declared as String although the other count keys, such as IMPRESSION_CAP_PER_DAY, are
     * Integer.
     */
    MAX_SHOW_COUNT_PER_DAY("max_show_count_per_day", String.class);

    /**
     * The JSON key name. Enum.name() is a different value: it gives the constant's identifier, for
     * example "CTA" rather than "cta".
     */
    @NonNull private final String name;
    /**
     * A raw Class that records the declared value class; both boxed and primitive classes appear.
     */
    @NonNull private final Class type;

    Key(@NonNull String name, @NonNull Class type) {
      this.name = name;
      this.type = type;
    }

    public String getName() {
      return name;
    }

    public Class getType() {
      return type;
    }
  }
}
