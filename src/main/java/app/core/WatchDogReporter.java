/*
 * Sends analytics reports as AnalyticsEvent objects named eventName, each with a category and a
 * "type" param plus report-specific params. report, reportWebViewCrash and reportMediaShare go
 * through reportEvent, which puts a status text in str_data, a number in number_data and a label
 * in source. The public strings are mutable; each alias of watchEvent or eventName copies its
 * value once at class initialisation.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;

public class WatchDogReporter {
    /**
     * Read at each send, so reassigning it renames later reports, while adMobInitEvent keeps the
     * initial value.
     */
    public static String eventName = "WatchDog";
    /**
     * Category of reportDuration and reportPlayerService.
     */
    public static String debugEvent = "debug";
    public static String watchEvent = "watch";
    public static String lifecycleEvent = "liefcycle";
    public static String fcmTokenUpdateEvent = "fcm_token_update";
    public static String mediaShareStartEvent = "media_share_start";
    public static String mediaShareUriNullEvent = "media_share_uri_null";
    public static String mediaShareToMainCrashEvent = "media_share_to_main_crash";
    /**
     * The category names callers use for watch events: all of them are the watch category.
     */
    public static String CATEGORY = watchEvent;
    /**
     * Like CATEGORY, these hold watchEvent's value from class initialisation and do not follow
     * later changes to it.
     */
    public static String category = watchEvent;
    public static String eventCategory = watchEvent;
    public static String EVENT_CATEGORY = watchEvent;
    public static String EVENT_CATEGORY_PLAYBACK = watchEvent;
    public static String PLAYBACK = watchEvent;
    public static String INSTANCE = watchEvent;
    public static String DEFAULT = watchEvent;
    public static String DEFAULT_CHANNEL = watchEvent;
    public static String EVENT_TYPE = watchEvent;
    public static String MEDIA_CATEGORY = watchEvent;
    public static String DATABASE_CATEGORY = watchEvent;
    public static String AUDIO_FOCUS_CATEGORY = watchEvent;
    public static String AUDIO_LOSS_CATEGORY = watchEvent;
    public static String searchEvent = watchEvent;
    public static String mediaPlaybackEvent = watchEvent;
    public static String mediaStopEvent = watchEvent;
    /** Event name of the AdMob initialisation report, a WatchDog event. */
    public static String adMobInitEvent = eventName;

    /**
     * Reads watchEvent at call time, so unlike the aliases it follows any reassignment.
     */
    public static String getHookEvent() {
        return watchEvent;
    }

    /**
     * Delegates unchanged: status goes to str_data, duration to number_data and message to source.
     */
    public static void report(String eventCategory, String eventType, String status, long duration, String message) {
        reportEvent(eventCategory, eventType, status, duration, message);
    }

    /**
     * adReady is sent under arg4 as 1 or 0. The splash and boot params are added only when hasSplash
     * or hasBoot is true.
     */
    public static void reportDuration(String type, long number, long duration, boolean hasSplash,
                                      boolean hadSplashAd, boolean hasBoot, boolean fromBoot, boolean adReady) {
        // Category is always debugEvent; type, number_data, arg4 and duration are sent on every
        // call.
        EventBuilder event = new AnalyticsEvent().setEventName(eventName).setCategory(debugEvent);
        EventBuilder event2 = event.addParam("type", type).addParam("number_data", number).addParam("arg4", adReady ? 1 : 0).addParam("duration", duration);
        if (hasSplash) {
            event2.addParam("is_have_splash_ad", hadSplashAd);
        }
        if (hasBoot) {
            event2.addParam("is_from_boot", fromBoot);
        }
        event2.send();
    }

    public static void reportEventWithParams(String eventCategory, String eventType, @Nullable Map<String, Object> extraParams) {
        EventBuilder event = new AnalyticsEvent().setEventName(eventName).setCategory(eventCategory);
        EventBuilder event2 = event.addParam("type", eventType);
        // Entries are added after type in the map's iteration order; a null map sends type alone.
        if (extraParams != null) {
            Iterator<Map.Entry<String, Object>> iterator = extraParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                event2.addParam(entry.getKey(), entry.getValue());
            }
        }
        event2.send();
    }

    public static void reportWebViewCrash(String stackTrace, String type) {
        // Sends type webview_crash in the watch category with the stack trace as str_data,
        // number_data 1 and type as source; nulls become empty strings.
        reportEvent(watchEvent, "webview_crash", stackTrace == null ? "" : stackTrace, 1L, type == null ? "" : type);
    }

    public static void reportLifecycle(String type, String status) {
        // Same as reportLifecycleWithArg with a null arg1.
        reportLifecycleWithArg(type, status, null);
    }

    public static void reportLifecycleWithArg(String type, String status, @Nullable String message) {
        EventBuilder event = new AnalyticsEvent().setEventName(eventName).setCategory(lifecycleEvent);
        event.addParam("type", type).addParam("str_data", status).addParam("arg1", message).send();
    }

    public static void reportPlayerService(String state, @Nullable String audioFile, @Nullable String videoFile) {
        // State goes in str_data and the audio and video file names in arg1 and arg2; either may
        // be null.
        new AnalyticsEvent().setEventName(eventName).setCategory(debugEvent).
                addParam("type", "player_service").addParam("str_data", state).
                addParam("arg1", audioFile).addParam("arg2", videoFile).send();
    }

    public static void reportEvent(String eventCategory, String eventType, String status, long duration, String message) {
        new AnalyticsEvent().setEventName(eventName).setCategory(eventCategory).addParam("type", eventType).
                addParam("str_data", status).addParam("number_data", duration).addParam("source", message).send();
    }

    public static void reportMediaShare(String eventType, @Nullable android.net.Uri mediaUri, Boolean isWindowShowing, Boolean isAudio) {
        // The Booleans are unboxed, so a null one throws NullPointerException. A null URI, window
        // showing and not audio sends str_data "", number_data 1 and source "video".
        reportEvent(watchEvent, eventType, mediaUri == null ? "" : mediaUri.toString(),
            isWindowShowing.booleanValue() ? 1L : 0L, isAudio.booleanValue() ? "audio" : "video");
    }
}
