/*
 * Holds one guide resource configuration as Gson reads it from JSON: a top-level enable flag plus
 * five optional sections (base app info, guide task, launch, landing page, log). Each section is a
 * small Cloneable class whose public fields map to snake_case keys through @SerializedName.
 * Sections are reached through the getters and setters on AppRes, while their own fields are read
 * and written directly. clone() gives a copy whose non-null sections are new objects, so edits to
 * the copy's section fields do not reach the original.
 */
package com.alvatix.player_guide.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"unused", "Unused"})
public class AppRes implements Serializable, Cloneable {
  // Defaults to true, so when Gson builds the object through the implicit no-argument constructor
  // and the JSON has no "enable" key, the configuration counts as enabled.
  @SerializedName("enable")
  public boolean isEnabled = true;

  @SerializedName("base_info")
  private BaseInfo baseInfo;

  @SerializedName("guide_task")
  private GuideTask guideTask;

  @SerializedName("launch")
  private Launch launch;

  @SerializedName("landing_page")
  private LandingPage landingPage;

  @SerializedName("log")
  private LogConfig log;

  // Deep enough for this model: each section is replaced by its own clone, so the copy and the
  // original share no section objects.
  @Override
  public AppRes clone() {
    try {
      // super.clone copies isEnabled and the five section references, and the steps below swap
      // those references for copies.
      final AppRes clone = (AppRes) super.clone();
      // Sections absent from the JSON stay null, and the copy keeps them null instead of failing
      // on a null clone call.
      if (baseInfo != null) {
        clone.baseInfo = baseInfo.clone();
      }

      if (guideTask != null) {
        clone.guideTask = guideTask.clone();
      }

      if (launch != null) {
        clone.launch = launch.clone();
      }

      if (landingPage != null) {
        clone.landingPage = landingPage.clone();
      }

      if (log != null) {
        clone.log = log.clone();
      }

      return clone;
    } catch (CloneNotSupportedException e) {
      // Cannot happen, because AppRes implements Cloneable.
      throw new AssertionError();
    }
  }

  // The getters hand out the live section objects, so a caller that changes their fields changes
  // this configuration; use clone() first to work on a separate copy.
  public BaseInfo getBaseInfo() {
    return baseInfo;
  }

  public GuideTask getGuideTask() {
    return guideTask;
  }

  public LandingPage getLandingPage() {
    return landingPage;
  }

  public Launch getLaunch() {
    return launch;
  }

  public LogConfig getLog() {
    return log;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public void setBaseInfo(BaseInfo baseInfo) {
    this.baseInfo = baseInfo;
  }

  public void setEnabled(boolean enabled) {
    isEnabled = enabled;
  }

  public void setGuideTask(GuideTask guideTask) {
    this.guideTask = guideTask;
  }

  public void setLandingPage(LandingPage landingPage) {
    this.landingPage = landingPage;
  }

  public void setLaunch(Launch launch) {
    this.launch = launch;
  }

  public void setLog(LogConfig log) {
    this.log = log;
  }


  // Launch settings; extra has no @SerializedName, so Gson binds it to the JSON key "extra",
  // matching the field name.
  public static class Launch implements Cloneable {
    @SerializedName("intent")
    public String intent;
    public String extra;
    @SerializedName("auto_launch")
    public boolean autoLaunch;
    @SerializedName("send_notification_when_installed")
    public boolean sendNotificationWhenInstalled;
    @SerializedName("ignore_activate_limit")
    public boolean ignoreActivateLimit;
    @SerializedName("deeplink")
    public String deeplink;
    /**
     * A Boolean object rather than a primitive, so it can hold null; check it before unboxing.
     */
    @SerializedName("enable")
    public Boolean enabled = true;
    /** Set on resources that came from the v1 ad API rather than the guide config. */
    public boolean isNewApi;

    /**
     * A shallow copy is enough, since every field is a String, a primitive or a Boolean, none of
     * which can be changed in place.
     */
    @Override
    public Launch clone() {
      try {
        return (Launch) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }
  }

  public static class LandingPage implements Cloneable {
    @SerializedName("landing_page_url")
    public String landingPageUrl;

    @Override
    public LandingPage clone() {
      try {
        return (LandingPage) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }
  }

  // Identity of the guided app: display name, package name, icon URL and an md5 string, all copied
  // as references by clone.
  public static class BaseInfo implements Cloneable {
    @SerializedName("app_name")
    public String appName;

    @SerializedName("md5")
    public String md5;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("app_icon_url")
    public String appIconUrl;

    @Override
    public BaseInfo clone() {
      try {
        return (BaseInfo) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }
  }

  // installReferrerTimeoutDays is a primitive int, so it reads 0 when the key is missing.
  public static class LogConfig implements Cloneable {
    @SerializedName("silent_request_url")
    public String silentRequestUrl;

    @SerializedName("broadcast_referrer_when_installed")
    public boolean broadcastReferrerWhenInstalled;

    @SerializedName("gp_referrer")
    public String gpReferrer;

    @SerializedName("install_referrer_timeout_days")
    public int installReferrerTimeoutDays;

    @SerializedName("use_referrer_provider_when_installed")
    public boolean useReferrerProviderWhenInstalled;

    @Override
    public LogConfig clone() {
      try {
        return (LogConfig) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }
  }

  // The int and boolean fields fall back to 0 and false when their keys are missing, while the
  // String fields and appVersionCode stay null.
  public static class GuideTask implements Cloneable {
    @SerializedName("clean_expire_days")
    public int cleanExpireDays;

    @SerializedName("clean_expire_date")
    public String cleanExpireDate;

    @SerializedName("silence_task")
    public boolean silenceTask;

    @SerializedName("backup_type")
    public String backupType;
    @SerializedName("toast_text")
    public String toastText;

    @SerializedName("web_url_open_type")
    public String webUrlOpenType;

    @SerializedName("web_url")
    public String webUrl;

    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("preload_url")
    public String preloadUrl;
    /**
     * Long rather than long, so a missing version code can be told apart from 0.
     */
    @SerializedName("app_version_code")
    public Long appVersionCode;

    @SerializedName("download_only_wifi")
    public boolean downloadOnlyWifi;
    @SerializedName("installer")
    public String installer;

    @SerializedName("type")
    public String type;

    /** How the task is carried out: "gp" opens the store page, anything else the web URL. */
    @SerializedName("action")
    public String action;

    /** The action used instead when the Play Store is missing or unusable. */
    @SerializedName("fallback_action")
    public String fallbackAction;

    @Override
    public GuideTask clone() {
      try {
        return (GuideTask) super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }
  }
}
