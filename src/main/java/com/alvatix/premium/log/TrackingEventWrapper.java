/*
 * Names every tracking event category the app reports, each constant wrapping one TrackingEvent
 * that is created once when the enum initializes and shared by all users of that constant. Callers
 * pick a constant and read its category name, action name and TrackingProperty through delegating
 * getters, without building TrackingEvent objects themselves. Every constant shown uses the
 * two-argument constructor, so each action name is "*".
 */
package com.alvatix.premium.log;

@SuppressWarnings({"ImmutableEnumChecker", "Immutable"})
public enum TrackingEventWrapper {

  // Most categories go to PRIMARY; TM_CATEGORY_LAUNCH and the io_error, error, webview_debug,
  // lark_player and misc categories go to SECONDARY. The category strings are the values reported,
  // so renaming a constant is harmless but changing its string changes the reported category.
  EV_CATEGORY_TASK(TrackingProperty.PRIMARY, "task"),
  EV_CATEGORY_SEARCH(TrackingProperty.PRIMARY, "search"),
  EV_CATEGORY_CLIPMONITOR(TrackingProperty.PRIMARY, "clipmonitor"),

  TM_CATEGORY_ADS(TrackingProperty.PRIMARY, "timing_ads"),
  EV_CATEGORY_EXTRACT_VIDEO_INFO(TrackingProperty.PRIMARY, "extract_video_info"),
  EV_CATEGORY_WEBVIEW(TrackingProperty.PRIMARY, "webview"),
  EV_CATEGORY_EXCEPTION(TrackingProperty.PRIMARY, "exception"),
  EV_CATEGORY_MUSIC_INFO_UI(TrackingProperty.PRIMARY, "music_info_ui"),
  EV_CATEGORY_SELF_UPGRADE(TrackingProperty.PRIMARY, "self_upgrade"),
  TM_CATEGORY_EXTRACT_VIDEO_INFO(TrackingProperty.PRIMARY, "timing_extract_video_info"),
  TM_CATEGORY_VIDEO_DURATION(TrackingProperty.PRIMARY, "timing_video_duration"),

  TM_CATEGORY_TASK(TrackingProperty.PRIMARY, "timing_task"),
  TM_CATEGORY_FETCH_MUSIC_META(TrackingProperty.PRIMARY, "timing_fetch_music_meta"),
  TM_CATEGORY_LAUNCH(TrackingProperty.SECONDARY, "timing_launch"),
  EV_CATEGORY_MUSIC_PLAY(TrackingProperty.PRIMARY, "music_play"),
  EV_CATEGORY_VIDEO_PLAY(TrackingProperty.PRIMARY, "video_play"),
  EV_CATEGORY_M4A_LIB(TrackingProperty.PRIMARY, "m4a_lib"),
  EV_CATEGORY_FETCH_MUSIC_INFO(TrackingProperty.PRIMARY, "fetch_music_info"),
  TM_CATEGORY_M4A_LIB(TrackingProperty.PRIMARY, "timing_m4a_lib"),

  EV_CATEGORY_ADS(TrackingProperty.PRIMARY, "ads"),
  EV_CATEGORY_AD_MEDIATION(TrackingProperty.PRIMARY, "ad_mediation"),
  EV_CATEGORY_CLICK(TrackingProperty.PRIMARY, "click"),
  EV_CATEGORY_VIP_ADBLOCK(TrackingProperty.PRIMARY, "vip_adblock"),
  EV_CATEGORY_SOCIAL_MEDIA(TrackingProperty.PRIMARY, "social_media"),
  EV_CATEGORY_PLUGIN(TrackingProperty.PRIMARY, "plugin"),
  EV_CATEGORY_API(TrackingProperty.PRIMARY, "api"),
  EV_CATEGORY_STORAGE(TrackingProperty.PRIMARY, "storage"),

  EV_CATEGORY_IO_ERROR(TrackingProperty.SECONDARY, "io_error"),
  EV_CATEGORY_ERROR(TrackingProperty.SECONDARY, "error"),
  EV_CATEGORY_WEBVIEW_DEBUG(TrackingProperty.SECONDARY, "webview_debug"),
  EV_CATEGORY_LARK_PLAYER(TrackingProperty.SECONDARY, "lark_player"),
  EV_CATEGORY_MISC(TrackingProperty.SECONDARY, "misc"),

  EV_DNS_CACHE(TrackingProperty.PRIMARY, "dnscache"),

  EV_CATEGORY_SCREEN_VIEW(TrackingProperty.PRIMARY, "_screen_view_"),
  EV_CATEGORY_DIALOG(TrackingProperty.PRIMARY, "dialog");

  // Built in the constructor and never reassigned, so every read of a constant returns the same
  // instance.
  private final TrackingEvent mTrackingEvent;

  TrackingEventWrapper(TrackingProperty property, String eventCategoryName) {
    mTrackingEvent = new TrackingEvent(property, eventCategoryName);
  }

  // Lets a constant carry a specific action name instead of "*".
  TrackingEventWrapper(
      TrackingProperty property, String eventCategoryName, String eventActionName) {
    mTrackingEvent = new TrackingEvent(property, eventCategoryName, eventActionName);
  }

  // The getters only forward to the wrapped TrackingEvent.
  public String getActionName() {
    return mTrackingEvent.getActionName();
  }

  public String getCategoryName() {
    return mTrackingEvent.getCategoryName();
  }

  // Returns the shared instance; its fields are all final, so callers cannot change it.
  public TrackingEvent getTrackingEvent() {
    return mTrackingEvent;
  }

  public TrackingProperty getTrackingProperty() {
    return mTrackingEvent.getTrackingProperty();
  }
}
