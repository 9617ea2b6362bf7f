/*
 * Collects app analytics and forwards them to the InstanceHolder2 tracking instance, which is set
 * up lazily. ensureInitialized starts that instance and registers common properties, listeners and
 * the device identity. trackEvent, trackScreen, profileSet and setDebugMode each call it first.
 * Events get cached locale and region properties and pass the sampler. They are then sent
 * directly, or relayed through LegacyMediaStore outside the main process. onResume and onPause
 * time foreground sessions into AppUse events, and EventBus subscriptions refresh sampling or
 * update profile data.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tordevio.dyapm.DyApmManager;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.config.CampaignParamChangedEvent;
import com.music.player.eventbus.FirebaseUpdateEvent;
import com.music.player.eventbus.StoragePermissionEvent;
import com.music.player.eventbus.UpdateMusicProfileEvent;
import com.music.player.log.EventSampler;
import com.music.player.log.ProfileLogger;
import com.music.player.log.UserProfileUpdate;
import com.music.player.safemode.SafeModeController;
import com.brarofen.udid.UDIDUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SensorAnalyticsTracker implements AnalyticsTracker, ForegroundListener {
  /**
   * Static, so all tracker instances share one locale snapshot, which trackEvent refreshes once it
   * is stale.
   */
  private static final DeviceInfoCache deviceInfo = new DeviceInfoCache();
  private final Application application;
  @NonNull
  private final SimpleDateFormat dateFormat;
  private final long appStartTimestamp;
  private final String appStartTime;
  private boolean sessionPaused = false;
  private boolean inForeground = false;
  private String currentScreen = null;
  private volatile boolean initialized = false;
  private final EventLogger sampler = new EventSampler();
  private long resumeTime = -1L;
  private boolean debugMode = false;

  public SensorAnalyticsTracker(Application application) {
    ((SensorAnalyticsTracker.TrackerComponent) ComponentProvider2.get(application)).inject(this);
    this.application = application;
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    this.appStartTime = this.dateFormat.format(new Date());
    this.appStartTimestamp = System.currentTimeMillis();
    EventBusHelper.register(this);
  }

  /**
   * Only events named Exposure are checked. A null parameter object is reported as a caught error
   * holding the built event, but the event is still tracked.
   */
  private void checkExposureEvent(@NonNull EventBuilder event) {
    if (TextUtils.equals(event.getEventName(), "Exposure")) {
      if (event.getParams() == null) {
        AppLog.reportCaught(new IllegalArgumentException("event has no property: " + event.build().toString()));
      }
    }
  }

  /**
   * Both server addresses come from AppPrefs with built-in fallbacks. The current debugMode is
   * passed into start, so setDebugMode only changes startup if it is called before the first
   * initialization.
   */
  private void initSensors() {
    String serverUrl = AppPrefs.resolveValue("sensor_analytic_server", "https://events.tracker.example/sa?project=example_project");
    String configureServerUrl = AppPrefs.resolveValue("sensor_analytic_configure_server", "https://events.tracker.example/config/?project=example_project");
    InstanceHolder2.getInstance().start(this.application, serverUrl, configureServerUrl, false, this.debugMode);
    // Common properties are registered after start and before the listeners and identify.
    this.initCommonProperties(this.application);
    InstanceHolder2.getInstance().addTrackEventListener(new AppStartTracker(this.application));
    InstanceHolder2.getInstance().addTrackEventListener(new AppViewScreenTracker(this.application));
    InstanceHolder2.getInstance().addTrackEventListener(new ActivityTracker(this.application));
    InstanceHolder2.getInstance().addTrackEventListener(new ContextTrackListener(this.application));
    // The device UDID serves as the identity and also as the device_id common property.
    InstanceHolder2.getInstance().identify(UDIDUtil.getUDID(this.application));
    InstanceHolder2.getInstance().addAppStateListener(this);
    this.sampler.refresh();
  }

  /**
   * Any failure while building or registering the properties is reported and swallowed, so
   * initialization goes on without them.
   */
  private void initCommonProperties(Context context) {
    try {
      JSONObject properties = new JSONObject();
      properties.put("version_hash", "a12b40a000000");
      properties.put("os_version_int", Build.VERSION.SDK_INT);
      properties.put("version_code", DeviceInfo2.getVersionCode(context));
      properties.put("$utm_source", AppPrefs.getFirstChannel());
      properties.put("package_name", AsyncLoader.instance.getOrDefault(context::getPackageName, "com.example.app"));
      properties.put("device_id", UDIDUtil.getUDID(context));
      properties.put("app_start_time", this.appStartTime);
      properties.put("app_start_timestamp", this.appStartTimestamp);
      InstanceHolder2.getInstance().registerSuperProperties(properties);
    } catch (Exception e) {
      ProfileLogger.INSTANCE.reportError("initCommonProperty", e);
    }
  }

  /**
   * The flag is set only after initSensors returns, so if initSensors throws, the next call tries
   * again. reportProfileAsync runs once per instance, after the first initialization that
   * succeeds.
   */
  private synchronized void ensureInitialized() {
    if (!this.initialized) {
      this.initSensors();
      this.initialized = true;
      ProfileLogger.INSTANCE.reportProfileAsync(this.application);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(FirebaseUpdateEvent event) {
    this.sampler.refresh();
  }

  @Override
  public void profileSet(String key, Object value) {
    this.ensureInitialized();
    // Date values are stored as text in the millisecond pattern, not as Date objects.
    if (value instanceof Date) {
      value = this.dateFormat.format((Date) value);
    }
    InstanceHolder2.getInstance().profileSet(key, value);
  }

  /**
   * Malformed JSON is printed and the event is still sent with null properties. This path skips
   * ensureInitialized, sampling and the added locale fields.
   */
  @Override
  public void track(String eventName, String properties) {
    try {
      JSONObject json = null;
      try {
        if (!TextUtils.isEmpty(properties)) {
          json = new JSONObject(properties);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.trackInternal(eventName, json);
    } catch (Exception e) {
      AppLog.reportCaught(e);
    }
  }

  /**
   * Uses the same parsing fallback as track but sends a screen view.
   */
  @Override
  public void trackViewScreen2(String screenName, String properties) {
    try {
      JSONObject json = null;
      try {
        if (!TextUtils.isEmpty(properties)) {
          json = new JSONObject(properties);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      this.trackViewScreenInternal(screenName, json);
    } catch (Exception e) {
      AppLog.reportCaught(e);
    }
  }

  @Override
  public void trackEvent(@NonNull EventBuilder event) {
    this.ensureInitialized();
    this.checkExposureEvent(event);
    // The locale fields are added to the caller's event before the copy is made, so the passed-in
    // builder is changed too.
    DeviceInfoCache info = deviceInfo;
    if (!info.isFresh()) {
      info.refresh(this.application);
    }
    event.addProperty("lang", info.language);
    event.addProperty("os_lang", info.osLanguage);
    event.addProperty("region", info.region);
    event.addProperty("locale", info.locale);
    event.addProperty("network_country_iso", info.networkCountryIso);
    event.addProperty("device_ram_message", ApmDataConverter.getDeviceRawReportData(this.application.getApplicationContext()));
    EventBuilder eventCopy = event.copy();
    // An event with an empty name is dropped without a log, though the locale properties were
    // already added.
    if (!TextUtils.isEmpty(eventCopy.getEventName())) {
      // Events the sampler rejects are only logged at info level.
      if (!this.sampler.allowEvent(eventCopy)) {
        AppLog.logInfo("sensor-tracker", "trackEvent sample hit : " + eventCopy.toString());
      } else {
        // $screen_name is set on the copy only and comes from the tracking instance's last screen,
        // which may be null.
        eventCopy.addProperty("$screen_name", this.getCurrentScreen());
        // If neither check sees the main process, the event is handed to the main process through
        // LegacyMediaStore instead of being sent here. A null build result drops it.
        if (!ProcessUtils.isMainProcess() && !SafeModeController.Companion.getInstance().isMainProcess()) {
          JSONObject properties = eventCopy.build();
          if (properties != null) {
            LegacyMediaStore.trackEvent(eventCopy.getEventName(), properties.toString());
          }
        } else {
          this.trackInternal(eventCopy.getEventName(), eventCopy.build());
        }
      }
    }
  }

  @Override
  public void setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
    this.ensureInitialized();
  }

  @Override
  public String getScreenName() {
    return this.currentScreen;
  }

  /**
   * The scene goes to DyApmManager even when sampling drops the screen. currentScreen keeps the
   * last non-empty name for getScreenName.
   */
  @Override
  public void trackScreen(String screenName, EventBuilder event) {
    this.ensureInitialized();
    DyApmManager.getInstance().reportScene(screenName);
    if (!TextUtils.isEmpty(screenName)) {
      this.currentScreen = screenName;
    }
    if (!this.sampler.allowScreen("$AppViewScreen", screenName)) {
      AppLog.logInfo("sensor-tracker", "trackEvent sample screenName hit : " + screenName);
    } else {
      // Unlike trackEvent, only ProcessUtils decides the main-process case here.
      if (ProcessUtils.isMainProcess()) {
        this.trackViewScreenInternal(screenName, event == null ? null : event.build());
      } else if (event != null) {
        JSONObject properties = event.build();
        if (properties != null) {
          LegacyMediaStore.trackScreenView(screenName, properties.toString());
        }
      } else {
        // Without an event, other processes hand the screen on with an empty properties string.
        LegacyMediaStore.trackScreenView(screenName, "");
      }
    }
  }

  /**
   * A new start time is taken when none is pending (-1) or when sessionPaused is false; otherwise
   * the earlier resumeTime is kept.
   */
  @Override
  public void onResume() {
    this.inForeground = true;
    if (this.resumeTime == -1L || !this.sessionPaused) {
      this.resumeTime = System.currentTimeMillis();
    }
  }

  @Override
  public void onPause() {
    this.inForeground = false;
    this.trackAppUse();
  }

  /**
   * A NullPointerException from the tracking instance is reported along with whether the
   * application context was null, and null is returned.
   */
  public String getCurrentScreen() {
    try {
      return InstanceHolder2.getInstance().getLastScreenUrl();
    } catch (NullPointerException e) {
      AppLog.reportCaught(new NullPointerException("Context is null ? : " + (MusicPlayerApplication.getContext() == null)));
      return null;
    }
  }

  /**
   * Emits AppUse only while in the background with a pending start time. The duration is in whole
   * seconds: a resume at 10,000 ms and a pause at 75,500 ms gives 65.
   */
  public void trackAppUse() {
    if (!this.inForeground) {
      if (this.resumeTime != -1L) {
        if (!this.sessionPaused) {
          long durationSeconds = (System.currentTimeMillis() - this.resumeTime) / 1000L;
          // A duration of 0 seconds, or of a full day or more, sends nothing and leaves resumeTime
          // set.
          if (durationSeconds > 0L && durationSeconds < 86400L) {
            EventBuilder event = new AnalyticsEvent();
            event.setEventName("AppUse").addProperty("duration", durationSeconds);
            this.trackEvent(event);
            this.resumeTime = -1L;
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(CampaignParamChangedEvent event) {
    ProfileLogger.INSTANCE.setReferrerProfile(this.application);
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(EmptyHolder10 event) {
    ProfileLogger.INSTANCE.setReferrerProfile(this.application);
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(UpdateMusicProfileEvent event) {
    ProfileLogger.INSTANCE.reportTotalMediaCount();
  }

  /**
   * Sets the profile through the tracker from getTracker, then reports the permission change
   * separately.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(StoragePermissionEvent event) {
    boolean granted = PermissionHelper.isStoragePermissionGranted();
    getTracker().profileSet("storage_permission", granted);
    UserProfileUpdate.INSTANCE.reportStoragePermissionChange();
  }

  @Override
  public void setInForeground(boolean inForeground) {
    this.inForeground = inForeground;
  }

  /**
   * Registers is_main_process alongside the other super properties; failures are reported rather
   * than thrown.
   */
  @Override
  public void syncMainProgress(boolean mainProcess) {
    try {
      JSONObject properties = new JSONObject();
      properties.put("is_main_process", mainProcess);
      InstanceHolder2.getInstance().registerSuperProperties(properties);
    } catch (Exception e) {
      AppLog.reportCaught(e);
    }
  }

  public static void registerPrefsProvider() {
    // The lambda passed to setPrefsProvider ignores mode and asks PrefsHelper with only context and name.
    InstanceHolder2.getInstance().setPrefsProvider((Context context, String name, int mode) -> {
      return getSharedPreferences(context, name, mode);
    });
  }

  /**
   * Resolves the tracker from the application component, which is not necessarily this instance.
   */
  public static AnalyticsTracker getTracker() {
    return ((ComponentContract) ComponentProvider2.get(MusicPlayerApplication.getContext())).getAnalyticsTracker();
  }

  private static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
    return PrefsHelper.instance.getPrefs(context, name);
  }

  private void trackInternal(final String eventName, final JSONObject properties) {
    InstanceHolder2.getInstance().track(eventName, properties);
  }

  private void trackViewScreenInternal(final String url, final JSONObject properties) {
    InstanceHolder2.getInstance().trackViewScreen(url, properties);
  }

  private static class DeviceInfoCache {
    String language;
    String osLanguage;
    String region;
    String locale;
    String networkCountryIso;
    long lastUpdated;

    /**
     * Reads all five values and stamps lastUpdated, which isFresh compares against.
     */
    void refresh(Context context) {
      this.language = LocaleUtils.getLanguage();
      this.osLanguage = LocaleUtils.getOsLanguage();
      this.region = RegionHelper.getRegion(context);
      this.locale = Locale.getDefault().toString();
      this.networkCountryIso = DeviceInfo2.getRegion(context);
      this.lastUpdated = System.currentTimeMillis();
    }

    // cached values are reused for five minutes
    boolean isFresh() {
      // Fresh only after a refresh and for ages below 300000 ms: after a refresh at 1,000,000, a
      // check at 1,299,999 is fresh and one at 1,300,000 is stale.
      long cacheAge = System.currentTimeMillis() - this.lastUpdated;
      return cacheAge < 300000L && this.lastUpdated > 0L;
    }
  }

  /**
   * Injection contract that the constructor calls.
   */
  public interface TrackerComponent {
    void inject(SensorAnalyticsTracker tracker);
  }
}
